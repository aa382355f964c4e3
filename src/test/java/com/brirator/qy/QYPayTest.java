/*
 * Pays through the game bridge with the QY channel and checks both the order sent to the backend
 * and the OnPay message returned to Unity. The pay helper counts OnPay messages before the call
 * and waits for a new one, so a result from an earlier payment is never taken for this one.
 * lastOrder reads the backend's recorded requests to see whether an order was made and what it
 * held.
 */
package com.brirator.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pgame.sdkall.QYManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import backend.BackendServer;

import host.AppHost;
import host.AppRunner;
import host.Unity;
import host.Wait;

@RunWith(AppRunner.class)
public class QYPayTest {
    private static final String ROLE = "{\"server_id\":\"1\",\"server_name\":\"S1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_lvl\":10}";

    private static String json(String productCode) {
        return "{\"gameOrderId\":\"g1\",\"gameExt\":\"e1\",\"deliveryAddress\":\"\",\"amount\":\"6\",\"productCode\":\"" + productCode
                + "\",\"productTitle\":\"t\",\"productName\":\"n\",\"productDes\":\"d\",\"isCurrencyProduct\":\"1\"}";
    }

    /** Pays through the bridge and returns the OnPay that reached Unity. */
    private static JSONObject pay(String productCode) throws Exception {
        int before = count(UnityPlayer.sentMessages, "OnPay");
        AppHost.call("pay", json(productCode));
        Wait.until(() -> count(UnityPlayer.sentMessages, "OnPay") > before);
        return new JSONObject(Unity.last("OnPay"));
    }

    private static int count(List<String[]> sent, String method) {
        int n = 0;
        // The list is locked while counting because messages may be appended from another thread;
        // element 1 of each message is the method name.
        synchronized (sent) {
            for (String[] message : sent) {
                n += message[1].equals(method) ? 1 : 0;
            }
        }
        return n;
    }

    /** The body of the last order the backend got, as text (Gson's classes differ between the app's sandbox and the backend). */
    private static String lastOrder() throws Exception {
        String body = null;
        synchronized (AppHost.backend.requests) {
            // The last matching request wins, and null is returned when no order was made, which
            // the error test compares against.
            for (BackendServer.Received r : AppHost.backend.requests) {
                if (r.path.equals("/sdk/Pay/order")) {
                    body = String.valueOf(BackendServer.Received.class.getField("body").get(r));
                }
            }
        }
        return body;
    }

    @Test
    public void payMakesAnOrderAndQyAnswersUnpaidUnlessPaid() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("login", "{\"type\":0}");
        AppHost.call("notifyLoginServerSuc", ROLE);
        // By default QY answers unpaid, so the first OnPay has isSuccess 0 but still echoes the
        // game's gameExt.
        JSONObject unpaid = pay("gem_60");
        assertEquals(0, unpaid.getInt("isSuccess"));
        assertEquals("e1", unpaid.getString("gameExt"));
        assertTrue(lastOrder().contains("\"payChannelId\":1124") && lastOrder().contains("\"roleId\":\"r1\""));

        // Once the test pay result is switched to paid, the same product reaches Unity with
        // isSuccess 1.
        QYManager.setTestPayResult(true);
        assertEquals(1, pay("gem_60").getInt("isSuccess"));
    }

    @Test
    public void payErrorPaths() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        String before = lastOrder();
        // Paying before any role is reported, and paying with productDes missing, both end without
        // an OnPay and without a new order.
        AppHost.call("pay", json("gem_60"));
        AppHost.call("notifyLoginServerSuc", ROLE);
        AppHost.call("pay", json("gem_60").replace("\"productDes\"", "\"other\""));
        assertNull(Unity.last("OnPay"));
        assertEquals(before, lastOrder());

        // An unknown product gives code 10405 with its code in the message, bad_money gives 10800,
        // and neither makes an order.
        JSONObject noProduct = pay("no_such");
        assertEquals(10405, noProduct.getInt("code"));
        assertTrue(noProduct.getString("des").contains("no_such"));
        assertEquals(10800, pay("bad_money").getInt("code"));
        assertEquals(before, lastOrder());

        // The backend answers the next order with 500; OnPay then carries that code and isSuccess
        // 0.
        AppHost.backend.setNextCode("/sdk/Pay/order", 500, "busy");
        JSONObject failed = pay("gem_60");
        assertEquals(0, failed.getInt("isSuccess"));
        assertEquals(500, failed.getInt("code"));
    }
}
