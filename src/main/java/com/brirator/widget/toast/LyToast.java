/*
 * Shows centred toasts whose view is a custom TextView sized through ScreenUtil. It is always
 * built and shown on the UI thread through RunnableHandler. The short and long methods only choose
 * the Toast duration.
 */
package com.brirator.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;

public class LyToast {
    /**
     * 显示一般提示
     *
     * @param context 上下文
     * @param tips    要提示的内容
     */
    public static void showShortTimeToast(Context context, CharSequence tips) {
        showToast(context, tips, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示提示
     *
     * @param context 上下文
     * @param tips    要提示的内容
     */
    public static void showLongTimeToast(Context context, CharSequence tips) {
        showToast(context, tips, Toast.LENGTH_LONG);
    }

    /**
     * Safe to call from any thread in the sense that all view creation happens inside the runnable
     * handed to RunnableHandler.runOnUiThread.
     */
    public static void showToast(final Context context, final CharSequence tips, final int duration) {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(context);
                TextView tv = new TextView(context);
                tv.setBackgroundDrawable(ResourceUtil.findDrawableByName("lyxml_toast_bg"));
                // The 360 and 120 minimums and the 30 padding go through
                // ScreenUtil.getHorizontalPX rather than being used as raw pixels.
                int minW = ScreenUtil.getInstance(context).getHorizontalPX(360);
                tv.setMinimumWidth(minW);
                int minH = ScreenUtil.getInstance(context).getHorizontalPX(120);
                tv.setMinimumHeight(minH);
                // COMPLEX_UNIT_PX uses the value from countTextSize as pixels, without scaling it
                // again as sp.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.countTextSize(context, 48f));
                tv.setTextColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);
                //左右上下设置padding
                int padding = ScreenUtil.getInstance(context).getHorizontalPX(30);
                // Adds to the padding already set when the background drawable was applied, so the
                // drawable's own insets are kept.
                tv.setPadding(tv.getPaddingLeft() + padding, tv.getPaddingTop() + padding, tv.getPaddingRight() + padding, tv.getPaddingBottom() + padding);
                toast.setView(tv);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(duration);
                // A String is parsed as HTML so tags such as <br/> or <font> render. Any other
                // CharSequence, such as a Spanned, is set as is and keeps its spans.
                if (tips instanceof String) {
                    tv.setText(Html.fromHtml((String) tips));
                } else {
                    tv.setText(tips);
                }
                toast.show();
            }
        });
    }
}
