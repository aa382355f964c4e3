/*
 * Holds process-wide debug switches in a lazily created singleton: a log flag that LyLog checks
 * before every write, and a test-build flag that is only set and read here. An "openLog" entry
 * equal to "1" in debugMap forces logging on and takes precedence over the flag passed to
 * enableLog.
 */
package com.brirator.core.common.util;

import android.text.TextUtils;

import java.util.HashMap;

public class DebugUtils {

    private static DebugUtils instance = null;
    private static final String OPENLOG = "openLog";
    /**
     * Starts false, so LyLog writes nothing until enableLog(true) is called or the map override
     * applies.
     */
    private boolean logFlag = false;
    private boolean debugFlag = false;
    private String sdkEnvironment;
    private static HashMap<String, String> debugMap = null;

    private DebugUtils() {

    }

    public static DebugUtils getInstance() {
        if (instance == null)
            instance = new DebugUtils();
        return instance;
    }

    /**
     * 判断是否打印log信息
     */
    public boolean isEnableLog() {
        if (debugMap != null) {
            String openLog = debugMap.get(OPENLOG);
            if (!TextUtils.isEmpty(openLog) && "1".equals(openLog)) {
                logFlag = true;
            }
        }
        return logFlag;
    }

    /**
     * 开启logcat打印
     */
    public void enableLog(boolean flag) {
        // The map override wins: with openLog set to "1", enableLog(false) still leaves logging
        // on.
        if (debugMap != null) {
            String openLog = debugMap.get(OPENLOG);
            if (!TextUtils.isEmpty(openLog) && "1".equals(openLog)) {
                logFlag = true;
                return;
            }
        }
        logFlag = flag;
    }

    /**
     * 设置是否为测试包
     */
    public void enableDebug(boolean flag) {
        debugFlag = flag;
    }

    /**
     * 是否是测试包
     */
    public boolean isEnableDebug() {
        return debugFlag;
    }
}
