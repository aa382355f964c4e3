/*
 * Routes a WebView's navigation, error and resource-request callbacks. Each link the page follows
 * goes to urlLoad, which loads http, https and file URLs in the same view and hands any other
 * scheme to another app through an ACTION_VIEW intent. urlLists holds the current page address, so
 * loadPageError acts only on errors for that page and asks the NetWorkUnavailableListener how to
 * respond. Requests whose URL contains "/game/" are answered from the app's bundled assets under
 * gameresource/ when a matching file opens, and SSL errors cancel the load.
 */
package com.brirator.widget.webview.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.widget.WidgetFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LyWebViewClient extends WebViewClient {

    protected Activity activity;
    protected OnPageFinishedListener pageFinishListener;
    protected NetWorkUnavailableListener netWorkUnavailableListener;

    /**
     * Marker that shouldInterceptRequest looks for in a request URL; the text after it becomes the
     * asset path under gameresource/.
     */
    private final String FOLDER_NAME = "/game/";
    /**
     * Last http, https or file URL loaded through urlLoad that is not the listener's error page;
     * it is only written in this class.
     */
    protected String beforeUrl = "";
    /**
     * Addresses treated as the current page; urlLoad replaces the whole list whenever a new http
     * or https URL is loaded, so after a navigation it holds one entry.
     */
    protected List<String> urlLists = new ArrayList<>();
    protected Map<String, String> referrer;

    public LyWebViewClient(Activity activity, OnPageFinishedListener pageFinishListener,
                           NetWorkUnavailableListener netWorkUnavailableListener) {
        this.activity = activity;
        this.pageFinishListener = pageFinishListener;
        this.netWorkUnavailableListener = netWorkUnavailableListener;
    }

    /**
     * Seeds the page list before any link is followed, so errors on the first load are also
     * matched by loadPageError.
     */
    public void addFirstPage(String urlIn) {
        urlLists.add(urlIn);
    }

    protected boolean isPageUrl(String urlIn) {
        return urlLists.contains(urlIn)
                || urlLists.contains(urlIn + "/")
                || urlLists.contains(urlIn.substring(0, urlIn.length() - 1));
    }

    /**
     * Headers sent with http, https and file loads in urlLoad; null means loading without extra
     * headers.
     */
    public void setReferrer(Map<String, String> headers) {
        referrer = headers;
    }

    /**
     * Returning true stops the WebView's own navigation, because urlLoad has already loaded the
     * URL itself or passed it to another app.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        urlLoad(view, url);
        return true;
    }

    /**
     * Request form used from API 24; it behaves like the string form.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        urlLoad(view, request.getUrl().toString());
        return true;
    }

    private void urlLoad(WebView view, String url) {
        Log.e("devuser", "加载网页：" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A view hidden by loadPageError is shown again when the user navigates.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        // A new web address replaces the page list so later errors are matched against it; file
        // URLs leave the list unchanged.
        if ((url.startsWith("http:") || url.startsWith("https:")) && !urlLists.contains(url)) {
            urlLists.clear();
            urlLists.add(url);
        }
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
            // The error page is kept out of beforeUrl, so beforeUrl still holds the last real page
            // after an error.
            String error = netWorkUnavailableListener == null ? "" : netWorkUnavailableListener.getErrorPage();
            if (!url.equals(error)) {
                beforeUrl = url;
            }
            if (referrer != null) {
                view.loadUrl(url, referrer);
            } else {
                view.loadUrl(url);
            }
        } else {
            // Non-web schemes are handed to other apps
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The intent starts from the current foreground activity, not the one passed to
                // the constructor; if that throws, the URL is given to the WebView instead.
                Activity currentActivity = ContextUtil.getCurrentActivity();
                currentActivity.startActivity(intent);
            } catch (Exception e) {
                LyLog.e(e.getLocalizedMessage());
                e.printStackTrace();
                view.loadUrl(url);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LyLog.e("开始加载页面：" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Called on every finished load, the error page included.
        if (pageFinishListener != null) {
            pageFinishListener.onPageFinished();
        }
        LyLog.e("页面加载结束：" + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LyLog.e("webview onReceivedError1 errorCode：" + errorCode
                + " description:" + description + " failingUrl:" + failingUrl);
        // The default handling runs only when the failing URL is not the current page.
        if (!loadPageError(failingUrl, view)) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Logging is limited to API levels above 23; the error handling below runs on every level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            LyLog.e("webview onReceivedError2 errorCode：" + error.getErrorCode()
                    + " description:" + error.getDescription() + " failingUrl:"
                    + request.getUrl().toString());
        }
        if (!loadPageError(request.getUrl().toString(), view)) {
            super.onReceivedError(view, request, error);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            LyLog.e("webview onReceivedError3 errorCode：" + errorResponse.getStatusCode()
                    + " description:" + errorResponse.getReasonPhrase() + " failingUrl:"
                    + request.getUrl().toString());
        }
        // HTTP status errors on the page itself are handled like load errors.
        if (!loadPageError(request.getUrl().toString(), view)) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the request, so such pages are not shown.
        if (handler != null){
            handler.cancel();
        }
    }

    /**
     * Returns true when failingUrl is the current page, meaning the error was handled here. With a
     * listener that supplies a non-empty error page, handleNetWorkError chooses: 1 loads that
     * page, 2 does nothing, any other value shows the network dialog. Without such a listener the
     * view is hidden.
     */
    private boolean loadPageError(String failingUrl, WebView view) {
        if (isPageUrl(failingUrl)) {
            if (netWorkUnavailableListener != null && !TextUtils.isEmpty(netWorkUnavailableListener.getErrorPage())) {
                int errorType = netWorkUnavailableListener.handleNetWorkError();

                ResourceUtil.getAppLocale(ContextUtil.getApplicationContext());
                switch (errorType) {
                    case 1:
                        String errorPage = netWorkUnavailableListener.getErrorPage();
                        if (!TextUtils.isEmpty(errorPage)) {
                            LyLog.e("加载错误网页");
                            view.loadUrl(errorPage);
                        }
                        break;
                    case 2:
                        break;
                    default:
                        showNetWorkDialog();
                }
            } else {
                view.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the message from string resources by name and falls back to a fixed English text when
     * it is empty; pressing the confirm button notifies the listener.
     */
    private void showNetWorkDialog() {
        String tips_network_unavailable = ResourceUtil.findStringByName("tips_network_unavailable");
        tips_network_unavailable = TextUtils.isEmpty(tips_network_unavailable)
                ? "network is unavailable！" : tips_network_unavailable;
        WidgetFactory.getInstance().showDialog(
                ContextUtil.getCurrentActivity(),
                "温馨提示",
                tips_network_unavailable,
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (netWorkUnavailableListener != null) {
                            netWorkUnavailableListener.onNetWorkDialogClose();
                        }
                    }
                }, null, null);
    }

    /**
     * handleNetWorkError picks the response in loadPageError, getErrorPage supplies the URL loaded
     * for value 1 and kept out of beforeUrl, and onNetWorkDialogClose follows the dialog's confirm
     * button.
     */
    public interface NetWorkUnavailableListener {
        int handleNetWorkError();

        String getErrorPage();

        void onNetWorkDialogClose();
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    /**
     * Only API 11 to 20 look up assets here; on other levels this returns null and leaves the
     * request to the WebView.
     */
    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        return getWebResourceResponse(super.shouldInterceptRequest(view, url), url);
    }

    /**
     * Opens gameresource/ plus url from the assets and wraps the stream with a MIME type chosen by
     * extension (.png, .jpg, .js, .mp3, .json). Any other extension closes the stream, and a
     * failed open keeps the given response, so a missing asset falls back to the network.
     */
    private WebResourceResponse getWebResourceResponse(WebResourceResponse response, String url) {
        if (TextUtils.isEmpty(url)) {
            return response;
        }
        WebResourceResponse resData;
        try {
            InputStream stream = activity.getAssets().open("gameresource/" + url);
            if (url.endsWith(".png")) {
                resData = new WebResourceResponse("image/png", "utf-8", stream);
            } else if (url.endsWith(".jpg")) {
                resData = new WebResourceResponse("image/jpg", "utf-8", stream);
            } else if (url.endsWith(".js")) {
                resData = new WebResourceResponse("application/x-javascript", "utf-8", stream);
            } else if (url.endsWith(".mp3")) {
                resData = new WebResourceResponse("audio/mp3", "utf-8", stream);
            } else if (url.endsWith(".json")) {
                resData = new WebResourceResponse("application/json", "utf-8", stream);
            } else {
                stream.close();
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }
        return resData;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The default response is computed first and returned whenever no asset applies.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        String urlString = request.getUrl().toString();
        if (urlString.contains("?v=0.")) {
            int index = urlString.indexOf("?v=0.");
            urlString = urlString.substring(0, index);
        }

        if (urlString.contains(FOLDER_NAME)) {
            int index = urlString.indexOf(FOLDER_NAME);
            // The part after the first "/game/" becomes the asset path, so the example above
            // becomes "img/a.png" and is read from gameresource/img/a.png.
            urlString = urlString.substring(index + FOLDER_NAME.length());

            // JSON files under the folder are always left to the network.
            if (urlString.endsWith(".json")) {
                return response;
            }

            return getWebResourceResponse(response, urlString);
        }
        return response;
    }
}
