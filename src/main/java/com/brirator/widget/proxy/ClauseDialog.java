/*
 * Asks the user once to accept the platform agreements before proxy features are used, and
 * remembers the answer under the preference key "userAllowProxys". showClauseDialog either reports
 * true at once when the stored flag is set, or stores the activity and listener in static fields
 * and lays an inflated layout over the activity's decor view. The message comes from HTML whose
 * links are swapped for clickable spans, each opening its document in a ClauseProxy web view.
 * Either button saves the choice and calls result, which removes the overlay, notifies the
 * listener once and clears the static state.
 */
package com.brirator.widget.proxy;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.widget.PixelationTextView;
import com.brirator.widget.R;

public  class ClauseDialog {
    /**
     * Same blue as the #003781 used in the HTML styles (0x00, 0x37, 0x81 = 0, 55, 129), so the
     * links drawn by the clickable spans match the font-coloured text.
     */
    private static final int color = Color.rgb(0, 55, 129);
    /**
     * These static fields are shared by show, the link spans and result, so only one dialog is
     * tracked at a time; a second call before result replaces them.
     */
    private static View view;
    private static Activity activity;
    private static ClauseListener listener;

    public static void showClauseDialog(final Activity activity, final ClauseListener listener){
        // Only a stored true skips the dialog. Cancel stores false, which equals the default, so a
        // declined dialog is shown again on the next call.
        if(SharedPreferencesUtils.getBoolean("userAllowProxys",false)){
            listener.allowProxy(true);
        }else{
            // Set before show because the link spans read activity and result reads listener.
            ClauseDialog.activity = activity;
            ClauseDialog.listener = listener;
            show((ViewGroup) activity.getWindow().getDecorView(), activity);
        }
    }

    private static void show(final ViewGroup decorView,final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent and then added straight to the decor view, so it covers the
        // whole window as a view rather than as a separate Dialog window.
        view = inflater.inflate(R.layout.lydialog_clause, null, false);

        PixelationTextView message = view.findViewById(R.id.clause_message);
        PixelationTextView cancle = view.findViewById(R.id.clause_cancle);
        PixelationTextView submit = view.findViewById(R.id.clause_submit);
        decorView.addView(view);

        message.setText(getClickableHtml());
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setBoolean("userAllowProxys",false);
                result(false);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setBoolean("userAllowProxys",true);
                result(true);
            }
        });

        // Swallow clicks so they don't reach the views underneath the dialog
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Looks up four document URLs from string resources by name and splices them into anchor tags.
     * It parses the HTML into spans, then hands each resulting URLSpan to setLinkClickable.
     */
    private static CharSequence getClickableHtml() {
        String agreementUrl = ResourceUtil.findStringByName("ly_user_agreement");
        String privacyUrl = ResourceUtil.findStringByName("ly_private_protocol");
        String childrenUrl = ResourceUtil.findStringByName("ly_private_children");
        String thirdPartyUrl = ResourceUtil.findStringByName("ly_third_protocol");

        String html = "为了保障您的个人权益，在使用本游戏前，请您仔细阅读并同意我们的<a href=\"" + agreementUrl + "\" style=\"color:#003781;text-decoration:none\">《平台用户协议条款》</a>、" +
                "<a href=\"" + privacyUrl + "\" style=\"color:#003781;text-decoration:none\">《隐私政策》</a>、" +
                "<a href=\"" + childrenUrl + "\" style=\"color:#003781;text-decoration:none\">《儿童隐私保护指引》</a>、" +
                "<a href=\"" + thirdPartyUrl + "\" style=\"color:#003781;text-decoration:none\">《第三方SDK类服务商目录》</a>。<br/><br/>当您点击<font color=\"" +
                "#003781\">“同意并继续”</font>并开始使用本产品服务时，即表示您已理解并同意该条款内容。";

        Spanned text = Html.fromHtml(html);
        final SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(text);
        final URLSpan[] urls = clickableHtmlBuilder.getSpans(0, text.length(), URLSpan.class);
        // Replacing a span does not change the text, so the offsets read for the remaining spans
        // stay valid whatever the loop order.
        for (int i = urls.length - 1; i >= 0; i--) {
            setLinkClickable(clickableHtmlBuilder, urls[i]);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Moves one link to a ClickableSpan with the same range and flags. A tap then opens the URL in
     * the in-app ClauseProxy overlay instead of URLSpan's default external viewer.
     */
    private static void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        final int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        final int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            private String text;
            @Override
            public void onClick(View widget) {
                text = clickableHtmlBuilder.toString().substring(start, end);
                String url = urlSpan.getURL();
                // Uses the activity stored by showClauseDialog. Every tap creates a new
                // ClauseProxy, which adds its own overlay above this dialog.
                new ClauseProxy().showClauseProxy(activity,url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super sets the link colour and underline from the paint; these lines override it
                // with the fixed blue, no underline and no shadow.
                ds.setColor(color);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The URLSpan is removed first, so the range carries only the new span and a tap is not
        // also handled as a URL link.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Each field is nulled right after use, so a second tap cannot remove the view again or notify
     * the listener twice.
     */
    private static void result(boolean agree){
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
            view = null;
        }
        if(listener!=null){
            listener.allowProxy(agree);
            listener = null;
        }

        activity = null;
    }

    public interface ClauseListener {
        void allowProxy(boolean agree);
    }
}
