/*
 * Gives each install a lasting id: the MD5 hex of a random UUID, made on the first call and kept
 * in shared preferences under LY_UUID, so later calls return it.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;

import java.util.UUID;

public class UUIDUtil {


    public static String getUUID() {
        String uuid=getSavedUUID();
        if(TextUtils.isEmpty(uuid)) {
            uuid = createdUUID();
        }
        return uuid;
    }



    private static String getSavedUUID() {
        return SharedPreferencesUtils.getString("LY_UUID");
    }

    private static String createdUUID() {
        String uuid=MD5Util.md5Hex(UUID.randomUUID().toString());
        SharedPreferencesUtils.setString("LY_UUID",uuid);
        return uuid;
    }
}
