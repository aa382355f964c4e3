/*
 * Starts the device-identifier SDK through MdidSdkHelper and turns its start-up outcome into
 * OaidStatusCallback calls. The OAID itself arrives through the OaidIdentifierListener handed to
 * the SDK.
 */
package com.brirator.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;

/**
 * oaid提供版本V1.0.25
 */
public class OaidApi {

    public static boolean needPEM() {
        return false;
    }

    public static void loadSo() {
    }

    public static void initOaid(Context applicationContext, int connectOutTime, String value, final OaidStatusCallback sdkOaidRequestStatus) {
        Log.v("LyLog", "oaid_1.0.25版本aar");
        try {
            int code = MdidSdkHelper.InitSdk(applicationContext, true, new OaidIdentifierListener(sdkOaidRequestStatus));
            // For the three listed codes the caller is told at once with a null OAID; any other
            // code only signals otherStatus.
            if (code == 1008612 || code == 1008613 || code == 1008611) {
                // 这些返回码下不会再有回调，直接返回空oaid
                if (sdkOaidRequestStatus != null) {
                    sdkOaidRequestStatus.resultOaid(null);
                }
            } else {
                if (sdkOaidRequestStatus != null) {
                    sdkOaidRequestStatus.otherStatus();
                }
            }

        } catch (Throwable e) {
            // Any Throwable from start-up also reports a null OAID.
            if (sdkOaidRequestStatus != null) sdkOaidRequestStatus.resultOaid(null);
        }
    }



}
