/*
 * Sends the SDK's pay and goods requests to the server and reports each outcome as an event on
 * SdkEventManager instead of returning it. Each request method follows the same path: the request
 * bean becomes JSON through GsonUtil, is posted with OkHttpUtil to a URL built by TaskConfig, and
 * the callback turns a network failure, a null body or the server's code into an event. In every
 * call except the order-status query, a success code whose isVerified() is false is reported as
 * that call's FAIL_SIGNATURE_ERROR. The only shared state is the queryList flag on the single
 * instance, which keeps at most one goods-list request pending.
 */
package com.brirator.task.ttx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.ttx.bean.CreateOrderData;
import com.brirator.task.ttx.bean.CreateOrderResultData;
import com.brirator.task.ttx.bean.OrderVerifyReqData;
import com.brirator.task.ttx.bean.OrderVerifyResData;
import com.brirator.task.ttx.bean.QueryOrderStatusData;
import com.brirator.task.ttx.bean.QueryOrderStatusResultData;
import com.brirator.task.ttx.bean.QuerySkusReqData;
import com.brirator.task.ttx.bean.QuerySkusResData;
import com.brirator.task.ttx.bean.TtxLimitReqData;
import com.brirator.task.ttx.bean.TtxLimitResData;
import com.brirator.task.ttx.event.CreateOrderResultEvent;
import com.brirator.task.ttx.event.OrderVerifyResultEvent;
import com.brirator.task.ttx.event.QueryOrderStatusResultEvent;
import com.brirator.task.ttx.event.QuerySkusEvent;
import com.brirator.task.ttx.event.QuerySkusResultEvent;
import com.brirator.task.ttx.event.TtxLimitResultEvent;
import com.brirator.task.ttx.status.CreateOrderStatusCode;
import com.brirator.task.ttx.status.OrderVerifyStatusCode;
import com.brirator.task.ttx.status.QueryOrderStatusCode;
import com.brirator.task.ttx.status.QuerySkusStatusCode;
import com.brirator.task.ttx.status.TtxLimitStatusCode;

