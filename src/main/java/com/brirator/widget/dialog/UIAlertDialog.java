/*
 * Builds a centered, title-less dialog from the ly_dialog layout, with an HTML-rendered title and
 * message and up to two text buttons. Builder collects text, listeners and flags through chained
 * setters. build() then creates the dialog, applies system UI flags from getSystemUiVisibility,
 * sizes the window to the ScreenUtil screen size, wires the buttons and returns the dialog without
 * showing it. A button appears only when its listener is set. When neither listener is set, the
 * dialog becomes cancelable by back key and outside touch whatever allowOutsideDismiss says.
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
import com.brirator.widget.PixelationTextView;
import com.brirator.widget.R;

/**
 * Both constructors are private, so instances come only from Builder.build().
 */
public class UIAlertDialog extends Dialog {

    private UIAlertDialog(Context context) {
        super(context);
    }

    private UIAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence submitText;
        private CharSequence cancelText;
        private CharSequence messageValue;
        /**
         * Reset to black by the one-argument setMessage, so calling it after setMessage(text,
         * color) drops the color.
         */
        private int messageColor = Color.BLACK;
        private DialogInterface.OnClickListener submitClick;
        private DialogInterface.OnClickListener cancelClick;
        /**
         * Passed to setOnDismissListener in build(); left null, no dismiss callback is installed.
         */
        private DialogInterface.OnDismissListener dismissListner;
        /**
         * Feeds both setCanceledOnTouchOutside and setCancelable, so false blocks both outside
         * touches and the back key unless build() finds no buttons.
         */
        private boolean allowOutsideDismiss = false;
        /**
         * When false, button taps only call the listener and leave the dialog on screen.
         */
        private boolean defaultCloseDialog = true;
        /**
         * Dialog from the latest build(); the button handlers dismiss and report this instance.
         */
        private UIAlertDialog mDialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Pairs the listener with a fixed default label; a null listener keeps the submit button
         * hidden.
         */
        public Builder setSubmitClickListener(DialogInterface.OnClickListener click) {
            this.submitText = "确定";
            this.submitClick = click;
            return this;
        }

        public Builder setSubmitClickListener(CharSequence text, DialogInterface.OnClickListener click) {
            this.submitText = text;
            this.submitClick = click;
            return this;
        }

        /**
         * Pairs the listener with a fixed default label; a null listener keeps the cancel button
         * hidden.
         */
        public Builder setCancelClickListener(final DialogInterface.OnClickListener click) {
            this.cancelText = "取消";
            this.cancelClick = click;
            return this;
        }

        public Builder setCancelClickListener(CharSequence text, DialogInterface.OnClickListener click) {
            this.cancelText = text;
            this.cancelClick = click;
            return this;
        }

        public Builder setOnDismissListner(DialogInterface.OnDismissListener dismissListner) {
            this.dismissListner = dismissListner;
            return this;
        }

        /**
         * Shares the color reset described on messageColor.
         */
        public Builder setMessage(CharSequence context) {
            this.messageValue = context;
            this.messageColor = Color.BLACK;
            return this;
        }

        public Builder setMessage(CharSequence context, int color) {
            this.messageValue = context;
            this.messageColor = color;
            return this;
        }

        public Builder allowOutsideDismiss(boolean allowOutsideDismiss) {
            this.allowOutsideDismiss = allowOutsideDismiss;
            return this;
        }

        public Builder notAllowDismiss() {
            this.defaultCloseDialog = false;
            return this;
        }

        /**
         * Must run on a thread that can create windows, since it constructs the Dialog and
         * inflates views; the caller still has to call show().
         */
        @SuppressLint("InflateParams")
        public UIAlertDialog build() {
            mDialog = new UIAlertDialog(context);
            // Window features must be requested before setContentView, which happens further down.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // -1 means no flags apply (API below KITKAT), and the decor view keeps its defaults.
            int visibility = this.getSystemUiVisibility();
            if (visibility > -1) {
                mDialog.getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
            // The window background is fully transparent, so only the inflated layout is visible.
            ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
            mDialog.getWindow().setBackgroundDrawable(dw);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.ly_dialog, null, false);
            // -1 equals WindowManager.LayoutParams.MATCH_PARENT, the fallback when the size can't
            // be read or is not positive; a reported width of 0 resets both values to -1.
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
            mDialog.setCanceledOnTouchOutside(allowOutsideDismiss);
            mDialog.setCancelable(allowOutsideDismiss);
            mDialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // The window covers the whole reported screen, so centering is left to the inflated
            // layout.
            attributes.width = screenWidth;
            attributes.height = screenHeight;
            attributes.gravity = Gravity.CENTER;
            mDialog.getWindow().setAttributes(attributes);
            mDialog.setCancelable(allowOutsideDismiss);
            // An empty or null title leaves the title view hidden.
            if (!TextUtils.isEmpty(title)) {
                PixelationTextView titleView = dialogView.findViewById(R.id.tip_title_name);
                // The title goes through getSpanText, so HTML tags in it are rendered rather than
                // shown literally.
                titleView.setText(getSpanText(title.toString()));
                titleView.setVisibility(View.VISIBLE);
            }
            PixelationTextView textview = dialogView.findViewById(R.id.tip_message);
            // Lets a long message scroll inside its view instead of growing the dialog.
            textview.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Plain strings are parsed as HTML; other CharSequences such as Spanned text are set
            // as given, keeping their styling.
            if (messageValue instanceof String) {
                textview.setText(getSpanText(messageValue.toString()));
            } else {
                textview.setText(messageValue);
            }
            textview.setTextColor(messageColor);
            PixelationTextView cancelTextView = dialogView.findViewById(R.id.dialog_cancel_value);
            if (cancelClick == null) {
                cancelTextView.setVisibility(View.GONE);
            } else {
                cancelTextView.setVisibility(View.VISIBLE);
                cancelTextView.setText(this.cancelText);
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal runs before the listener, so a listener that shows another
                        // dialog does so after this one is gone.
                        if (defaultCloseDialog) {
                            mDialog.dismiss();
                        }
                        // Both buttons pass which = 0, so a listener shared by them can't tell
                        // them apart by that argument.
                        cancelClick.onClick(mDialog, 0);
                    }
                });
            }
            PixelationTextView submitTextView = dialogView.findViewById(R.id.dialog_submit_value);
            if (submitClick == null) {
                submitTextView.setVisibility(View.GONE);
            } else {
                submitTextView.setVisibility(View.VISIBLE);
                submitTextView.setText(this.submitText);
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
            // With no buttons there is no other way to close the dialog, so back key and outside
            // touch are enabled.
            if (submitClick == null && cancelClick == null) {
                mDialog.setCanceledOnTouchOutside(true);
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
         * Picks decor-view flags for the dialog window. On API 26+ in portrait, with a display
         * cutout that ScreenUtil says is not used, it hides only the navigation bar and leaves the
         * status bar above the cutout. Otherwise, on API 19+, it requests sticky immersive
         * fullscreen with both bars hidden. Below API 19 it returns -1.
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
