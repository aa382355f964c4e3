// Stand-in for TapTap's com.tds.common.utils.TapGameUtil (the TapTap app store client, not in any
// registry). The store client is not installed here, so every call answers false and the caller
// falls back to the browser.
package com.tds.common.utils;

import android.app.Activity;

public class TapGameUtil {

    public static boolean updateGameAndFailToWebInTapTap(Activity activity, String appId) {
        return false;
    }

    public static boolean updateGameAndFailToWebInTapTap(Activity activity, String appId, String webUrl) {
        return false;
    }
}
