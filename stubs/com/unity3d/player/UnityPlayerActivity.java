// Stand-in for the Unity engine's com.unity3d.player.UnityPlayerActivity (the host activity of the
// Unity export, not in any registry). A plain Activity: onCreate records the activity in
// UnityPlayer.currentActivity, as the engine does, and shows an empty view where the game's
// surface would be (black, as before the first frame). Once the game's scripts would be loaded, it calls unityInitFinish on the
// SDK bridge, as those scripts do.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        FrameLayout surface = new FrameLayout(this);
        surface.setBackgroundColor(Color.BLACK);
        setContentView(surface);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<?> bridge = Class.forName("com.nordavo.anchor.sdk.ChannelSdkManager");
                    Object manager = bridge.getMethod("getInstance").invoke(null);
                    bridge.getMethod("unityInitFinish", String.class).invoke(manager, "");
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
