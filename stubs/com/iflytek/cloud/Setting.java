// Stand-in for iFlytek speech's com.iflytek.cloud.Setting (cloud speech SDK, not in any registry).
// The stand-in reads no location, so the switch is only kept.
package com.iflytek.cloud;

public class Setting {

    private static boolean locationEnable = true;

    public static void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }
}
