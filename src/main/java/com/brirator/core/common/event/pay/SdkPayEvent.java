/*
 * A payment-request event that bundles the activity, the role info and the payment info. Its event
 * type is always PAY_REQ, fixed in the private constructor rather than chosen by the caller.
 * Instances come only from the Builder, and no field can change after build().
 */
package com.brirator.core.common.event.pay;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEvent;

/**
 * 支付请求的事件
 */
public class SdkPayEvent extends SdkEvent {

    private Activity activity;
    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;

    /**
     * Private, so callers cannot skip the Builder and end up with an event that has no PAY_REQ
     * type.
     */
    private SdkPayEvent() {
    }

    /**
     * Sets PAY_REQ regardless of builder state, then copies the three fields. Any the builder left
     * unset stay null.
     */
    private SdkPayEvent(Builder builder) {
        setEventType(EventType.PAY_REQ);
        activity = builder.activity;
        roleInfo = builder.roleInfo;
        paymentInfo = builder.paymentInfo;
    }

    public Activity getActivity() {
        return activity;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Has no event-type setter, unlike the result builder, since a request is always PAY_REQ.
     */
    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;

        public Builder() {
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder roleInfo(RoleInfo val) {
            roleInfo = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        public SdkPayEvent build() {
            return new SdkPayEvent(this);
        }
    }
}
