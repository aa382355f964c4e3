/*
 * Writes logcat lines under one fixed tag, and only when DebugUtils reports logging enabled, so
 * every call does nothing by default. Each message is prefixed with the current thread id and the
 * calling class, method and line number, taken from a stack trace captured inside buildMessage.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class LyLog {
    /**
     * log tag
     */
    public static final String TAG = "LyLog";

    public static void v(String msg) {
        if(DebugUtils.getInstance().isEnableLog()) {
            Log.v(TAG, buildMessage(msg));
        }
    }

    public static void d(String msg) {
        if(DebugUtils.getInstance().isEnableLog()) {
            Log.d(TAG, buildMessage(msg));
        }
    }

    public static void e(String msg) {
        if(DebugUtils.getInstance().isEnableLog()) {
            Log.e(TAG, buildMessage(msg));
        }
    }

    public static void e(Throwable throwable, String msg) {
        if(DebugUtils.getInstance().isEnableLog()) {
            Log.e(TAG, buildMessage(msg), throwable);
        }
    }

    /**
     * 打印日志
     * @param key
     * @param value
     */
    public static void p(String key, String value) {
        // Logged at debug level as "key=value"; a null value prints as "null" through string
        // concatenation.
        if(DebugUtils.getInstance().isEnableLog()) {
            Log.d(TAG, buildMessage(key + "=" + value));
        }
    }

    /**
     * 构建日志信息
     * @param msg 源数据
     * @return
     */
    private static String buildMessage(String msg) {
        // Empty or null messages print as the text "null".
        if( TextUtils.isEmpty(msg) )
            msg = "null";
        // Frame 0 is buildMessage and frame 1 is the LyLog method that called it, so the scan
        // starts at frame 2, the code that called LyLog.
        StackTraceElement[] sts = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        for( int i = 2; i < sts.length; i++) {
            if( !sts[i].getClass().equals(LyLog.class)) {
                String clz = sts[i].getClassName();
                // Strips the package and then any outer class: "com.x.MainActivity$1" becomes "1",
                // which gives a caller such as "1.run:42".
                clz = clz.substring( clz.lastIndexOf('.') + 1);
                clz = clz.substring( clz.lastIndexOf('$') + 1);
                caller = clz + "." + sts[i].getMethodName() + ":" + sts[i].getLineNumber();
                break;
            }
        }
        String logMsg = "";
        try {
            // Produces a line such as "[2] <MainActivity.onCreate:42>: ---> hello"; if formatting
            // fails, an empty string is logged instead.
            logMsg = String.format(Locale.US, "[%s] <%s>: %s", String.valueOf(Thread.currentThread().getId()), caller, "---> " + msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, ""+e.getMessage());
        }
        return logMsg;
    }
}
