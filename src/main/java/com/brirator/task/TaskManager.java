/*
 * Singleton that receives SDK events from the event bus and turns each one into a request for the
 * matching task singleton: init, login, real-name, temporary user or payment (TtxTask).
 * Registration happens in the private constructor, so no handler runs until getInstance is first
 * called. Some handlers chain through the bus: a successful init result posts a QuerySkusEvent,
 * which this class receives again in onQuerySkusEvent and forwards to TtxTask.querySkus. Logout
 * results are not handled here but are re-posted as SdkAccountResultEvent. Every handler runs on
 * the main thread except the third-party login result, which runs on the posting thread.
 */
package com.brirator.task;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.task.init.InitTask;
import com.brirator.task.init.event.ReqInitEvent;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.init.status.InitStatusCode;
import com.brirator.task.realname.RealNameTask;
import com.brirator.task.realname.bean.RealNameReqData;
import com.brirator.task.realname.event.RealNameEvent;
import com.brirator.task.thirdlogin.LoginTask;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountResultEvent;
import com.brirator.task.thirdlogin.status.AccountStatusCode;
import com.brirator.task.tmpuser.TmpUserTask;
import com.brirator.task.tmpuser.event.TmpUserEvent;
import com.brirator.task.ttx.SkuListManager;
import com.brirator.task.ttx.TtxTask;
import com.brirator.task.ttx.bean.CreateOrderData;
import com.brirator.task.ttx.bean.OrderVerifyReqData;
import com.brirator.task.ttx.bean.QueryOrderStatusData;
import com.brirator.task.ttx.bean.QuerySkusReqData;
import com.brirator.task.ttx.bean.TtxLimitReqData;
import com.brirator.task.ttx.event.CreateOrderEvent;
import com.brirator.task.ttx.event.OrderVerifyEvent;
import com.brirator.task.ttx.event.QueryOrderStatusEvent;
import com.brirator.task.ttx.event.QuerySkusEvent;
import com.brirator.task.ttx.event.TtxLimitEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务管理器
 */
public class TaskManager {

    /**
     * Holder idiom: the JVM creates the instance once, on first access to this nested class, and
     * class loading makes that creation thread-safe.
     */
    private static class TaskManagerHolder {
        private static TaskManager TASKMANAGER = new TaskManager();
    }

    public static TaskManager getInstance() {
        return TaskManagerHolder.TASKMANAGER;
    }

    private TaskManager() {
        // Registering here ties subscription to the singleton's creation.
        // SkuListManager.getInstance is called only for its side effect, and its result is
        // discarded.
        SdkEventManager.register(this);
        SkuListManager.getInstance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {

        LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();

        // Each lifecycle type reaches the default branch, so a lifecycle event leads to no action.
        switch (lifecycleEventType) {
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initSuccess(ReqInitResultEvent initResultEvent) {

        // Only the SUCCESS code starts the sku fetch; any other init result posts nothing.
        if (initResultEvent.getRes().getCode() == InitStatusCode.SUCCESS.getCode()) {
            QuerySkusEvent querySkusEvent = new QuerySkusEvent.Builder().build();
            // 获取商品列表
            SdkEventManager.postEvent(querySkusEvent);
        }
    }

    /**
     * POSTING runs this on whatever thread posted the result, so LoginTask may be called off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onThirdLoginResultEvent(ThirdAccountResultEvent thirdAccountResultEvent) {

        BaseResult res = thirdAccountResultEvent.getRes();
        // 登录
        if (thirdAccountResultEvent.getEventType() == EventType.LOGIN_RES) {
            // Only AUTHORIZED leads to LoginTask; every other status code is dropped.
            switch (AccountStatusCode.fromStatusCode(res.getCode())) {
                case AUTHORIZED:
                    LoginTask.getInstance()
                        .handleThirdPlatformLoginSuccess(thirdAccountResultEvent);
                    break;
                default:
                    break;
            }
            // 登出
        } else if (thirdAccountResultEvent.getEventType() == EventType.LOGOUT_RES) {
            // 需要处理登出结果时，做相应的处理。现在是直接抛到业务层去做处理
            SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGOUT_RES).accountPlatform(thirdAccountResultEvent.getPlatformDef())
                    .res(thirdAccountResultEvent.getRes()).
                            build());

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNameEvent(RealNameEvent realName) {

        // Copies the four event fields into a request; the event itself is not passed on.
        RealNameReqData reqData = new RealNameReqData.Builder()
                .idCard(realName.getIdCard())
                .authToken(realName.getAuthToken())
                .name(realName.getName())
                .platformUId(realName.getPlatformUId())
                .build();


        RealNameTask.getInstance().realNameVerification(reqData);

    }

    /**
     * Shares the name realNameEvent with the handler above. EventBus and EventBusIndex tell the
     * two apart by parameter type, so a rename must change the index entry too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNameEvent(TmpUserEvent tmpUserEvent) {
        TmpUserTask.getInstance().createTmpUser(tmpUserEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrderEvent(CreateOrderEvent createOrderEvent) {
        // Role info, payment info and the payment channel are all dereferenced, so the event must
        // carry them non-null.
        RoleInfo roleInfo = createOrderEvent.getRoleInfo();
        PaymentInfo paymentInfo = createOrderEvent.getPaymentInfo();

        // Merges payment fields and role fields into one order request. The original objects and
        // the activity are also passed to TtxTask alongside it.
        CreateOrderData data = new CreateOrderData.Builder()
                .platformUId(paymentInfo.getPlatformUId())
                .authToken(paymentInfo.getAuthToken())
                .payChannelId(paymentInfo.getPayChannel().getChannelId())
                .productCode(paymentInfo.getProductCode())
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .roleLv(roleInfo.getRoleLevel())
                .gameOrderId(paymentInfo.getGameOrderId())
                .gameExt(paymentInfo.getGameExt())
                .amount(paymentInfo.getAmount())
                .currency(paymentInfo.getCurrency())
                .deliveryAddress(paymentInfo.getDeliveryAddress()).build();

        TtxTask.getInstance().postCreateOrderData(createOrderEvent.getActivity(), data, paymentInfo, roleInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayLimitEvent(TtxLimitEvent event) {

        // Only the user id and the amount are forwarded for the limit check.
        TtxLimitReqData data = new TtxLimitReqData.Builder()
                .platformUId(event.getPlatformUId())
                .amount(event.getAmount())
                .build();

        TtxTask.getInstance().postUserTtxLimit(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyEvent(OrderVerifyEvent event) {

        // Reads the event's public fields directly instead of using getters.
        OrderVerifyReqData data = new OrderVerifyReqData.Builder()
                .orderId(event.orderId)
                .pfOrderId(event.pfOrderId)
                .platformUId(event.platformUId)
                .shipMark(event.shipMark)
                .extArgs(event.extArgs)
                .build();

        TtxTask.getInstance().orderVerify(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuerySkusEvent(QuerySkusEvent event) {

        // The sku query carries no parameters, so the request is built empty whether it came from
        // initSuccess or from elsewhere.
        QuerySkusReqData data = new QuerySkusReqData.Builder()
                .build();

        TtxTask.getInstance().querySkus(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryOrderStatusEvent(QueryOrderStatusEvent event) {

        QueryOrderStatusData orderStatusData = event.queryOrderStatusData;

        // The prepared status data is passed through unchanged.
        TtxTask.getInstance().queryOrderStatus(orderStatusData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitEvent(ReqInitEvent reqInitEvent) {
        // The event's content is not read; its arrival alone triggers the init request.
        InitTask.getInstance().postInitData();
    }

}
