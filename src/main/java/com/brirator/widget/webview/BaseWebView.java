/*
 * Hosts a full-screen WebView activity that subclasses customize. onCreate adjusts the window,
 * inflates the layout from getLayoutId and binds the title bar and web view in init. It then gets
 * the subclass's WebViewApiObj, links it to the view and activity, and configures settings and
 * clients in setUpWebView. Pages load through loadWebUrl, which first gives the current
 * LyWebViewClient the referrer header and first page. The back and close buttons stay hidden until
 * setBackClick or setCloseClick installs a handler, and each closing path posts a
 * WebViewCloseEvent through SdkEventManager.
 */
package com.brirator.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.WebViewCloseEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.widget.R;
import com.brirator.widget.loading.LoadingDialog;
import com.brirator.widget.webview.setting.LyWebViewChrome;
import com.brirator.widget.webview.setting.LyWebViewClient;
import com.brirator.widget.webview.setting.WebViewApiObj;

import java.util.Map;

public abstract class BaseWebView extends Activity {

    /**
     * Returning true means the listener handled the back press itself, so the activity stays open;
     * false makes the back button post the close event and finish.
     */
    public interface BackbtnClickListener {
        boolean allowBack();
    }

    protected LinearLayout titleAreaLinearLayout;
    protected TextView titleTextView;
    protected ImageView backImageView;
    protected ImageView closeImageView;
    protected WebView webView;
    /**
     * Intent extra keys for the page to load and the error page, read by subclasses as
     * DefaultWebView does.
     */
    public final static String WEBURL = "web_url";
    public final static String ERROR_PAGE = "error_page";

    /**
     * Both flags are read only in setUpWebView during onCreate, so a subclass must set them before
     * that point; useDebugModel goes to the static WebView debugging switch, which affects every
     * WebView in the process.
     */
    protected boolean useDataCash = true;
    protected boolean useDebugModel = false;
    /**
     * Bridge object from getSelfApiObject, exposed to page scripts by setWebSetting.
     */
    private WebViewApiObj obj;

    /**
     * Null until setUpWebView runs, which is why loadWebUrl checks it; setWebViewClient can
     * replace it later.
     */
    protected LyWebViewClient webClient;

    public abstract String errorPage();

    /**
     * 加载一个url
     *
     * @param url 地址
     */
    public void loadWebUrl(String url) {

        loadWebUrl(url, null);
    }

    /**
     * 加载带有来源的url
     *
     * @param url    地址
     * @param header 请求头
     */
    public void loadWebUrl(String url, Map<String, String> header) {
        // Referrer and first page are handed to the client before loadUrl, so they are recorded by
        // the time the navigation starts.
        if (webClient != null) {
            webClient.setReferrer(header);

        }
        if (webClient != null) {
            webClient.addFirstPage(url);
        }
        webView.loadUrl(url, header);
    }


