/*
 * Obtains the device OAID once per initOaid call and hands it to an OaidResultInterface. A value
 * already stored in shared preferences is returned at once. Otherwise, if the OAID SDK needs a
 * certificate, one is read from disk or downloaded before OaidApi.initOaid is called with a 3000
 * ms limit. SDK callbacks may retry with a fresh certificate, report an empty result after a
 * delay, or deliver the OAID, and oaidHasCallbacked lets only the first SDK-driven result through.
 * Every delivered value passes through result(), which blanks all-zero ids and caches the outcome.
 */
package com.brirator.core.common.oaid;

import android.text.TextUtils;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.oaid.OaidApi;
import com.brirator.oaid.OaidStatusCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class OaidHelper {

    private PemHelper pemHelper = new PemHelper();
    private static final String OAID_KEY_NAME = "SAVED_OAID_VALUE";
    /***是否已经在回调函数中进行了回调，超时和回调多次触发oaid回调只执行一次*/
    private AtomicBoolean oaidHasCallbacked = new AtomicBoolean(false);

    /***接口回调*/
    private OaidResultInterface resultInterface;
    /***最大超时时间，单位：毫秒*/
    private int outTime = 3000;

    public static void loadSo() {
        OaidApi.loadSo();
    }

    public void initOaid(OaidResultInterface resultInterface) {
        this.resultInterface = resultInterface;
        // Reset on each run, so a new initOaid call can deliver a result even if an earlier run
        // already did.
        oaidHasCallbacked.set(false);
        String savedOaid = SharedPreferencesUtils.getString(OAID_KEY_NAME);
        // An empty cached string counts as nothing cached, so a stored blank result leads to a
        // fresh query next time.
        if (!TextUtils.isEmpty(savedOaid)) {
            result(savedOaid);
            return;
        }
        boolean needPem = OaidApi.needPEM();
        if (needPem) {
            getPemValue();
        } else {
            getOaid(null);
        }
    }

    /***读取或下载证书内容*/
    private void getPemValue() {
        readOrDownPem(new ReadPemCallback() {
            @Override
            public void readValue(String value) {
                if (TextUtils.isEmpty(value)) {
                    result(null);
                } else {
                    getOaid(value);
                }
            }
        });
    }

    /***初始化sdk，获取oaid*/
    private void getOaid(String pemValue) {
        OaidApi.initOaid(ContextUtil.getApplicationContext(), outTime, pemValue, new OaidStatusCallback() {

            @Override
            public void pemError() {
                // If this helper has already finished a download, the rejected certificate is the
                // new one, so report null. Otherwise download once and call the SDK again with the
                // new certificate.
                if (pemHelper.isNewPem()) {
                    result(null);
                } else {
                    downloadNewPem(new ReadPemCallback() {
                        @Override
                        public void readValue(String value) {
                            getOaid(value);
                        }
                    });
                }
            }

            @Override
            public void otherStatus() {
                // Waits the same outTime before reporting null. If the SDK delivers a real OAID
                // first, the compareAndSet in resultOaid drops this late call.
                RunnableHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultOaid(null);
                    }
                }, outTime);
            }
            @Override
            public void resultOaid(String oaid) {
                if (!oaidHasCallbacked.compareAndSet(false, true)) {
                    return;
                }
               result(oaid);
            }
        });

    }

    /***
     * 本地读取证书文件，如果读取失败，则去下载新证书文件。
     */

    private void readOrDownPem(ReadPemCallback readPemCallback) {
        String pemCotent = pemHelper.readPemContent();
        if (TextUtils.isEmpty(pemCotent)) {
            if (pemHelper.isNewPem()) {
                readPemCallback.readValue(null);
            } else {
                downloadNewPem(readPemCallback);
            }
        } else {
            readPemCallback.readValue(pemCotent);
        }
    }

    /***下载新证书文件，并返回证书文件内容*/
    private void downloadNewPem(final ReadPemCallback readPemCallback) {
        pemHelper.downLoadPem(new PemHelper.PemDownloadCallback() {
            @Override
            public void downloadFinish() {
                String pemContent = pemHelper.readPemContent();
                readPemCallback.readValue(pemContent);
            }
        });

    }

    /*** 返回oaid，如果oaid为0，则返回空字符串*/
    private void result(String oaid) {
        // For example, 00000000-0000-0000-0000-000000000000 loses its dashes, parses to 0.0, and
        // is reported as an empty string. A null or blank result is cached as an empty string, and
        // anything else as the id itself.
        String resultOaid = oaid;
        if (isCloseAd(oaid)) {
            resultOaid = "";
        }
        if (TextUtils.isEmpty(resultOaid)) {
            SharedPreferencesUtils.setString(OAID_KEY_NAME, "");
        } else {
            SharedPreferencesUtils.setString(OAID_KEY_NAME, oaid);
        }
        if (resultInterface != null) {
            resultInterface.callback(resultOaid);
        }
    }

    /*** 根据oaid判断渠道商是否关闭了广告跟踪*/
    private boolean isCloseAd(String oaid) {
        // Only an id that parses as a number equal to zero counts as closed. Anything that fails
        // to parse, such as an id with hex letters, returns false.
        if (oaid == null || "".equals(oaid)) {
            return false;
        }
        try {
            String oaidStr = oaid.replace("-", "");
            double d = Double.parseDouble(oaidStr);
            return d == 0;
        } catch (Throwable e) {
            return false;
        }
    }

    private interface ReadPemCallback {
        /***@param pemValue 证书内容*/
        void readValue(String pemValue);
    }
}
