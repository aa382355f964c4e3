/*
 * A payment-result event that carries the payment info and its BaseResult outcome. Its Builder
 * starts with PAY_RES as the event type but lets the caller override it. That type is applied
 * through the SdkEvent setter when the event is built.
 */
package com.brirator.core.common.event.pay;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.event.SdkEvent;

/**
 * 支付结果事件
 */
public class SdkPayResultEvent extends SdkEvent {

    private PaymentInfo paymentInfo;
    private BaseResult baseResult;

    /**
     * Private, so the builder's defaults, including the PAY_RES type, always apply unless
     * overridden there.
     */
    private SdkPayResultEvent(Builder builder) {
        setEventType(builder.eventType);
        paymentInfo = builder.paymentInfo;
        baseResult = builder.baseResult;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public BaseResult getBaseResult() {
        return baseResult;
    }

    public static final class Builder {
        private EventType eventType;

        private PaymentInfo paymentInfo;

        private BaseResult baseResult;

        /**
         * Defaults the type to PAY_RES. A plain build() with no eventType call yields a
         * payment-result event.
         */
        public Builder() {
            eventType = EventType.PAY_RES;
        }

        /**
         * Replaces the PAY_RES default; passing null leaves the built event with a null type.
         */
        public Builder eventType(EventType val) {
            eventType = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        public Builder baseResult(BaseResult val) {
            baseResult = val;
            return this;
        }

        public SdkPayResultEvent build() {
            return new SdkPayResultEvent(this);
        }
    }
}
