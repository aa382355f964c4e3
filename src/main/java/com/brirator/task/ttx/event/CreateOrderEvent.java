/*
 * Event bundling the Android Activity, role info and payment info needed to start an order. The
 * fields are set once from the Builder and only read through getters. Both constructors are
 * private, so Builder.build is the only way to get an instance.
 */
package com.brirator.task.ttx.event;

import android.app.Activity;

import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;

public class CreateOrderEvent {

    /**
     * Holding the Activity here keeps it reachable for as long as the event itself is referenced.
     */
    private Activity activity;
    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;

    private CreateOrderEvent() {
    }

    private CreateOrderEvent(Builder builder) {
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


    public static final class Builder {
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;

        public Builder() {
        }

        /**
         * Setters may be called in any order and the last value wins; any field left unset reaches
         * the event as null.
         */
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

        public CreateOrderEvent build() {
            return new CreateOrderEvent(this);
        }
    }


}
