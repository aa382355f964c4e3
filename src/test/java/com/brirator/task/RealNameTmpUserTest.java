/*
 * Checks that a real-name request and then a temporary-user request each come back from the
 * backend as result events on the SDK event bus. The test registers itself as a subscriber after
 * launch and clause, and both handlers add to one list in arrival order. The helper next waits for
 * the n-th entry, so the second request is posted only after the first result is taken.
 */
package com.brirator.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.task.realname.event.RealNameEvent;
import com.brirator.task.realname.event.RealNameResultEvent;
import com.brirator.task.tmpuser.event.TmpUserEvent;
import com.brirator.task.tmpuser.event.TmpUserResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class RealNameTmpUserTest {
    /**
     * Synchronized so that adds from the subscriber methods and the size checks in next go through
     * one lock.
     */
    private final List<Object> results = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onRealName(RealNameResultEvent event) {
        results.add(event);
    }

    @Subscribe
    public void onTmpUser(TmpUserResultEvent event) {
        results.add(event);
    }

    private Object next(int n) throws InterruptedException {
        // Polls at most 100 rounds of 50 ms, about five seconds; on timeout results.get throws
        // IndexOutOfBoundsException instead of returning null.
        for (int i = 0; i < 100 && results.size() < n; i++) {
            Thread.sleep(50);
            AppHost.quiet();
        }
        return results.get(n - 1);
    }

    @Test
    public void realNameAndTmpUserComeBackFromTheBackend() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        SdkEventManager.register(this);
        SdkEventManager.postEvent(new RealNameEvent.Builder().name("张三").idCard("11010120000101123X")
                .platformUId("pu1").authToken("auth1").build());
        RealNameResultEvent realName = (RealNameResultEvent) next(1);
        assertEquals(200, realName.getRes().getCode());
        // The expected age is whole years from 2000-01-01 to today, the birth date in the ID
        // number, so the value moves with the run date.
        assertEquals(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears(), realName.getAge());

        SdkEventManager.postEvent(new TmpUserEvent.Builder().platformUId("pu1").authToken("auth1").refresh("0").build());
        TmpUserResultEvent tmpUser = (TmpUserResultEvent) next(2);
        SdkEventManager.unregister(this);
        assertEquals(200, tmpUser.getRes().getCode());
        assertTrue(tmpUser.getUser().startsWith("t") && tmpUser.getPwd().length() == 8);
        // The overtime is in seconds, hence the millisecond clock divided by 1000.
        assertTrue(tmpUser.getOverTime() > System.currentTimeMillis() / 1000);
    }
}
