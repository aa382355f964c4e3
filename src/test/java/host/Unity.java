/*
 * Reads UnityPlayer.sentMessages under its lock and returns the newest message sent to a given
 * method.
 */
package host;

import com.unity3d.player.UnityPlayer;

/** What reached the Unity stand-in, for tests. */
public class Unity {
    /** The message of the last UnitySendMessage to this method, or null. */
    public static String last(String method) {
        String found = null;
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                // message[1] is compared with the method and message[2] is kept. Scanning to the
                // end makes the latest match win.
                if (message[1].equals(method)) {
                    found = message[2];
                }
            }
        }
        return found;
    }
}
