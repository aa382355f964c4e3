/*
 * start launches, accepts the clause and takes AppHost.top as the Game activity. Each test then
 * feeds one change, through AppHost.device, the back key or Instrumentation. It reads the last
 * message sent to one Unity method, or checks the backend report.
 */
package com.nordavo.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.ComponentCallbacks2;

import com.pgame.sdkall.QYManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.AppHost;
import host.AppRunner;
import host.Backend;
import host.Unity;

/** What the game activity reports to Unity: headset, screen, memory, and the exit by back key. */
@RunWith(AppRunner.class)
public class GameTest {

    private static Game start() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        return (Game) AppHost.top;
    }

    @Test
    public void headsetPlugReachesUnity() throws Exception {
        start();
        AppHost.device("headset", "1");
        assertEquals("1", Unity.last("OnHeadphoneStateChange"));
    }

    @Test
    public void configurationChangeSendsScreenSize() throws Exception {
        start();
        AppHost.device("rotate", "w640dp-h360dp-mdpi");
        // The w640dp-h360dp-mdpi qualifier comes back as width-height-density. At mdpi the density
        // is 1, giving 640-360-1.
        assertEquals("640-360-1", Unity.last("OnScreenDpChanged"));
    }

    @Test
    public void lowAndTrimMemoryReachUnity() throws Exception {
        start();
        AppHost.device("memory", "low");
        assertEquals("onLowMemory", Unity.last("OnLowMemoryHandler"));
        AppHost.device("memory", String.valueOf(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW));
        // A trim level arrives as its number, TRIM_MEMORY_RUNNING_LOW being 10. The low-memory
        // call sends the text onLowMemory instead.
        assertEquals("10", Unity.last("OnLowMemoryHandler"));
    }

    @Test
    public void backKeyExitsThroughChannel() throws Exception {
        Game game = start();
        AppHost.back();
        assertEquals("{\"isSuccess\":1}", Unity.last("OnExit"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void destroyedGameIsTrackedAsAppClose() throws Exception {
        Game game = start();
        // Calls onDestroy directly, without finishing the activity, and expects the backend to
        // have received an appClose report under 10002.
        new Instrumentation().callActivityOnDestroy(game);
        assertNotNull(Backend.reported("10002", "appClose"));
    }

    @Test
    public void backKeyKeepPlayingWhenChannelSaysSo() throws Exception {
        Game game = start();
        // When the channel answers keep playing, exit reports isSuccess 0 and the activity does
        // not finish.
        QYManager.setTestExitKeepPlaying(true);
        AppHost.back();
        assertEquals("{\"isSuccess\":0}", Unity.last("OnExit"));
        assertFalse(game.isFinishing());
    }
}
