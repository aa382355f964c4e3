// Stand-in for MSA OAID's com.bun.miitmdid.core.MdidSdkHelper (device identifier service, not in
// any registry). InitSdk answers 1008614 (result comes later) and then hands the listener, on the
// main thread, a supported supplier whose OAID is the stand-in device id: a UUID derived from the
// device's ANDROID_ID, so it stays the same on one device.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    /** The result is delivered later, through the listener. */
    private static final int INIT_RESULT_DELAY = 1008614;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = UUID.nameUUIDFromBytes(("oaid:" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(true, new IdSupplier() {
                        @Override
                        public String getOAID() {
                            return oaid;
                        }
                    });
                }
            });
        }
        return INIT_RESULT_DELAY;
    }
}
