// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (the host program, not in any
// registry). Only what this project calls: the static currentActivity and UnitySendMessage, which
// here prints each message and keeps it so that a run or a test can read what reached Unity.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /**
     * The game activity. Set by UnityPlayerActivity.onCreate, as the engine does.
     */
    public static Activity currentActivity;

    /**
     * Every message sent to Unity, oldest first, each as {gameObject, method, message}. A run or a
     * test reads and clears it; iterate inside synchronized (sentMessages).
     */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    /**
     * Sends a message to a method of a game object in the Unity scene. Here it is printed as one
     * line and kept in sentMessages.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // In Unity the message reaches the scene object only on a later frame. Here it is only
        // recorded and printed, at once, on the calling thread, and no game object or method
        // receives it.
        sentMessages.add(new String[]{gameObject, method, message});
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
