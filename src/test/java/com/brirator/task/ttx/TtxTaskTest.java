/*
 * Exercises the ttx tasks: the channel goods list loaded at init, the pay limit query, order
 * verification and the order status query. One list collects results of all four subscribed types.
 * post clears the list, posts the event, waits until something arrives and returns the first
 * entry, so each call sees only the answer to its own request. Tests that use post or the list
 * must register the test with SdkEventManager after launch, and must call post one event at a
 * time.
 */
package com.brirator.task.ttx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.task.ttx.bean.QueryOrderBean;
import com.brirator.task.ttx.bean.QueryOrderStatusData;
import com.brirator.task.ttx.event.OrderVerifyEvent;
import com.brirator.task.ttx.event.OrderVerifyResultEvent;
import com.brirator.task.ttx.event.QueryOrderStatusEvent;
import com.brirator.task.ttx.event.QueryOrderStatusResultEvent;
import com.brirator.task.ttx.event.TtxLimitEvent;
import com.brirator.task.ttx.event.TtxLimitResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import host.AppRunner;
import host.Wait;

@RunWith(AppRunner.class)
public class TtxTaskTest {
    private final List<Object> results = new ArrayList<>();

    @Subscribe
    public void onLimit(TtxLimitResultEvent event) {
        results.add(event);
    }

    @Subscribe
    public void onVerify(OrderVerifyResultEvent event) {
        results.add(event);
    }

    @Subscribe
    public void onStatus(QueryOrderStatusResultEvent event) {
        results.add(event);
    }

    @Subscribe
    public void onPay(SdkPayResultEvent event) {
        results.add(event);
    }

    private Object post(Object event) {
        results.clear();
        SdkEventManager.postEvent(event);
        // If a second result also arrives, only the first one is returned.
        Wait.until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void goodsListIsKeptAfterInit() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // After init, product gem_300 on channel 1124 must map to goods id qy_gem_300 without any
        // further request.
        assertEquals("qy_gem_300", SkuListManager.getInstance().readChannelProduct("gem_300", "1124").getGoodsId());
    }

    @Test
    public void failedGoodsQueryDoesNotBlockTheNext() throws Exception {
        AppHost.launch();
        // The next goods-list call fails with code 10400, so right after init gem_60 is absent.
        // The wait then shows that a later query still fills it, so the failure did not block the
        // next query.
        AppHost.backend.setNextCode("/sdk/Goods/getGoodsList", 10400, "busy");
        AppHost.clause(true);
        assertNull(SkuListManager.getInstance().readChannelProduct("gem_60", "1124"));
        Wait.until(() -> SkuListManager.getInstance().readChannelProduct("gem_60", "1124") != null);
        assertEquals("qy_gem_60", SkuListManager.getInstance().readChannelProduct("gem_60", "1124").getGoodsId());
    }

    @Test
    public void payLimitComesBack() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        SdkEventManager.register(this);
        TtxLimitResultEvent result = (TtxLimitResultEvent) post(new TtxLimitEvent.Builder().platformUId("pu1").amount(6).build());
        assertEquals(200, result.getRes().getCode());
    }

    @Test
    public void orderVerifyAndStatusOfACreatedOrder() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        SdkEventManager.register(this);
        // Logs a role into server 1 and pays for gem_60. The pay result event carries the platform
        // order id that the verify and status requests below both use.
        AppHost.call("notifyLoginServerSuc", "{\"server_id\":\"1\",\"role_id\":\"r1\",\"role_name\":\"Hero\"}");
        AppHost.call("pay", "{\"gameOrderId\":\"g1\",\"gameExt\":\"e1\",\"deliveryAddress\":\"\",\"amount\":\"6\",\"productCode\":\"gem_60\","
                + "\"productTitle\":\"t\",\"productName\":\"n\",\"productDes\":\"d\",\"isCurrencyProduct\":\"1\"}");
        // Waits on the list directly instead of through post, because pay goes through
        // AppHost.call, not a posted event.
        Wait.until(() -> !results.isEmpty());
        String order = ((SdkPayResultEvent) results.get(0)).getPaymentInfo().getPlatformOrderId();

        OrderVerifyEvent verify = new OrderVerifyEvent();
        verify.orderId = "g1";
        verify.pfOrderId = order;
        verify.shipMark = 1;
        OrderVerifyResultEvent verified = (OrderVerifyResultEvent) post(verify);
        assertEquals(200, verified.getRes().getCode());
        // The verify answer must echo the platform order id that was sent.
        assertEquals(order, verified.getPfOrderId());

        QueryOrderBean bean = new QueryOrderBean();
        bean.platformOrderId = order;
        ArrayList<QueryOrderBean> orders = new ArrayList<>();
        orders.add(bean);
        QueryOrderStatusEvent query = new QueryOrderStatusEvent();
        // The query names the order by platform order id under channel 1124. The verified order is
        // expected at step 1.
        query.queryOrderStatusData = new QueryOrderStatusData.Builder().payChannelId(1124).orderParams(orders).build();
        QueryOrderStatusResultEvent status = (QueryOrderStatusResultEvent) post(query);
        assertEquals(1, status.resultData.getOrderParams().get(0).step);
    }
}
