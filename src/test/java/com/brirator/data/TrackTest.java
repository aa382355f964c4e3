/*
 * Checks that analytics events sent through the game bridge, and those the SDK raises itself,
 * reach the backend's data report with the expected properties.
 */
package com.brirator.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.AppHost;
import host.AppRunner;
import host.Backend;

@RunWith(AppRunner.class)
public class TrackTest {

    @Test
    public void commonAndSdkEventsReachTheDataReport() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("login", "{}");
        AppHost.call("notifyRoleLvlUpSuc", "{\"role_id\":\"r9\",\"role_lvl\":12,\"server_id\":\"s1\"}");
        // The argument is event id, event name and an extension object separated by '|'; the
        // number 3 in it is expected back as the string "3" under extArgs.
        AppHost.call("notifyCommonSuc", "10003|stageClear|{\"stage\":3}");
        JSONObject event = Backend.reported("10003", "stageClear");
        JSONObject properties = event.getJSONObject("properties");
        assertEquals("3", properties.getJSONObject("extArgs").getString("stage"));
        assertEquals("r9", properties.getString("roleId"));
        assertTrue(properties.getString("platformUId").startsWith("pu"));
        // basicInfo arrives as a JSON string, so it is parsed again to read gameId.
        assertEquals(1001, new JSONObject(event.getString("basicInfo")).getInt("gameId"));
        // The SDK's own startup and login events are reported under 10002, and the role level-up
        // under 10005 with an empty name.
        for (String own : new String[]{"appStartup", "startLogin", "loginSuccess"}) {
            assertNotNull(own, Backend.reported("10002", own));
        }
        assertEquals("r9", Backend.reported("10005", "").getJSONObject("properties").getString("roleId"));
    }

    @Test
    public void loginAnsweredInTheSuccessRangeGivesLaterEventsTheUid() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // The next login answer has code 250, which must still count as success for the uid to
        // reach later events.
        AppHost.backend.setNextCode("/sdk/UserLogin/login", 250, "ok");
        AppHost.call("login", "{}");
        AppHost.call("notifyCommonSuc", "10003|stageClear|{}");
        assertTrue(Backend.reported("10003", "stageClear").getJSONObject("properties").getString("platformUId").startsWith("pu"));
    }

    @Test
    public void emptyIdAndNameFallBack() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // Empty id and name fall back to 10002 and a default name, and with no extension the
        // properties carry no extArgs key.
        AppHost.call("notifyCommonSuc", "||");
        assertFalse(Backend.reported("10002", "通用名称").getJSONObject("properties").has("extArgs"));
    }
}
