/*
 * A mutable record of one purchase as it passes through its stages: order creation, payment and
 * server notification. Each stage's BaseResult gets its own field, alongside the payment info and
 * the game-side order id. It is not an SdkEvent and has no builder. Fields start null or false and
 * are filled one by one through the setters, so a reader should check for null on any stage that
 * may not have run yet.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;

/**
 * 通知服务器结果
 */
public class NotifyServerResultEvent {

    /**
     * 最终游戏方的订单id
     */
    private String purchaseOrderId;

    /**
     * 支付信息
     */
    private PaymentInfo paymentInfo;

    /**
     * 创建订单的结果
     */
    private BaseResult createOrderResult;

    /**
     * 支付结果
     */
    private BaseResult paymentResult;

    /**
     * 通知服务器结果
     */
    private BaseResult notifyServerResult;
    /**
     * A flag set only through setSupplementary; false unless a caller sets it.
     */
    private boolean supplementary;
    /**
     * Marks a test order; false by default.
     */
    private boolean isTestOrder;

    /**
     * Empty constructor, so the object is usable before any stage has filled it in.
     */
    public NotifyServerResultEvent() {
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public BaseResult getCreateOrderResult() {
        return createOrderResult;
    }

    public void setCreateOrderResult(BaseResult createOrderResult) {
        this.createOrderResult = createOrderResult;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(BaseResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public BaseResult getNotifyServerResult() {
        return notifyServerResult;
    }

    public void setNotifyServerResult(BaseResult notifyServerResult) {
        this.notifyServerResult = notifyServerResult;
    }

    public boolean isSupplementary() {
        return supplementary;
    }

    public void setSupplementary(boolean supplementary) {
        this.supplementary = supplementary;
    }

    public boolean isTestOrder() {
        return isTestOrder;
    }

    /**
     * The setter drops the "is" prefix and the getter is isTestOrder, both following boolean bean
     * naming for the field isTestOrder.
     */
    public void setTestOrder(boolean testOrder) {
        isTestOrder = testOrder;
    }
}
