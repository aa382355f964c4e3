/*
 * Reports page loads: onProgressChanged calls the listener's finish each time a progress of 100
 * arrives, and skips the call when no listener was given.
 */
package com.brirator.widget.webview.setting;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the SDK's web views: tells the listener when a page has loaded to 100%.
 */
public class LyWebViewChrome extends WebChromeClient {

    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected Activity activity;
    protected WebViewLoadFinish loadFinish;

    public LyWebViewChrome(Activity activity, WebViewLoadFinish loadFinish) {
        this.activity = activity;
        this.loadFinish = loadFinish;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100 && loadFinish != null) {
            loadFinish.finish();
        }
    }

    public interface WebViewLoadFinish {
        void finish();
    }
}
