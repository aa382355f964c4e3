/*
 * Carries the outcome of order creation: the role and payment info of the request, the base
 * result, a description, the pay data, a notify URL, the Activity and an account id. The Builder's
 * eight setters fill matching fields one to one, and build copies them into a new event. There are
 * no setters on the event itself, so it is read-only once built, and any field never given to the
 * builder is null.
 */
package com.brirator.task.ttx.event;

import android.app.Activity;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.TtxData;

public class CreateOrderResultEvent {

    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;
    private BaseResult res;
    private String des;
    private TtxData payData;
    private String notifyUrl;
    private Activity activity;
    private String accountId;


    private CreateOrderResultEvent() {
    }

    /**
     * Copies all eight builder fields. Adding a field means adding a builder field, its setter, an
     * assignment here and a getter, otherwise the value silently stays null.
     */
    private CreateOrderResultEvent(Builder builder) {
        this.roleInfo = builder.roleInfo;
        this.paymentInfo = builder.paymentInfo;
        this.res = builder.res;
        this.des = builder.des;
        this.payData = builder.payData;
        this.activity = builder.activity;
        this.notifyUrl = builder.notifyUrl;
        this.accountId = builder.accountId;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public BaseResult getRes() {
        return res;
    }

    public String getDes() {
        return des;
    }

    public TtxData getPayData() {
        return payData;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAccountId() {
        return accountId;
    }

    public static final class Builder {
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;
        private BaseResult res;
        private String des;
        private TtxData payData;
        private String notifyUrl;
        private Activity activity;
        private String accountId;


        public Builder() {
        }

        public Builder roleInfo(RoleInfo val) {
            roleInfo = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        public Builder payData(TtxData val) {
            payData = val;
            return this;
        }

        /**
         * The parameter shadows the builder field, which is why the assignment needs this.
         */
        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder notifyUrl(String val) {
            notifyUrl = val;
            return this;
        }

        public Builder accountId(String val) {
            accountId = val;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values, so changing the builder
         * afterwards does not touch events already built, although the referenced objects are
         * shared.
         */
        public CreateOrderResultEvent build() {
            return new CreateOrderResultEvent(this);
        }
    }
}
