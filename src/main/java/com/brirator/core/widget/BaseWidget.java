/*
 * Shows simple Android UI feedback for an Activity: a non-cancelable alert dialog with up to two
 * optional buttons, and a short toast. WidgetFactory sends its calls here unless a subclass
 * replaces this class.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

public class BaseWidget {
    public void showDialog(Activity activity, String title, String content, String btTxt1, DialogInterface.OnClickListener listener1, String btTxt2, DialogInterface.OnClickListener listener2) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false);

        // A button is added only when its listener is non-null, and an empty or null label falls
        // back to a fixed default text. For example, passing only listener2 gives a dialog with a
        // single negative button.
        if (listener1 != null) {
            if (TextUtils.isEmpty(btTxt1))
                alertDialog.setNeutralButton("确定", listener1);
            else
                alertDialog.setNeutralButton(btTxt1, listener1);
        }
        if (listener2 != null) {
            if (TextUtils.isEmpty(btTxt2))
                alertDialog.setNegativeButton("取消", listener2);
            else
                alertDialog.setNegativeButton(btTxt2, listener2);
        }
        alertDialog.create().show();
    }

    public void showToast(Activity activity, String txt) {
        Toast.makeText(activity, txt, Toast.LENGTH_SHORT).show();
    }
}
