/*
 * Checks that SDK events turn into attribution events. tracked() copies what AttributionPlatforms
 * recorded for the FB platform as name:token:params, and each test launches the app, accepts the
 * clause, drives login, level, payment, custom or achievement events, then compares the list in
 * order. OddLevelsApp replaces the ev_lv_events array to check levels that have no token.
 */
package com.brirator.appevents;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.brirator.appevents.platform.AttributionPlatforms;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.qy.QYGameApplication;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class AppEventsTest {

    /** What the FB platform stand-in was handed, as name:token:params. */
    private static List<String> tracked() {
        List<String> events = new ArrayList<>();
        // The list is locked while it is copied, as recording may happen on another thread.
        synchronized (AttributionPlatforms.trackedEvents) {
            for (AttributionPlatforms.TrackedEvent event : AttributionPlatforms.trackedEvents) {
                if (event.platform.equals("FB")) {
                    events.add(event.name + ":" + event.token + ":" + event.params);
                }
            }
        }
        return events;
    }

    @Test
    public void sdkEventsBecomeAppEvents() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // Login comes exactly three days after the first join, which should add day3_login after
        // registration.
        long firstJoin = 1700000000000L;
        SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                .res(new BaseResult(200, "ok")).accountPlatform(PlatformDef.QY).platformUId("u1")
                .firstJoin(true).firstJoinDate(firstJoin).loginDate(firstJoin + 3 * 24 * 3600 * 1000L).build());
        // Level 10 has a token in the level array, so lv10 carries it.
        AppHost.call("notifyRoleLvlUpSuc", "{\"role_id\":\"r1\",\"role_lvl\":10}");
        // A successful payment is tracked as krypton_gold with no token or params.
        SdkEventManager.postEvent(new SdkPayResultEvent.Builder().baseResult(new BaseResult(200, "ok"))
                .paymentInfo(new PaymentInfo.Builder().gameExt("g1").build()).build());
        // A custom event passes its name, token and params through unchanged.
        SdkEventManager.postEvent(new AppEventsEvent("tutorial_done", "tk1", Collections.singletonMap("step", "3")));
        AppHost.quiet();
        // Order follows the posting order: registration comes from firstJoin being true, and null
        // marks a missing token or params.
        assertEquals(Arrays.asList("registration:null:null", "day3_login:token_day3_login:null",
                "lv10:token_lv10:null", "krypton_gold:null:null", "tutorial_done:tk1:{step=3}"), tracked());
    }

    @Test
    public void achievementIsTrackedByName() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // The achievementId itself becomes the event name, with no token.
        AppHost.call("reachAchievement", "{\"achievementId\":\"first_blood\"}");
        assertEquals(Arrays.asList("first_blood:null:null"), tracked());
    }

    /** The app with an odd-length ev_lv_events: its last level name has no token. */
    public static class OddLevelsApp extends QYGameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            Resources app = base.getResources();
            // A copy of the app's resources that differs only in the one array below.
            final Resources odd = new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    // The array is read as name, token pairs; lv20 is left without its token.
                    return id == R.array.ev_lv_events ? new String[]{"lv10", "token_lv10", "lv20"} : super.getStringArray(id);
                }
            };
            // Wrapping the base context makes every later getResources call in the app see the
            // changed array.
            super.attachBaseContext(new ContextWrapper(base) {
                @Override
                public Resources getResources() {
                    return odd;
                }
            });
        }
    }

    @Test
    @Config(application = OddLevelsApp.class)
    public void levelsWithoutTokenAndOddArrayTrackNothing() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // Level 10 is a pair, 11 is not in the array, and 20 has no token, so only lv10 is
        // expected.
        for (String level : new String[]{"10", "11", "20"}) {
            AppHost.call("notifyRoleLvlUpSuc", "{\"role_id\":\"r1\",\"role_lvl\":" + level + "}");
        }
        assertEquals(Arrays.asList("lv10:token_lv10:null"), tracked());
    }
}
