/*
 * Supplies the concrete dialog and toast rendering for the BaseWidget contract. showDialog builds
 * a UIAlertDialog that touching outside does not dismiss and shows it at once, while showToast
 * passes the text to LyToast as a short toast.
 */
package com.brirator.widget.factory;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brirator.core.widget.BaseWidget;
import com.brirator.widget.dialog.UIAlertDialog;
import com.brirator.widget.toast.LyToast;

/**
 * Ui渲染工厂类实现
 * 
 */
public class BaseWidgetFactory extends BaseWidget {

    @Override
    public void showDialog(Activity context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveClickListener, String negativeText, DialogInterface.OnClickListener negativeClickListener) {
        UIAlertDialog.Builder builder = new UIAlertDialog.Builder(context).setTitle(title).setMessage(message).allowOutsideDismiss(false);
        // A button is added only when its listener is non-null. An empty or null label falls back
        // to the builder's listener-only overload, so label text without a listener adds no
        // button.
        if (positiveClickListener != null) {
            if (TextUtils.isEmpty(positiveText)) {
                builder.setSubmitClickListener(positiveClickListener);
            } else {
                builder.setSubmitClickListener(positiveText, positiveClickListener);
            }
        }

        if (negativeClickListener != null) {
            if (TextUtils.isEmpty(negativeText)) {
                builder.setCancelClickListener(negativeClickListener);
            } else {
                builder.setCancelClickListener(negativeText, negativeClickListener);
            }
        }
        UIAlertDialog alertDialog = builder.build();
        alertDialog.show();

    }

    @Override
    public void showToast(Activity context, String toast) {
        LyToast.showShortTimeToast(context, toast);
    }
}
