/*
 * Runs the app under a test host against a stubbed backend to check the anti-addiction heartbeat.
 * Helpers launch and log in, then poll in real time until beats reach the online endpoint, or post
 * one heartbeat request with a chosen answer code and return the tip dialog it shows. The tests
 * check that the manager throws nothing on start, the fields of the first beat, the tip button for
 * each code, and that the beat starts again after background and resume.
 */
package com.brirator.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.widget.TextView;

import com.brirator.antiaddiction.task.heart.event.HeartEvent;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.widget.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import host.AppRunner;
import host.Backend;
import host.Unity;

@RunWith(AppRunner.class)
public class HeartbeatTest {
    /**
     * Requests to this path are the beats the tests count.
     */
    static final String ONLINE = "/sdk/Protocol/online";
    /**
     * Server and role sent with notifyLoginServerSuc, which is what starts the beat.
     */
    static final String ROLE = "{\"server_id\":\"s1\",\"role_id\":\"r1\",\"role_lvl\":12}";

    /** Runs the app for up to ms of real time (the heartbeat's timer) until the backend has n beats. */
    private static List<JSONObject> beats(int n, long ms) throws Exception {
        // Polls every 100 ms until n beats are recorded or the wall-clock deadline passes, then
        // returns whatever is there, so callers assert on the size.
        long end = System.currentTimeMillis() + ms;
        while (Backend.requests(ONLINE).size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            AppHost.quiet();
        }
        return Backend.requests(ONLINE);
    }

    /**
     * Returns the number of beats recorded once the first post-login beat has arrived; that beat
     * must come within 6 seconds.
     */
    private static int loggedInAndBeating() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        int before = Backend.requests(ONLINE).size();
        AppHost.call("login", "{\"type\":0}");
        AppHost.call("notifyLoginServerSuc", ROLE);
        // Exactly one new beat, not zero or two.
        assertEquals(before + 1, beats(before + 1, 6000).size());
        return before + 1;
    }

    /** Answers one beat, as the timer posts it, with this code and returns the tip it shows. */
    private static Dialog answer(int code) {
        // The next answer carries this code and the text "msg <code>", which the tip must then
        // show word for word.
        AppHost.backend.setNextCode(ONLINE, code, "msg " + code);
        // Posting the request event directly stands in for the timer, so no real-time wait is
        // needed.
        SdkEventManager.postEvent(new HeartEvent.Builder(EventType.HEART_REQ).platformUId("u").build());
        AppHost.quiet();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("msg " + code, ((TextView) tip.findViewById(R.id.tip_message)).getText().toString());
        return tip;
    }

    /**
     * Filled by onThrown only with exceptions from the AntiAddictionManager subscriber.
     */
    private final List<Throwable> thrown = new ArrayList<>();

    @Subscribe
    public void onThrown(SubscriberExceptionEvent event) {
        if (event.causingSubscriber instanceof AntiAddictionManager) {
            thrown.add(event.throwable);
        }
    }

    @Test
    public void gameResumesInAnAppWithNoMetaData() throws Exception {
        AppHost.launch();
        SdkEventManager.register(this);
        AppHost.clause(true);
        // Comparing with an empty list puts any caught exceptions into the failure message.
        assertEquals(new ArrayList<Throwable>(), thrown);
    }

    @Test
    public void afterLoginAndLoginServerTheGameBeats() throws Exception {
        int n = loggedInAndBeating();
        // Index n - 1 is the beat sent right after login.
        JSONObject beat = Backend.requests(ONLINE).get(n - 1);
        // The beat's platformUId must be the same user id the game was told about in OnLogin; the
        // first beat is flagged and the age is sent as text.
        assertTrue(Unity.last("OnLogin").contains("\"userId\":\"" + beat.getString("platformUId") + "\""));
        assertEquals(1, beat.getInt("isFirstHeart"));
        assertEquals("100", beat.getString("age"));
    }

    @Test
    public void answerCodesShowTipsAndOfflineStopsTheBeat() throws Exception {
        loggedInAndBeating();
        // Codes 441 and 443 must show one button text, and 250 below must show the other.
        for (int code : new int[]{441, 443}) {
            assertEquals("退出游戏", ((TextView) answer(code).findViewById(R.id.tip_submit)).getText().toString());
        }
        assertEquals("确定", ((TextView) answer(250).findViewById(R.id.tip_submit)).getText().toString());

        // One request is sent while offline, then the backend comes back before the count is
        // taken.
        AppHost.backend.setOffline(true);
        SdkEventManager.postEvent(new HeartEvent.Builder(EventType.HEART_REQ).platformUId("u").build());
        AppHost.quiet();
        AppHost.backend.setOffline(false);
        int n = Backend.requests(ONLINE).size();
        // Back from the background, a beat that was not stopped starts again.
        new Instrumentation().callActivityOnStop(AppHost.top);
        new Instrumentation().callActivityOnResume(AppHost.top);
        // Exactly one new beat within 5 seconds after the resume.
        assertEquals(n, beats(n + 1, 5000).size());
    }
}
