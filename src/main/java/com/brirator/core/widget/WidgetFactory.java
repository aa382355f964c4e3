/*
 * Holds one process-wide BaseWidget and forwards dialog and toast requests to it. During static
 * initialization the private constructor tries to build a named class by reflection and uses it if
 * it is a BaseWidget. Otherwise it falls back to a plain BaseWidget, so the delegate is never
 * null.
 */
package com.brirator.core.widget;

import android.app.Activity;
import android.content.DialogInterface;

public class WidgetFactory {
    private static WidgetFactory dialogFactory = new WidgetFactory();
    BaseWidget dialog = null;

    /**
     * Runs once, while the static dialogFactory field is initialized.
     */
    private WidgetFactory() {
        Object object = getObjectDialog();
        if (object == null) {
            this.dialog = new BaseWidget();
            return;
        }
        dialog = (BaseWidget) object;
    }

    public static WidgetFactory getInstance() {
        return dialogFactory;
    }

    public void showDialog(Activity activity, String title, String content, String btTxt1, DialogInterface.OnClickListener listener1, String btTxt2, DialogInterface.OnClickListener listener2) {
        dialog.showDialog(activity, title, content, btTxt1, listener1, btTxt2, listener2);
    }

    public void showToast(Activity activity, String txt) {
        dialog.showToast(activity, txt);
    }

    // Optional custom widget implementation, loaded by reflection if present
    private Object getObjectDialog() {
        try {
            // If the class is absent, Class.forName throws, and the catch below turns that, or any
            // failure while creating the instance, into a null result.
            Class<?> widgetClass = Class.forName("com.brirator.widget.factory.BaseWidgetFactory");
            if (widgetClass == null) return null;
            Object obj = widgetClass.newInstance();
            if (obj == null) return null;
            if (obj instanceof BaseWidget) return obj;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

}
