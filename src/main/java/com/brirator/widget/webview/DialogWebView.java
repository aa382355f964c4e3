/*
 * Sets up a WebView for pop-up pages over the game. init creates the JavaScript bridge object,
 * picks the cache mode from the current connectivity, turns on JavaScript, DOM storage and
 * multiple windows, fixes the page at its own size with no zoom, then installs the client and
 * chrome client. loadUrl registers each requested url with the client before loading it.
 */
package com.brirator.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.widget.webview.setting.LyWebViewChrome;
import com.brirator.widget.webview.setting.LyWebViewClient;
import com.brirator.widget.webview.setting.WebViewApiObj;

/**
 * 游戏界面上的web弹框，由 DialogWebViewManager 创建和管理
 */
@SuppressLint("ViewConstructor")
public class DialogWebView extends WebView {

    /**
     * Holds this view and the activity, and is exposed to page scripts under the name
     * WebViewApiObj.lyWebApi.
     */
    private WebViewApiObj obj;
    /**
     * Kept so loadUrl can reach it; it is null until init has run, which the null check in loadUrl
     * allows for.
     */
    private LyWebViewClient webClient;

    public DialogWebView(Activity activity) {
        super(activity);
        init(activity);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("all")
    private void init(final Activity activity) {
        obj = new WebViewApiObj();
        obj.setWebView(this);
        obj.setActivity(activity);
        // White, as a WebView paints under a page that sets no background of its own.
        setBackgroundColor(Color.WHITE);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // This switch is static and turns off remote debugging for every WebView in the process,
        // not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings setting = getSettings();
        // Chosen once, from ContextUtil's current activity rather than the activity passed in;
        // offline, cached copies are used even when expired.
        if (NetworkUtils.isNetworkAvaiable(ContextUtil.getCurrentActivity())) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setting.setAppCacheEnabled(true);
        // getDir creates the folder if needed inside the app's private data directory.
        String appCachePath = activity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        setting.setAppCachePath(appCachePath);
        setting.setJavaScriptEnabled(true);
        setting.setSupportMultipleWindows(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        // Keeps the system user agent and appends a marker a page can check for.
        String ua = setting.getUserAgentString() + " MLyBrowser/2.0";
        setting.setUserAgentString(ua);
        // With wide viewport, overview mode and zoom off and text zoom fixed at 100, the page
        // keeps its CSS size whatever the system font scale is.
        setting.setUseWideViewPort(false);
        setting.setLoadWithOverviewMode(false);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setTextZoom(100);
        // Registered before any page loads, so the first page's scripts can already call the
        // bridge.
        addJavascriptInterface(obj, WebViewApiObj.lyWebApi);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);

        // The load-finished listener only writes a log line.
        webClient = new LyWebViewClient(activity, new LyWebViewClient.OnPageFinishedListener() {
            @Override
            public void onPageFinished() {
                LyLog.e("webView加载完毕");
            }
        }, new LyWebViewClient.NetWorkUnavailableListener() {
            @Override
            public int handleNetWorkError() {
                return 1;
            }

            @Override
            public String getErrorPage() {
                // No error page: a failed page hides the view
                return "";
            }

            @Override
            public void onNetWorkDialogClose() {

            }
        });
        setWebViewClient(webClient);
        // The chrome client's finish callback does nothing here.
        setWebChromeClient(new LyWebViewChrome(activity, new LyWebViewChrome.WebViewLoadFinish() {
            @Override
            public void finish() {

            }
        }));
    }

    /**
     * The url becomes the tracked page of the client before it loads, as in BaseWebView.loadWebUrl.
     */
    @Override
    public void loadUrl(String url) {
        if (webClient != null) {
            webClient.addFirstPage(url);
        }
        super.loadUrl(url);
    }
}
