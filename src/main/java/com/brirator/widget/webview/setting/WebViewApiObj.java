/*
 * Provides methods that page scripts call on the WebView, with lyWebApi as a name constant. Each
 * method posts its work to the UI thread through RunnableHandler, because JavaScript interface
 * calls arrive on a background thread. setWebView and setActivity must be called first; until then
 * closeWindow skips the missing object and showDialog shows nothing.
 */
package com.brirator.widget.webview.setting;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.widget.loading.LoadingDialog;

public class WebViewApiObj {
    public static final String lyWebApi = "lyWebApi";
    private WebView webView;
    private Activity activity;

    /**
     * When set, the loading dialog can also be dismissed by touching outside it.
     */
    protected LoadingDialog.OnDismissListener onDismissListener = null;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeWindow() {
        LyLog.e("webView 关闭页面");
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The WebView is destroyed before the activity finishes.
                if (WebViewApiObj.this.webView != null){
                    WebViewApiObj.this.webView.destroy();
                }
                if (activity != null){
                    activity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void showDialog() {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An open dialog is hidden first, so only one stays on screen.
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.hiddenDialog();
                }
                if (activity != null) {
                    LoadingDialog.showDialog(activity, onDismissListener);
                    if (onDismissListener != null) {
                        LoadingDialog.setTouchOutsideDismissable(true);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void dismissDialog() {
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.hiddenDialog();
            }
        });
    }
}
