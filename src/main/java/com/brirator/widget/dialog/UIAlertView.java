/*
 * Shows the ly_dialog layout as an overlay view inside an Activity's decor view rather than in a
 * separate window. Callers set the message and button listeners, then call create(activity), which
 * inflates, fills and attaches the view. dismiss() detaches the view and clears every stored
 * value, so the setters must be called again before the next create. Button taps only forward to
 * the listeners and never remove the overlay, so listeners have to call dismiss() themselves.
 */
package com.brirator.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirator.widget.PixelationTextView;
import com.brirator.widget.R;

/**
 * 直接添加到 Activity DecorView 上的提示框
 */
public class UIAlertView {

    private View dialogView;
    private String messageText;

    private PixelationTextView message;

    private String submitText;
    private PixelationTextView submitBtn;
    private View.OnClickListener submitListener;

    private String cancelText;
    private PixelationTextView cancelBtn;
    private View.OnClickListener cancelListener;

    /**
     * Removes any overlay still attached, so the instance starts from a cleared state.
     */
    public void init() {
        dismiss();
    }

    public void setMessage(String message) {
        this.messageText = message;
    }

    public void setSubmitListener(String text, View.OnClickListener listener) {
        this.submitText = text;
        this.submitListener = listener;
    }

    public void setCancelListener(String text, View.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
    }

    /**
     * Reads the values stored by the setters at this moment; setters called afterwards have no
     * effect on the shown view.
     */
    public void create(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        showView(activity, decorView);
    }

    @SuppressLint("InflateParams")
    private void showView(Context context, ViewGroup decorView) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        dialogView = mInflater.inflate(R.layout.ly_dialog, null, false);
        // Setting even a null listener makes the view clickable, so taps on this area are consumed
        // instead of reaching the activity underneath.
        dialogView.findViewById(R.id.topContent).setOnClickListener(null);
        message = dialogView.findViewById(R.id.tip_message);
        cancelBtn = dialogView.findViewById(R.id.dialog_cancel_value);
        submitBtn = dialogView.findViewById(R.id.dialog_submit_value);
        message.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Any non-null message is parsed as HTML; a null message fails the instanceof test and is
        // shown as an empty string.
        if (messageText instanceof String) {
            message.setText(getSpanText(messageText));
        } else {
            message.setText(messageText == null ? "" : messageText);
        }
        // The color is fixed to black here; this class has no setter for it.
        message.setTextColor(Color.BLACK);
        if (cancelListener == null) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelListener.onClick(v);
                }
            });
        }
        if (submitListener == null) {
            submitBtn.setVisibility(View.GONE);
        } else {
            submitBtn.setVisibility(View.VISIBLE);
            submitBtn.setText(submitText);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitListener.onClick(v);
                }
            });
        }
        // Added last, so the overlay draws above the activity's existing content.
        decorView.addView(dialogView);
    }

    /**
     * Does nothing when no overlay is attached, so repeated calls are harmless.
     */
    public void dismiss() {
        if (dialogView != null) {
            messageText = null;
            message = null;
            submitText = null;
            submitListener = null;
            submitBtn = null;
            cancelText = null;
            cancelListener = null;
            cancelBtn = null;
            // The parent is the decor view the overlay was added to in showView.
            ViewGroup decorView = (ViewGroup) dialogView.getParent();
            decorView.removeView(dialogView);
            dialogView = null;
        }
    }

    /**
     * Uses compact HTML mode from API 24 on and the older single-argument fromHtml below it.
     */
    private static Spanned getSpanText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        }
        return Html.fromHtml(text);
    }
}
