/*
 * Sends error reports as form-encoded POSTs to a URL read from string resources, one at a time on
 * a single background thread. The static setters hold the device id, role id and platform user id.
 * These are read on the worker thread when the request is built, so a value set after add but
 * before the task runs is still used. Each request carries a key, game id, time and MD5 signature
 * in custom headers. Failures are only logged.
 */
package com.brirator.core.common.util.http;

import android.text.TextUtils;

import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.MD5Util;
import com.brirator.core.common.util.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class ErrorReportHttp {

    /**
     * One worker thread means reports go out in submission order and never at the same time.
     */
    private final static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    private static String platformUID;
    private static String roleId;
    private static String deviceId;

    public static void setPlatformUID(String platformUID) {
        ErrorReportHttp.platformUID = platformUID;
    }

    public static void setRoleId(String roleId) {
        ErrorReportHttp.roleId = roleId;
    }

    public static void setDeviceId(String deviceId) {
        ErrorReportHttp.deviceId = deviceId;
    }

    public synchronized static void add(final ErrorReportBean errorReportBean) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String mUrl = ResourceUtil.findStringByName("ly_error_report");


                    String appKey = ResourceUtil.findStringByName("ly_error_key");

                    int gameId = ResourceUtil.findIntegerByName("briraTorId");

                    LyLog.v("错误上报 url>：" + mUrl);

                    // Seconds, not milliseconds, e.g. 12345678 ms becomes 12345; the same value
                    // goes into both the sign and the ly-report-time header.
                    long timestamp = System.currentTimeMillis() / 1000;
                    String md5Uuid = MD5Util.md5Hex(deviceId);
                    // sign = md5(md5(deviceId) + timestamp), with the timestamp appended as
                    // decimal text.
                    String sign = MD5Util.md5Hex(md5Uuid + timestamp);

                    HttpURLConnection conn = createHttpConnection(mUrl);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("ly-report-key", appKey);
                    conn.setRequestProperty("ly-report-gameid", gameId + "");
                    conn.setRequestProperty("ly-report-time", Long.toString(timestamp));
                    conn.setRequestProperty("ly-report-sign", sign);
                    // Only the connect timeout is set here; reads keep the connection's default.
                    conn.setConnectTimeout(10000);

                    conn.connect();

                    OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
                    LyLog.v("错误上报 body>：" + errorReportBean.getBody());
                    out.write(errorReportBean.getBody());
                    out.flush();

                    // getResponseCode sends the written body and waits for the status; the writer
                    // is closed only after that.
                    int respCode = conn.getResponseCode();
                    out.close();

                    // On 200 the reply is read in 2048-byte chunks just to be logged. Any other
                    // code, or any thrown error, is logged and the report is dropped with no
                    // retry.
                    if (respCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = new BufferedInputStream(conn.getInputStream());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buf = new byte[2048];
                        int len;
                        while ((len = in.read(buf, 0, buf.length)) != -1) {
                            baos.write(buf, 0, len);
                        }
                        String responseString = new String(baos.toByteArray());
                        LyLog.v("错误上报 成功" +responseString);
                    } else {
                        LyLog.e("错误上报 失败:"+respCode);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    LyLog.e("错误上报 失败:"+e.getMessage());
                }
            }
        };
        singleThreadExecutor.execute(runnable);
    }


    private static HttpURLConnection createHttpConnection(String mUrl) throws Throwable {

        URL httpUrl = new URL(mUrl);

        HttpURLConnection httpUrlConnection;

        if (mUrl.startsWith("http://")) {
            httpUrlConnection = (HttpURLConnection) httpUrl.openConnection();
        } else {
            // HTTPS keeps the platform's default certificate and host name checks
            httpUrlConnection = (HttpsURLConnection) httpUrl.openConnection();
        }

        return httpUrlConnection;
    }

    /**
     * Report payload: from, save and version start as SDKCLIENT, -1 and 1; callers fill event and
     * content and may change save.
     */
    public static final class ErrorReportBean {

        private String from;

        public String event, save;
        private String version;
        public String content;

        public String errorCode;

        public ErrorReportBean() {
            this.from = "SDKCLIENT";
            this.save = "-1";
            this.version = "1";
        }

        /**
         * Only content is URL-encoded; the other fields and the static ids are appended as they
         * are. Empty or null ids are left out, e.g. with only deviceId set the body ends in
         * "&version=1&uuid=" plus that id.
         */
        public String getBody() {
            String body = "content=" + URLEncoder.encode(content) +
                    "&from=" + from +
                    "&save=" + save +
                    "&event=" + event +
                    "&version=" + version;

            if (!TextUtils.isEmpty(deviceId)) {
                body = body + "&uuid=" + deviceId;
            }

            if (!TextUtils.isEmpty(roleId)) {
                body = body + "&roleId=" + roleId;
            }

            if (!TextUtils.isEmpty(platformUID)) {
                body = body + "&openId=" + platformUID;
            }
            return body;
        }


    }

}
