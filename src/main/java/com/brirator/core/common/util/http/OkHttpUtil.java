/*
 * Posts JSON through one shared OkHttp client. The body is compressed and Base64-encoded on the
 * way out; the reply is decoded, decompressed and parsed with GsonUtil on the way back. Calls run
 * asynchronously. Network and decode failures are retried after 300 ms while retryTime is above
 * zero; HTTP error codes are not retried. Results reach the OkHttpCallBack on the UI thread. A
 * failure with a callback is also sent to ErrorReportHttp unless the URL contains
 * /sdk/Protocol/online/; with no callback a dialog is shown instead.
 */
package com.brirator.core.common.util.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {
    private static OkHttpUtil mInstance;
    private OkHttpClient mOkHttpClient;


    private OkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .cookieJar(new CookieJar() {
                    // In memory only and keyed by the full HttpUrl. Cookies go back only to
                    // exactly the same URL, query included, are lost when the process ends, and
                    // each response replaces the list stored for its URL.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }
                })
                .retryOnConnectionFailure(true);

        //兼容5.0以下版本支持Tls1.2协议
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // If enabling TLS 1.2 fails, the error is printed and the client is built anyway.
            try {
                SSLHelper.enableTls12OnPreLollipop(builder);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        mOkHttpClient = builder.build();
    }

    /**
     * Builds the client lazily on first use; the synchronized re-check means it is constructed at
     * most once.
     */
    public static OkHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Same as the overload below with retryTime 0, so the first failure is reported at once.
     */
    public void postJsonData(final String url, final String json, final OkHttpCallBack callBack, final Class clazz) {
        String base64Data = Base64Coder.compressAndEncode(json,true);
        if (base64Data == null) {
            LyLog.e("Post data cannot be empty！");
            HttpBean httpBean= new HttpBean();
            httpBean.requestLink=url;
            httpBean.errorMessage="requestBody is null (-1)";
            sendFailResultCallback(httpBean,callBack);
            return;
        }
        LyLog.d("请求url:"+url);
        LyLog.d("请求json:"+json);
        postBase64Data(url, base64Data, callBack,0,  clazz);
    }

    /**
     * A null result from compressAndEncode is reported as a failure without sending anything.
     * retryTime counts extra attempts, e.g. 2 allows up to three requests: 2, 1, then 0, after
     * which the failure is reported.
     */
    public void postJsonData(final String url, final String json, final OkHttpCallBack callBack, int retryTime, final Class clazz) {
        String base64Data = Base64Coder.compressAndEncode(json,true);
        if (base64Data == null) {
            LyLog.e("Post data cannot be empty！");
            HttpBean httpBean= new HttpBean();
            httpBean.requestLink=url;
            httpBean.errorMessage="requestBody is null (-1)";
            sendFailResultCallback(httpBean,callBack);
            return;
        }
        LyLog.d("请求url:"+url);
        LyLog.d("请求json:"+json);
        postBase64Data(url, base64Data, callBack,retryTime,  clazz);
    }


    /**
     * synchronized only covers building and enqueueing the call; replies arrive later on OkHttp
     * threads. Retries re-enter here with retryTime - 1 and the same already-encoded data, and
     * each attempt gets a fresh HttpBean.
     */
    public synchronized void postBase64Data(final String url, final String data, final OkHttpCallBack callBack, final int retryTime, final Class clazz) {
        final HttpBean httpBean=new HttpBean();
        httpBean.requestLink=url;
        httpBean.requestData=data;
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        LyLog.d("请求data:"+data);
        try {
            RequestBody requestBody = RequestBody.create(mediaType, data);
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .header("Connection", "close")
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LyLog.e(e.getMessage());
                    httpBean.errorMessage="IOException>"+e.getMessage();
                    doOnFailure();
                }

                // Used by both transport and decode errors. It schedules a new attempt after 300
                // ms while retries remain; otherwise it reports the failure with the error text
                // stored in httpBean.
                private void doOnFailure() {
                    if (retryTime > 0) {
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postBase64Data(url, data, callBack, retryTime - 1,clazz);
                            }
                        }, 300);
                    } else {
                        OkHttpUtil.this.sendFailResultCallback(httpBean,callBack);
                    }
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onResponse(Call call, Response response) {
                    int responseCode;
                    if (response.isSuccessful()) {
                        Object o;
                        try {
                            httpBean.errorMessage=null;
                            InputStream in = response.body().byteStream();
                            String responseJson = Base64Coder.decodeAndUnCompress(in, true);
                            LyLog.d("responseJson："+responseJson);
                            // Parsing runs here, off the UI thread. For SignAble types GsonUtil
                            // also checks the signature, and a failure there counts as a decode
                            // error that can be retried.
                            o = GsonUtil.getInstance().fromJson(responseJson, clazz);
                        } catch (Exception e) {
                            LyLog.e("读取服务器返回的数据出错!");
                            e.printStackTrace();
                            httpBean.errorMessage="Decode data Exception >"+e.getMessage();
                            doOnFailure();
                            return;
                        }
                        sendSuccessResultCallback(o, callBack);
                    } else {
                        // Non-2xx replies go straight to failure whatever retryTime is.
                        responseCode = response.code();
                        httpBean.errorMessage="http code>"+responseCode+" message>"+response.toString();
                        sendFailResultCallback(httpBean, callBack);
                        LyLog.d("okhttp respone  is fail " + response.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            httpBean.errorMessage="requestFail (-2) "+e.getMessage();
            sendFailResultCallback(httpBean, callBack);
        }

    }

    @SuppressWarnings("unchecked")
    private void sendFailResultCallback(final HttpBean httpBean,final OkHttpCallBack<Object> callback) {
        if(callback==null){
            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ContextUtil.getGameActivity();
                    new AlertDialog.Builder(activity).setMessage("程序出现异常，请退出有重试").setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            ContextUtil.exitGame();
                        }
                    }).create().show();
                }
            });
        }else {
            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
            try {
                ErrorReportHttp.ErrorReportBean bean = new ErrorReportHttp.ErrorReportBean();
                bean.content = GsonUtil.getInstance().toJson(httpBean);
                bean.event = "httpRequest";
                bean.save = "1";
                // Requests to this path are never reported; the check comes after onFailure is
                // posted, so their callback still runs.
                if(httpBean.requestLink.contains("/sdk/Protocol/online/")){
                    return;
                }
                ErrorReportHttp.add(bean);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final OkHttpCallBack<Object> callback) {
        if(callback==null){
            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ContextUtil.getGameActivity();
                    new AlertDialog.Builder(activity).setMessage("程序出现异常，请退出有重试").setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                        }
                    }).create().show();
                }
            });
        }else {

            RunnableHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(object);
                }
            });
        }
    }

    /**
     * Holds one attempt's URL, encoded body and error text; GsonUtil.toJson turns it into the
     * error report's content.
     */
    private class HttpBean{
       public String requestLink;
       public String requestData;
       public String errorMessage;
    }
}
