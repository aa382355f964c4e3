/*
 * Shows one linked document over the activity. showClauseProxy adds an inflated layout to the
 * decor view, and viewLoadUrl wires the back button, configures the WebView through webViewInit
 * and loads the URL. The back button first walks the WebView history. When none is left, it
 * destroys the WebView, deletes two webview databases and calls backClick, which removes the
 * overlay. The fields keep the WebView, its JavaScript bridge object and its client between these
 * calls, so one instance serves one overlay.
 */
package com.brirator.widget.proxy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.widget.R;
import com.brirator.widget.webview.setting.LyWebViewChrome;
import com.brirator.widget.webview.setting.LyWebViewClient;
import com.brirator.widget.webview.setting.WebViewApiObj;

public class ClauseProxy{
    private WebViewApiObj obj;
    private WebView webView;
    private View view;
    LyWebViewClient webClient;

    public void showClauseProxy(final Activity activity,String linkUrl) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.lyclause_proxy, null, false);

        // Added last to the decor view, so it draws above the current window content, including a
        // ClauseDialog overlay added earlier.
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(view);
        viewLoadUrl(activity,view, linkUrl, new ClauseProxyListener() {
            @Override
            public void backClick() {
                // The null check lets the overlay be removed only once, even if backClick runs
                // again.
                if (view != null) {
                    ViewGroup viewGroup = (ViewGroup) view.getParent();
                    viewGroup.removeView(view);
                    view = null;
                }

            }
        });
    }

    /**
     * Works with any view holding clauseproxy_back and clauseproxy_wv. The listener runs only when
     * back is pressed with no history left.
     */
    public void viewLoadUrl(final Activity activity, View proxyView, final String linkUrl, final ClauseProxyListener listener){
        proxyView.findViewById(R.id.clauseproxy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Documents that link to further pages are backed out one step at a time before
                // the overlay closes.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (webView != null) {
                        try {
                            // destroy and the two deletes share one try, so if destroy throws, the
                            // deletes are skipped. The reference is still cleared and the listener
                            // still runs.
                            webView.destroy();
                            activity.deleteDatabase("webview.db");
                            activity.deleteDatabase("webviewCache.db");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        webView = null;
                    }
                    if(listener!=null){
                        listener.backClick();
                    }
                    obj =null;
                }
            }
        });
        // The back handler is already wired, so if lookup, setup or loading throws, the error is
        // only printed and the overlay can still be closed.
        try {
            webView =  proxyView.findViewById(R.id.clauseproxy_wv);
            webViewInit(activity);
            // webClient is set only by webViewInit, so it exists here only if setup finished. It
            // gets the start URL before the load begins.
            if (webClient != null) {
                webClient.addFirstPage(linkUrl);
            }
            webView.loadUrl(linkUrl);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after webView is assigned: it builds the bridge object, applies the settings and
     * installs the clients.
     */
    private void webViewInit(final Activity activity) {
        obj = new WebViewApiObj();
        obj.setWebView(webView);
        obj.setActivity(activity);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // Connectivity is checked on ContextUtil.getCurrentActivity(), not the passed activity. It
        // uses LOAD_DEFAULT when online and prefers cached pages when offline.
        if (NetworkUtils.isNetworkAvaiable(ContextUtil.getCurrentActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAppCacheEnabled(true);
        String appCachePath = activity.getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // Keeps the default agent string and appends " MLyBrowser/2.0", so requests carry both.
        webSettings.setUserAgentString(userAgent + " MLyBrowser/2.0");
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setTextZoom(100);
        // Exposes obj to page scripts under the name lyWebApi. This relies on JavaScript being
        // enabled above.
        webView.addJavascriptInterface(obj, "lyWebApi");

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // The page-finished callback only logs, and the network-error callbacks return fixed
        // values.
        this.webClient = new LyWebViewClient(activity, new LyWebViewClient.OnPageFinishedListener() {
            @Override
            public void onPageFinished() {
                LyLog.e("webView加载完毕");
            }
        }, new LyWebViewClient.NetWorkUnavailableListener() {
            @Override
            public void onNetWorkDialogClose() {
            }

            @Override
            public int handleNetWorkError() {
                return 1;
            }

            @Override
            public String getErrorPage() {
                return "";
            }
        });
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new LyWebViewChrome(activity, new LyWebViewChrome.WebViewLoadFinish() {
            @Override
            public void finish() {
            }
        }));
    }

    public interface ClauseProxyListener{
        void backClick();
    }
}
