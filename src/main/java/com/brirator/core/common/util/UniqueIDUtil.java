/*
 * Finds one device id and its kind (OAID, SSAID or UUID) and passes it to the caller's callback.
 * getOAID tries the type and value cached in shared preferences first. If those are missing or
 * unusable, it starts an OAID lookup whose callback caches the result and reports it. setResult
 * delivers on the main queue and clears callback, so each getOAID call yields at most one result.
 */
package com.brirator.core.common.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.brirator.core.common.oaid.OaidHelper;
import com.brirator.core.common.oaid.OaidResultInterface;

public class UniqueIDUtil {

    private UniqueIdCallback callback;

    /**
     * Lets the OAID callback through only once per getOAID call; later invocations return early.
     */
    private boolean allowCallListener = false;

    public void getOAID(UniqueIdCallback callback) {
        this.callback = callback;
        allowCallListener=true;
        String type=SharedPreferencesUtils.getString("LY_UNIQUEID_TYPE");
        String value=SharedPreferencesUtils.getString("LY_UNIQUEID_VALUE");
        boolean hasAndroid= SharedPreferencesUtils.getBoolean("LY_HASANDROID",false);
        if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(value)){
            // Once a lookup has run before, a cached value is delivered at once, unless it is an
            // all-zero OAID. The lookup below still runs to refresh the cache, and its result is
            // dropped because the first delivery clears callback.
            if(hasAndroid){
                if(!(type.equals("OAID") && isCloseAd(value))){
                    setResult(type,value);
                }
            } else {
                // Before any lookup has run, a cached UUID or all-zero OAID is not used and a new
                // lookup starts; any other cached value ends the call here.
                if(!((type.equals("OAID") && isCloseAd(value)) || type.equals("UUID"))){
                    setResult(type,value);
                    return;
                }
            }
        }
        OaidHelper oaidHelper = new OaidHelper();
        oaidHelper.initOaid(resultInterface);
    }

    OaidResultInterface resultInterface = new OaidResultInterface() {
        @Override
        public void callback(String oaid) {
            if(!allowCallListener){
                return;
            }
            allowCallListener=false;
            // Fallback order is the OAID received, then Settings.Secure.ANDROID_ID (errors are
            // swallowed), then UUIDUtil's stored random UUID; type names the source that was used.
            String type = "OAID";
            if (TextUtils.isEmpty(oaid)) {
                type = "SSAID";
                try {
                    oaid = Settings.Secure.getString(ContextUtil.getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Throwable ignored) {
                }
            }

            if (TextUtils.isEmpty(oaid)) {
                oaid = UUIDUtil.getUUID();
                type = "UUID";
            }

            SharedPreferencesUtils.setString("LY_UNIQUEID_TYPE",type);
            SharedPreferencesUtils.setString("LY_UNIQUEID_VALUE",oaid);
            SharedPreferencesUtils.setBoolean("LY_HASANDROID",true);

            setResult(type,oaid);
        }
    };


    private void setResult(final String type,final String oaid){
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                if(callback!=null) {
                    callback.resultUniqueId(type, oaid);
                    callback=null;
                }
            }
        });
    }

    /**
     * Strips dashes and tests for a numeric zero, e.g. "0000-0000" parses to 0.0 and gives true,
     * while "a1b2-c3" throws and gives false.
     */
    private boolean isCloseAd(String id){
        boolean isClose = false;
        try {
            if (Double.parseDouble(id.replace("-", "")) == 0) {
                isClose = true;
            }
        }catch (Throwable ignored){
        }
        return isClose;
    }



    public interface UniqueIdCallback {
        void resultUniqueId(String uniqueIdType, String uniqueIdValue);
    }
}
