/*
 * Static helpers with no shared state. callUnityFun logs and sends a named call with one string to
 * the fixed game object, getActivity and getProperty both go through UnityPlayer's current
 * activity, and the remaining methods are independent device and text helpers.
 */
package com.nordavo.anchor;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.brirator.core.common.util.PropertiesUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the Unity bridge: messages to the game scripts, the game activity, and a few device
 * queries.
 */
public class Utils {
    /**
     * Tag for every log line written here.
     */
    private static String TAG = Utils.class.getSimpleName();

    /**
     * The game object in the Unity scene whose scripts receive every callUnityFun message.
     */
    public static final String UNITY_GAME_OBJECT = "SdkManager";

    /**
     * Calls method on the game object's scripts with one string argument. Unity delivers it on
     * its own thread, so this may be called from any thread.
     */
    public static void callUnityFun(String method, String message) {
        Log.d(TAG, "callUnityFun " + method + ": " + message);
        // The method must exist on a script of the object, since that is the only place Unity
        // delivers it.
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
    }

    /**
     * The Unity game activity; null until the player activity has been created.
     */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Text for the game side: null becomes "".
     */
    public static String getCheckString(String value) {
        return value == null ? "" : value;
    }

    /**
     * An Android system property; an absent or unreadable one gives defaultValue.
     */
    public static String getProperty(String key, String defaultValue) {
        return PropertiesUtil.getString(getActivity(), key, defaultValue);
    }

    /**
     * Space available to the app on the data partition, in MB (rounded down); -1 when it cannot
     * be read.
     */
    public static long getFreeDiskSpaceMB() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Integer division rounds down: 1610612736 available bytes give 1536 MB.
            return statFs.getAvailableBytes() / (1024 * 1024);
        } catch (Throwable e) {
            // Catching Throwable also covers a StatFs that cannot read the path, which ends in -1.
            Log.e(TAG, "getFreeDiskSpaceMB failed: " + e);
        }
        return -1;
    }

    /**
     * Turns one iFlytek dictation result, {"ws":[{"cw":[{"w":"..."}, ...]}, ...]}, into plain text
     * by joining the first candidate word of every ws entry. Text that does not parse gives what
     * was read up to that point.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            // Each pass appends one word, e.g. {"ws":[{"cw":[{"w":"A"}]},{"cw":[{"w":"B"}]}]}
            // gives "AB".
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate is taken; an empty cw array throws JSONException, which
                // ends the loop with the text built so far.
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Buttons of a confirmation dialog.
     */
    public interface DialogCallBack {
        void onOkHandler();

        void onCancelHandler();
    }
}
