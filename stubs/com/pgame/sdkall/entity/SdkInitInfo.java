// Stand-in for the QY channel SDK's com.pgame.sdkall.entity.SdkInitInfo (init arguments of the QY
// sign-in and billing service, not in any registry).
package com.pgame.sdkall.entity;

import android.content.Context;

public class SdkInitInfo {

    private Context mCtx;

    public void setmCtx(Context ctx) {
        this.mCtx = ctx;
    }
}