public class TtxTask {
    /**
     * Set while a goods-list request is pending and cleared when its answer or failure arrives.
     * While it is true, querySkus returns without sending anything.
     */
    private boolean queryList = false;
    /**
     * Private so that the holder below creates the only instance.
     */
    private TtxTask(){
    }
    public static TtxTask getInstance(){
        return TtxTaskHolder.TTXTASK;
    }
    /**
     * The JVM initialises this class once, on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    private static class TtxTaskHolder{
        private static TtxTask TTXTASK =new TtxTask();
    }
    /**
     * Posts exactly one TtxLimitResultEvent per callback. Non-success server codes are forwarded
     * unchanged.
     */
    public  void postUserTtxLimit(TtxLimitReqData limitReqData){
        String dataStr=GsonUtil.getInstance().toJson(limitReqData);
        String url= TaskConfig.buildTtxUrl("/sdk/Pay/userPayLimit", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, dataStr, new OkHttpCallBack<TtxLimitResData>() {
            @Override
            public void onFailure() {
                BaseResult result=new BaseResult(TtxLimitStatusCode.FAIL.getCode(),TtxLimitStatusCode.FAIL.getDes());
                SdkEventManager.postEvent(new TtxLimitResultEvent.Builder().res(result).build());
            }
            @Override
            public void onResponse(TtxLimitResData payLimitResData) {
                // A null body is handled like a network failure, so subscribers still get FAIL.
                if (payLimitResData==null){
                    onFailure();
                    return;
                }
                // The signature is checked only on a success code. Failure codes are forwarded
                // without it.
                if (TtxLimitStatusCode.SUCCESS.getCode() == payLimitResData.getRes().getCode()){
                    if (!payLimitResData.isVerified()){
                        BaseResult result=new BaseResult(TtxLimitStatusCode.FAIL_SIGNATURE_ERROR.getCode(),TtxLimitStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                        SdkEventManager.postEvent(new TtxLimitResultEvent.Builder().res(result).build());
                        return;
                    }
                }
                SdkEventManager.postEvent(new TtxLimitResultEvent.Builder().res(payLimitResData.getRes()).build());
            }
        },TtxLimitResData.class);
    }

    /**
     * The activity, paymentInfo and roleInfo are captured for the callback. paymentInfo is updated
     * in place from the response and then travels inside the event.
     */
    public void postCreateOrderData(final Activity activity, CreateOrderData createOrderData, final PaymentInfo paymentInfo, final RoleInfo roleInfo){
        String dataStr=GsonUtil.getInstance().toJson(createOrderData);
        String url= TaskConfig.buildTtxUrl("/sdk/Pay/order", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, dataStr, new OkHttpCallBack<CreateOrderResultData>() {
            @Override
            public void onFailure() {
                // On failure only the FAIL result and the requested product code are set. payData,
                // notifyUrl and accountId stay null in the event.
                CreateOrderResultData data = new CreateOrderResultData();
                BaseResult res = new BaseResult(CreateOrderStatusCode.FAIL.getCode(), CreateOrderStatusCode.FAIL.getDes());
                data.setRes(res);
                data.setProductCode(paymentInfo.getProductCode());
                handleCreataOrderResult(activity,data, paymentInfo, roleInfo);
            }

            @Override
            public void onResponse(CreateOrderResultData createOrderResult) {
                if (createOrderResult==null){
                    onFailure();
                    return;
                }
                // These copies run whatever the response code is. The response's product code is
                // replaced by the requested one, and paymentInfo takes the server's order id,
                // goods id, amount and currency, which may be null on an error answer.
                createOrderResult.setProductCode(paymentInfo.getProductCode());
                paymentInfo.setPlatformOrderId(createOrderResult.getPlatformOrderId());
                paymentInfo.setGoodsId(createOrderResult.getGoodsId());
                paymentInfo.setAmount(createOrderResult.getAmount());
                paymentInfo.setCurrency(createOrderResult.getCurrency());
                handleCreataOrderResult(activity,createOrderResult, paymentInfo, roleInfo);
            }
        },CreateOrderResultData.class);
    }
    /**
     * Turns an unverified success into FAIL_SIGNATURE_ERROR by changing the response's own res
     * object, then posts one CreateOrderResultEvent holding all the order details.
     */
    private void handleCreataOrderResult(Activity activity,CreateOrderResultData createOrderResult, PaymentInfo paymentInfo, RoleInfo roleInfo){
        if (CreateOrderStatusCode.SUCCESS.getCode() == createOrderResult.getRes().getCode()){
            if (!createOrderResult.isVerified()){
                createOrderResult.getRes().setCode(CreateOrderStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                createOrderResult.getRes().setMsg(CreateOrderStatusCode.FAIL_SIGNATURE_ERROR.getDes());
            }
        }
        SdkEventManager.postEvent(new CreateOrderResultEvent.Builder()
                .res(createOrderResult.getRes())
                .roleInfo(roleInfo)
                .paymentInfo(paymentInfo)
                .payData(createOrderResult.getPayData())
                .notifyUrl(createOrderResult.getNotifyUrl())
                .accountId(createOrderResult.getAccountId())
                .activity(activity)
                .build());
    }

    /**
     * Answers with a QuerySkusResultEvent, except on network failure or a null body, which instead
     * schedules a QuerySkusEvent.
     */
    public void querySkus(final QuerySkusReqData queryReqData) {
        // A call made while a request is pending is dropped, not queued, and gets no event of its
        // own.
        if (queryList){
            return;
        }
        // Set before sending. Every path then clears it: onFailure (also reached for a null body)
        // and a non-null onResponse.
        queryList = true;
        String dataStr=GsonUtil.getInstance().toJson(queryReqData);
        String url= TaskConfig.buildBaseCodeUrl("/sdk/Goods/getGoodsList",BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, dataStr, new OkHttpCallBack<QuerySkusResData>() {
            @Override
            public void onFailure() {
                // Cleared before the retry is scheduled, so a new querySkus call can send again.
                queryList=false;
                restart();
            }

            @Override
            public void onResponse(QuerySkusResData skusResult) {
                if (skusResult==null){
                    onFailure();
                    return;
                }
                // Cleared before any event is posted, so a subscriber that reacts to the result
                // can query again right away.
                queryList=false;
                if (skusResult.getRes().getCode()==QuerySkusStatusCode.SUCCESS.getCode()){
                    if (!skusResult.isVerified()){
                        // An unverified success gives a result event with no goods list.
                        fail(new BaseResult(QuerySkusStatusCode.FAIL_SIGNATURE_ERROR.getCode(),QuerySkusStatusCode.FAIL_SIGNATURE_ERROR.getDes()));
                        return;
                    }
                    SdkEventManager.postEvent(new QuerySkusResultEvent.Builder().projectList(skusResult.getGoods()).res(skusResult.getRes()).build());
                }else {
                    // A non-success server code is forwarded as is, also without goods.
                    fail(skusResult.getRes());
                }
            }

            private void fail(BaseResult res) {
                SdkEventManager.postEvent(new QuerySkusResultEvent.Builder().res(res).build());
            }

            // Each failure schedules one more QuerySkusEvent on the main thread after 2000 ms. No
            // QuerySkusResultEvent is posted for that failure.
            private void restart(){
                Handler handler=new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SdkEventManager.postEvent(new QuerySkusEvent.Builder().build());
                    }
                },2000);

            }
        },QuerySkusResData.class);
    }
    /**
     * Every event, success or failure, carries the request's orderId and pfOrderId, so a
     * subscriber can match it to its order.
     */
    public void orderVerify(final OrderVerifyReqData orderVerifyReqData){
        String dataStr=GsonUtil.getInstance().toJson(orderVerifyReqData);
        String url= TaskConfig.buildTtxUrl("/sdk/Pay/orderSdkVerify", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, dataStr, new OkHttpCallBack<OrderVerifyResData>() {
            @Override
            public void onFailure() {
                fail(new BaseResult(OrderVerifyStatusCode.FAIL.getCode(),OrderVerifyStatusCode.FAIL.getDes()));
            }

            @Override
            public void onResponse(OrderVerifyResData orderVerifyResData) {
               if (orderVerifyResData==null){
                   onFailure();
                   return;
               }
               // First check: an unverified success ends here as FAIL_SIGNATURE_ERROR. Only a
               // verified success reaches the second check.
               if (OrderVerifyStatusCode.SUCCESS.getCode() == orderVerifyResData.getRes().getCode()){
                   if (!orderVerifyResData.isVerified()){
                       fail(new BaseResult(OrderVerifyStatusCode.FAIL_SIGNATURE_ERROR.getCode(),OrderVerifyStatusCode.FAIL_SIGNATURE_ERROR.getDes()));
                       return;
                   }
               }
               // Second check: a verified success is posted with the server's res, and any other
               // code goes through fail. Both paths build the same kind of event.
               if (orderVerifyResData.getRes().getCode()==OrderVerifyStatusCode.SUCCESS.getCode()){
                   SdkEventManager.postEvent(new OrderVerifyResultEvent.Builder().res(orderVerifyResData.getRes()).orderId(orderVerifyReqData.getOrderId())
                           .pfOrderId(orderVerifyReqData.getPfOrderId()).build());
               }else {
                   fail(orderVerifyResData.getRes());
               }

            }

            private void fail( BaseResult res) {
                SdkEventManager.postEvent(new OrderVerifyResultEvent.Builder().res(res).orderId(orderVerifyReqData.getOrderId())
                        .pfOrderId(orderVerifyReqData.getPfOrderId()).build());
            }

        },OrderVerifyResData.class);
    }
    /**
     * Takes the history flag from the request before sending, so it can be stamped onto whichever
     * result arrives, failure or response.
     */
    public void queryOrderStatus(QueryOrderStatusData queryOrderStatusData){
        final boolean history = queryOrderStatusData.isHistory();
        String dataStr=GsonUtil.getInstance().toJson(queryOrderStatusData);
        String url= TaskConfig.buildTtxUrl("/sdk/Pay/checkOrderDeliverByChannel", BasicInfo.getInstance());
        OkHttpUtil.getInstance().postJsonData(url, dataStr, new OkHttpCallBack<QueryOrderStatusResultData>() {
            @Override
            public void onFailure() {
                QueryOrderStatusResultData data = new QueryOrderStatusResultData.Builder()
                        .res(new BaseResult(QueryOrderStatusCode.FAIL.getCode(), QueryOrderStatusCode.FAIL.getDes()))
                        .isHistory(history)
                        .build();
                handleQueryOrderResult(data);
            }

            @Override
            public void onResponse(QueryOrderStatusResultData queryOrderResult) {
                if (queryOrderResult==null){
                    onFailure();
                    return;
                }
                // Overwrites any history value in the response with the request's flag.
                queryOrderResult.setHistory(history);
                handleQueryOrderResult(queryOrderResult);
            }
        },QueryOrderStatusResultData.class);

    }
    /**
     * Posts the data unchanged, whatever its res code, with no signature check, as the event's
     * resultData field.
     */
    private void handleQueryOrderResult(QueryOrderStatusResultData queryOrderResult){
        QueryOrderStatusResultEvent event = new QueryOrderStatusResultEvent();
        event.resultData = queryOrderResult;
        SdkEventManager.postEvent(event);
    }
}
