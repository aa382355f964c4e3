/*
 * Concrete web screen that loads the URL from the WEBURL intent extra with the title bar hidden,
 * and takes its error page from ERROR_PAGE. Back steps through page history before closing. The
 * close image and the extra webview_loadfail_close view both end the activity.
 */
package com.brirator.widget.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.widget.PixelationTextView;
import com.brirator.widget.R;
import com.brirator.widget.webview.setting.WebViewApiObj;

/**
 * @Description: 一个默认的界面
 */

public class DefaultWebView extends BaseWebView {

    PixelationTextView webViewClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The navigation bar is hidden before BaseWebView.onCreate, which builds the layout and
        // web view that the following lines use.
        ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        super.onCreate(savedInstanceState);
        webViewClose = findViewById(R.id.webview_loadfail_close);
        webViewClose.setVisibility(View.VISIBLE);
        loadWebUrl(getIntent().getStringExtra(WEBURL));
        setTitle("");
        allowTitleArea(false);
        // The empty listener still lets BaseWebView post the close event and finish.
        setCloseClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setBackClick(new BackbtnClickListener() {
            @Override
            public boolean allowBack() {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        // This view destroys the web view and finishes on the UI thread without posting a close
        // event.
        webViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RunnableHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.destroy();
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent reloads in the same activity; getIntent, and so errorPage, still returns
        // the first intent because setIntent is not called.
        loadWebUrl(intent.getStringExtra(WEBURL));
    }

    @Override
    public WebViewApiObj getSelfApiObject() {
        // A new bridge is made on each onCreate, with nothing added to WebViewApiObj.
        return new WebViewApiObj();
    }

    @Override
    public String errorPage() {
        return getIntent().getStringExtra(ERROR_PAGE);
    }
}
