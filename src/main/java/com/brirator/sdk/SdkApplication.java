/*
 * Application subclass that passes its base context to the LySDKManager singleton; onSdkCreate
 * does nothing.
 */
package com.brirator.sdk;

import android.content.Context;

import com.brirator.core.app.BaseSdkApplication;

public class SdkApplication extends BaseSdkApplication {

    @Override
    public void onSdkCreate() {
    }

	@Override
	public void attachBaseSdkContext(Context base) {
        LySDKManager.getInstance().attachBaseContext(base);
	}

}
