/*
 * Builds a centered, title-less tip dialog from the lydialog_tip layout with a title, an
 * HTML-capable message, a close icon and a submit button. Builder setters store values, and
 * build() sets up the window, applying system UI flags from getSystemUiVisibility and a
 * transparent background sized to the ScreenUtil screen size. It then fills the views and returns
 * the dialog unshown. The close icon appears only with a close listener and the submit button only
 * with a submit listener. The layout may lack the submit view, and build() checks for that. When
 * no control can close the dialog, it is made cancelable by the back key.
 */
package com.brirator.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.widget.PixelationImageView;
import com.brirator.widget.PixelationTextView;
import com.brirator.widget.R;

/**
 * Both constructors are private, so instances come only from Builder.build().
 */
public class UITip extends Dialog {

    private UITip(Context context) {
        super(context);
    }

    private UITip(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private CharSequence submitText;
        private CharSequence title;
        private CharSequence messageValue;
        /**
         * Zero means no color is applied, leaving the layout's text color. Color.BLACK
         * (0xFF000000) is non-zero and applied, while passing 0 (fully transparent) is skipped
         * like the default.
         */
        private int messageColor = 0x000000;
        private DialogInterface.OnClickListener submitClick;
        private DialogInterface.OnClickListener closeClick;
        private DialogInterface.OnDismissListener dismissListner;

        /**
         * Only passed to setCancelable, which governs the back key; outside touches stay disabled
         * by setCanceledOnTouchOutside(false).
         */
        private boolean allowOutsideDismiss = false;
        /**
         * When false, taps on the close icon or submit button only call the listener and leave the
         * dialog open.
         */
        private boolean defaultCloseDialog = true;

        /**
         * Dialog from the latest build(); the click handlers dismiss and report this instance.
         */
        private UITip mDialog;
        private int logoRes = -1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null or empty text falls back to a default label at build time; a null listener hides
         * the button.
         */
        public Builder setSubmitClickListener(CharSequence text, DialogInterface.OnClickListener click) {
            this.submitText = text;
            this.submitClick = click;
            return this;
        }

        /**
         * The close icon is shown only when this listener is non-null.
         */
        public Builder setCloseClickListener(final DialogInterface.OnClickListener click) {
            this.closeClick = click;
            return this;
        }

        public Builder setOnDismissListner(DialogInterface.OnDismissListener dismissListner) {
            this.dismissListner = dismissListner;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence context) {
            this.messageValue = context;
            return this;
        }

        public Builder setMessage(CharSequence context, int color) {
            this.messageValue = context;
            this.messageColor = color;
            return this;
        }

        public Builder setCancelable(boolean allowOutsideDismiss) {
            this.allowOutsideDismiss = allowOutsideDismiss;
            return this;
        }

        public Builder setMessageLogo(int logoRes) {
            this.logoRes = logoRes;
            return this;
        }

        public Builder notAllowDismiss() {
            this.defaultCloseDialog = false;
            return this;
        }

        /**
         * Window features are requested before setContentView, as Android requires. Cancelability
         * is first cleared, then set from allowOutsideDismiss, and finally forced on if no control
         * can close the dialog.
         */
        @SuppressLint("InflateParams")
        public UITip build() {
            mDialog = new UITip(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int visibility = this.getSystemUiVisibility();
            if (visibility > -1) {
                mDialog.getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mDialog.getWindow().setBackgroundDrawable(dw);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.lydialog_tip, null, false);
            // May be null if the layout has no tip_submit view; every later use is guarded.
            PixelationTextView submitTextView = dialogView.findViewById(R.id.tip_submit);
            // -1 equals WindowManager.LayoutParams.MATCH_PARENT, the fallback when the size can't
            // be read or is not positive.
            int screenWidth = -1, screenHeight = -1;
            try {
                screenWidth = ScreenUtil.getInstance(ContextUtil.getApplicationContext()).getScreenWidth();
                screenHeight = ScreenUtil.getInstance(ContextUtil.getApplicationContext()).getScreenHeight();
                if (screenWidth <= 0 || screenHeight <= 0) {
                    screenWidth = -1;
                    screenHeight = -1;
                }
            } catch (Exception ignored) {
                screenWidth = -1;
                screenHeight = -1;
            }
            mDialog.setContentView(dialogView);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // The window covers the whole reported screen, so centering is left to the inflated
            // layout.
            attributes.width = screenWidth;
            attributes.height = screenHeight;
            attributes.gravity = Gravity.CENTER;
            mDialog.getWindow().setAttributes(attributes);
            mDialog.setCancelable(allowOutsideDismiss);
            // Unlike the message, the title's visibility is left as the layout declares it.
            if (!TextUtils.isEmpty(title)) {
                PixelationTextView titleView = dialogView.findViewById(R.id.tip_title_name);
                titleView.setText(getSpanText(title.toString()));
            }
            PixelationTextView textview = dialogView.findViewById(R.id.tip_message);
            textview.setMovementMethod(ScrollingMovementMethod.getInstance());
            // An empty or null message leaves both the layout's text and its color untouched.
            if (!TextUtils.isEmpty(messageValue)) {
                if (messageValue instanceof String) {
                    textview.setText(getSpanText(messageValue.toString()));
                } else {
                    textview.setText(messageValue);
                }
                // Skips the default of zero, as described on messageColor.
                if (messageColor != 0) {
                    textview.setTextColor(messageColor);
                }
            }
            PixelationImageView closeImageView = dialogView.findViewById(R.id.tip_title_close);
            if (closeClick == null) {
                closeImageView.setVisibility(View.GONE);
            } else {
                closeImageView.setVisibility(View.VISIBLE);
                closeImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal runs before the listener, so the listener sees an already
                        // dismissed dialog.
                        if (defaultCloseDialog) {
                            mDialog.dismiss();
                        }
                        // Both controls pass which = 0, so a shared listener can't distinguish
                        // close from submit by that argument.
                        closeClick.onClick(mDialog, 0);
                    }
                });
            }
            if (submitTextView != null) {
                if (submitClick == null) {
                    submitTextView.setVisibility(View.GONE);
                } else {
                    submitTextView.setVisibility(View.VISIBLE);
                    // Example: setSubmitClickListener("", l) shows the default label, and so does
                    // a null text.
                    if (submitText != null && !TextUtils.isEmpty(submitText.toString())) {
                        submitTextView.setText(submitText.toString());
                    } else {
                        submitTextView.setText("确认");
                    }
                    submitTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (defaultCloseDialog) {
                                mDialog.dismiss();
                            }
                            submitClick.onClick(mDialog, 0);
                        }
                    });
                }
            }
            // Makes the dialog back-cancelable when the user has no other way out. Example: only
            // submitClick is set but the layout lacks tip_submit, so the second clause holds and
            // the dialog becomes cancelable.
            if ((closeClick == null && submitClick == null)
                    || (closeClick == null && submitTextView == null)) {
                mDialog.setCancelable(true);
            }
            mDialog.setOnDismissListener(this.dismissListner);
            return mDialog;
        }

        /**
         * Uses compact HTML mode from API 24 on and the older single-argument fromHtml below it.
         */
        private Spanned getSpanText(String text) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
            }
            return Html.fromHtml(text);
        }

        /**
         * Chooses decor-view flags for the tip window. On API 26+ in portrait, with an unused
         * display cutout, only the navigation bar is hidden. Otherwise, on API 19+, it requests
         * sticky immersive fullscreen. Below API 19 it returns -1 and build() applies nothing.
         */
        private int getSystemUiVisibility() {
            int flags = -1;
            if (ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).isHasCutout()
                    && !ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).isUseCutout()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && !ScreenUtil.getInstance(ContextUtil.getCurrentActivity()).isLandscape(ContextUtil.getApplicationContext())) {
                LyLog.d("凹口屏，竖屏游戏启用非全屏模式");
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            return flags;
        }

    }
}
