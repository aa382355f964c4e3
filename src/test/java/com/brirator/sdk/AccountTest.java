/*
 * Exercises the account flow of the channel SDK: login, its failure and retry, logout, the user
 * center and role reports. Results are read from the requests the test backend recorded, the
 * messages sent to Unity, the tip dialog on screen and the roles QYManager collected. The tip
 * helper checks a dialog's title and button and hands back its message for the caller to compare.
 */
package com.brirator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brirator.task.thirdlogin.status.AccountStatusCode;
import com.brirator.widget.R;
import com.nordavo.anchor.sdk.ChannelSdkManager;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.RoleInfos;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import host.AppHost;
import host.AppRunner;
import host.Backend;
import host.Unity;

@RunWith(AppRunner.class)
public class AccountTest {
    /**
     * Shared role; the level-up test turns its level 12 into 13, and its create time comes back
     * unchanged in QY's role info.
     */
    static final String ROLE = "{\"server_id\":\"s1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\","
            + "\"role_lvl\":12,\"money_num\":30,\"guild_name\":\"G\",\"role_create_time\":1700000000}";

    /** The tip dialog showing now: its message, after checking its title and button. */
    private static String tip(String title, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tip_title_name)).getText().toString());
        assertEquals(button, ((TextView) dialog.findViewById(R.id.tip_submit)).getText().toString());
        return ((TextView) dialog.findViewById(R.id.tip_message)).getText().toString();
    }

    @Test
    public void loginReachesUnityAndASecondLoginInside1500msIsDropped() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // Counting before the calls keeps the check to this test's logins: two back-to-back calls
        // may add only one login request.
        int before = Backend.requests("/sdk/UserLogin/login").size();
        ChannelSdkManager.getInstance().login("{\"type\":0}");
        ChannelSdkManager.getInstance().login("{\"type\":0}");
        AppHost.quiet();
        List<JSONObject> sent = Backend.requests("/sdk/UserLogin/login");
        assertEquals(before + 1, sent.size());
        assertEquals(QYManager.TEST_USER_ID, sent.get(before).getString("thirdUId"));
        String onLogin = Unity.last("OnLogin");
        // userId is "pu" plus 16 word characters, token is empty and authorToken is 32 word
        // characters.
        assertTrue(onLogin, onLogin.matches("\\{\"userId\":\"pu\\w{16}\",\"token\":\"\",\"authorToken\":\"\\w{32}\"}"));
    }

    @Test
    public void channelLoginFailureShowsRetryTipAndBadSignatureGives10401() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // With the channel login failing, a retry tip appears and Unity gets no OnLogin.
        QYManager.setTestLoginFail(true);
        AppHost.call("login", "{\"type\":0}");
        assertTrue(tip("登录失败", "重新登录").contains("登录失败"));
        assertNull(Unity.last("OnLogin"));

        QYManager.setTestLoginFail(false);
        // The next login answer is signed with another key, so the retry click ends in the
        // signature-error tip, code 10401.
        AppHost.backend.setNextSignKey("/sdk/UserLogin/login", "otherKey");
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_submit).performClick();
        AppHost.quiet();
        assertEquals(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes(), tip("登录失败", "重新登录"));
        assertEquals(10401, AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
        assertNull(Unity.last("OnLogin"));

        // A third attempt with nothing rigged succeeds.
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_submit).performClick();
        AppHost.quiet();
        assertTrue(Unity.last("OnLogin").startsWith("{\"userId\":\"pu"));
    }

    @Test
    public void logoutWithAndWithoutRoleReachesUnity() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("login", "{\"type\":0}");
        AppHost.call("logout", "");
        assertEquals("{\"isSuccess\":1}", Unity.last("OnLogout"));
        // Clearing the sent messages keeps the second check from passing on the first logout's
        // message.
        UnityPlayer.sentMessages.clear();
        AppHost.call("login", "{\"type\":0}");
        AppHost.call("logout", ROLE);
        assertEquals("{\"isSuccess\":1}", Unity.last("OnLogout"));
    }

    @Test
    public void userCenterSwitchesAccountAndWithoutRoleCloses() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("login", "{\"type\":0}");
        // Before a role is reported the user center only closes, logging that it did, with no
        // logout; after notifyLoginServerSuc the same call logs out.
        AppHost.call("openSdkUserUI", "[" + ROLE + "]");
        assertNull(Unity.last("OnLogout"));
        assertTrue(ShadowLog.getLogsForTag("Game").stream().anyMatch(l -> l.msg.equals("用户中心页面关闭ACCOUNT_CENTER")));

        AppHost.call("notifyLoginServerSuc", ROLE);
        AppHost.call("openSdkUserUI", "[" + ROLE + "]");
        assertEquals("{\"isSuccess\":1}", Unity.last("OnLogout"));
    }

    @Test
    public void roleReportsReachQYAndAnalytics() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("login", "{\"type\":0}");
        int events = Backend.events("10005").size();
        AppHost.call("notifyCreateRoleSuc", ROLE);
        AppHost.call("notifyLoginServerSuc", ROLE);
        AppHost.call("notifyRoleLvlUpSuc", ROLE.replace("12", "13"));
        // QY gets one role info per report, in call order, with info type 0, 1 and 2 for create,
        // enter server and level up.
        assertEquals(3, QYManager.reportedRoles.size());
        for (int type = 0; type < 3; type++) {
            RoleInfos role = QYManager.reportedRoles.get(type);
            assertEquals(type, role.getInfoType());
            assertEquals("r1|Hero|s1|S1|30|G|1700000000", String.join("|", role.getRoleId(), role.getRoleName(),
                    role.getServerId(), role.getServerName(), role.getBalance(), role.getPartyName(), role.getCreateRoleTime()));
            assertEquals(type == 2 ? "13" : "12", role.getRoleLevel());
            // Only the level-up report carries a level-up time.
            assertEquals(type == 2, role.getRoleUpLevelTime() != null);
        }
        List<JSONObject> roleEvents = Backend.events("10005");
        // Analytics events arrive asynchronously, so the list is read again every 100 ms, at most
        // 50 times (about 5 seconds), until three new 10005 events are there.
        for (int i = 0; i < 50 && roleEvents.size() < events + 3; i++, Thread.sleep(100)) {
            roleEvents = Backend.events("10005");
        }
        assertEquals(events + 3, roleEvents.size());
        assertEquals("r1", roleEvents.get(events).getString("roleId"));
    }
}
