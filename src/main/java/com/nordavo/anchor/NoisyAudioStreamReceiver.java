/*
 * Forwards headset plug broadcasts: onReceive ignores other actions and broadcasts without a state
 * extra, and passes the integer state to BaseSdk.onHeadphoneStateChange.
 */
package com.nordavo.anchor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordavo.anchor.sdk.BaseSdk;

/**
 * Registered by Game for ACTION_HEADSET_PLUG. Passes the broadcast's "state" extra (0 unplugged,
 * 1 plugged) on to the game side.
 */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default 0 is never used, because the extra is known to be present.
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && intent.hasExtra("state")) {
            BaseSdk.onHeadphoneStateChange(intent.getIntExtra("state", 0));
        }
    }
}
