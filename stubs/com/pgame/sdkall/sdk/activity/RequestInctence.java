// Stand-in for the QY channel SDK's com.pgame.sdkall.sdk.activity.RequestInctence (the QY
// service's application-level setup, not in any registry). The stand-in needs no setup, so
// initApp does nothing.
package com.pgame.sdkall.sdk.activity;

import android.content.Context;

public class RequestInctence {

    private static final RequestInctence instance = new RequestInctence();

    public static RequestInctence getInstance() {
        return instance;
    }

    public void initApp(Context context) {
    }
}