    /**
     * 设置标题栏是否显示
     *
     * @param allow 是否显示
     */
    public void allowTitleArea(boolean allow) {
        if (titleAreaLinearLayout != null) {
            if (allow) {
                titleAreaLinearLayout.setVisibility(View.VISIBLE);
            } else {
                titleAreaLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }


    public void aliPayNativeCancel() {
    }


    /**
     * 设置关闭点击按钮
     *
     * @param listener 点击回调
     */
    public void setCloseClick(final View.OnClickListener listener) {
        if (closeImageView != null) {
            closeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Order is close event, then the caller's listener, then finish, so the
                    // listener runs while the activity is still alive.
                    sendCloseEvent();

                    listener.onClick(v);
                    finish();
                }
            });
            closeImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置返回点击按钮
     *
     * @param listener 返回回调
     */
    public void setBackClick(final BackbtnClickListener listener) {
        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // DefaultWebView, for example, returns true after stepping back in history, so
                    // only a press with no history left closes the activity.
                    if (!listener.allowBack()) {

                        sendCloseEvent();

                        finish();
                    }
                }
            });
            backImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once in onCreate after init; the returned object gets the web view and this activity
     * before setUpWebView registers it with JavaScript.
     */
    public abstract WebViewApiObj getSelfApiObject();

    /**
     * Must run after setContentView because it looks the views up in the inflated layout; the
     * buttons start hidden and only the setBackClick or setCloseClick methods show them.
     */
    protected void init() {
        titleAreaLinearLayout = findViewById(R.id.lyweb_titleconsole);
        titleTextView = findViewById(R.id.lyweb_title);
        backImageView = findViewById(R.id.lyweb_back);
        closeImageView = findViewById(R.id.lyweb_close);
        webView = findViewById(R.id.lyweb_view);
        closeImageView.setVisibility(View.GONE);
        backImageView.setVisibility(View.GONE);
    }

    /**
     * A subclass may return another layout, but it must contain the lyweb_* ids, because init
     * calls methods on the back and close views directly.
     */
    protected int getLayoutId() {
        return R.layout.lyact_webview;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full-screen is requested only on Android P and later, and the navigation bar colour is
        // set only on Lollipop and later, where setNavigationBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ScreenUtil.getInstance(this).requestFullScreen(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLUE);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        init();
        // obj must be set before setUpWebView, because setWebSetting passes it to
        // addJavascriptInterface.
        obj = getSelfApiObject();
        obj.setWebView(webView);
        obj.setActivity(this);
        setUpWebView();
        LyLog.e("BaseWebView onCreate");
    }

    @SuppressLint("WrongConstant")
    private void setUpWebView() {
        if (webView == null)
            return;
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebView.setWebContentsDebuggingEnabled(useDebugModel);
        setWebSetting(webView.getSettings());

        // The page-finished and dialog-close callbacks only log or do nothing; the error page
        // comes from the subclass's errorPage.
        webClient = new LyWebViewClient(this, new LyWebViewClient.OnPageFinishedListener() {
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
            public void onNetWorkDialogClose() {

            }

            @Override
            public String getErrorPage() {
                return errorPage();
            }
        });
        webView.setWebViewClient(webClient);

        webView.setWebChromeClient(new LyWebViewChrome(this, new LyWebViewChrome.WebViewLoadFinish() {
            @Override
            public void finish() {

            }
        }));
    }

    /**
     * 设置当前的webViewClient
     *
     * @param client 新的webViewClient
     */
    public void setWebViewClient(LyWebViewClient client) {
        // Both the field and the view are updated so later loadWebUrl calls pass the referrer and
        // first page to the new client.
        this.webClient = client;
        webView.setWebViewClient(client);
    }

    @Override
    public void onBackPressed() {
        // The close event is posted after super.onBackPressed, which by default finishes the
        // activity.
        super.onBackPressed();
        sendCloseEvent();
    }

    private void sendCloseEvent() {
        WebViewCloseEvent closeEvent = new WebViewCloseEvent();
        // The activity's toString identifies this instance to event receivers.
        closeEvent.setActivityName(this.toString());
        SdkEventManager.postEvent(closeEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the view and deleting the two databases share one try block, so an exception
        // in one step skips the remaining steps and is only printed.
        if (null != webView) {
            try {
                webView.destroy();
                this.deleteDatabase("webview.db");
                this.deleteDatabase("webviewCache.db");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A LoadingDialog still on screen is dismissed so it does not stay up after this screen is
        // gone.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }

    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("all")
    private void setWebSetting(WebSettings setting) {
        // With caching on, the mode follows connectivity of the current activity: online uses
        // LOAD_DEFAULT, offline LOAD_CACHE_ELSE_NETWORK so cached copies are served even when
        // expired; with caching off every request skips the cache.
        if (useDataCash) {
            if (NetworkUtils.isNetworkAvaiable(ContextUtil.getCurrentActivity())) {
                setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            setting.setAppCacheEnabled(true);
            // App cache files go into the app's private "cache" directory obtained from getDir.
            String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            setting.setAppCachePath(appCachePath);
        } else {
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        setting.setJavaScriptEnabled(true);
        setting.setSupportMultipleWindows(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setDomStorageEnabled(true);
        // A fixed marker is appended to the system user agent so servers can tell requests from
        // this view.
        String ua = setting.getUserAgentString() + " MLyBrowser/2.0";
        setting.setUserAgentString(ua);
        // Viewport, overview and zoom are all off and text zoom is fixed at 100 percent, so the
        // system font-size setting does not rescale pages.
        setting.setUseWideViewPort(false);
        setting.setLoadWithOverviewMode(false);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setTextZoom(100);
        // Page scripts reach obj under the global name lyWebApi.
        webView.addJavascriptInterface(obj, "lyWebApi");
        // Scripts loaded from file URLs cannot read other files or other origins.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
    }
}
