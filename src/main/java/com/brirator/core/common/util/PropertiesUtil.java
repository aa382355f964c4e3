/*
 * Reads Android system properties through reflection and falls back to a default when a value is
 * missing or cannot be read.
 */
package com.brirator.core.common.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统属性读取工具类，可用 adb shell setprop 设置
 */
public class PropertiesUtil {

    private PropertiesUtil() {
    }

    /**
     * Reads an Android system property (android.os.SystemProperties, a hidden API, through
     * reflection). An empty or unreadable property gives defaultValue.
     */
    public static String getString(Context context, String key, String defaultValue) {
        String value = null;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Throwable e) {
            LyLog.e("PropertiesUtil read " + key + " failed: " + e);
        }
        // A property set to empty reads the same as an unset one and also gives defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
