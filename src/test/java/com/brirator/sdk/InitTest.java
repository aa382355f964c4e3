/*
 * Covers SDK start-up from the privacy clause through init. Agreeing opens the game activity and
 * init ends in AllInitFinish for Unity, while refusing finishes the launcher. A failed init, from
 * no network or a wrongly signed answer, shows a retry dialog instead. The test object subscribes
 * to init result events and keeps them in order, so a test can read the code of the first one.
 */
package com.brirator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.task.init.bean.InitResData;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.widget.R;
import com.nordavo.anchor.Game;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.AppHost;
import host.AppRunner;
import host.Unity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;



@RunWith(AppRunner.class)
public class InitTest {
    /**
     * JUnit makes a new test instance, and so an empty list, for each test method.
     */
    private final java.util.List<ReqInitResultEvent> results = new java.util.ArrayList<>();

    @Subscribe
    public void onInitResult(ReqInitResultEvent event) {
        results.add(event);
    }

    private static boolean unityGot(String method) {
        return Unity.last(method) != null;
    }

    @Test
    public void agreeStartsGameAndInitReachesAllInitFinish() throws Exception {
        AppHost.launch();
        // Registration comes before the clause is agreed, and the init result is expected to
        // arrive after it as the first entry.
        SdkEventManager.register(this);
        AppHost.clause(true);
        assertTrue(AppHost.top instanceof Game);
        assertEquals(200, results.get(0).getRes().getCode());
        assertTrue(((InitResData) results.get(0).getData()).isVerified());
        assertTrue(unityGot("AllInitFinish"));
    }

    @Test
    public void refuseExits() throws Exception {
        Activity launcher = AppHost.launch();
        AppHost.clause(false);
        assertTrue(launcher.isFinishing());
        assertFalse(AppHost.top instanceof Game);
    }

    @Test
    public void noNetworkShowsRetryDialogAndRetryInits() throws Exception {
        // The network is off before launch so the first init fails; it is back on before the retry
        // click, which must then finish init.
        AppHost.network(false);
        AppHost.launch();
        AppHost.clause(true);
        assertFalse(unityGot("AllInitFinish"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppHost.network(true);
        dialog.findViewById(R.id.dialog_submit_value).performClick();
        AppHost.quiet();
        assertTrue(unityGot("AllInitFinish"));
    }

    @Test
    public void badSignatureGives10401AndTheRetryDialog() throws Exception {
        AppHost.launch();
        // The next init answer is signed with another key, giving code 10401 both in the event and
        // in the dialog's message.
        AppHost.backend.setNextSignKey("/sdk/Operate/init", "otherKey");
        SdkEventManager.register(this);
        AppHost.clause(true);
        assertEquals(10401, results.get(0).getRes().getCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tip_message)).getText().toString().contains("10401"));
        assertFalse(unityGot("AllInitFinish"));
    }

    /**
     * Robolectric builds SdkApplication as the application for this test alone.
     */
    @Test
    @Config(application = SdkApplication.class)
    public void sdkApplicationStarts() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SdkApplication);
    }
}
