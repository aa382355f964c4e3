/*
 * Read-only result of an order verification: the base result plus the order id and platform order
 * id, set once from the Builder and exposed through getters.
 */
package com.brirator.task.ttx.event;

import com.brirator.core.common.entity.BaseResult;

public class OrderVerifyResultEvent {
    private BaseResult res;
    private String orderId;
    private String pfOrderId;

    private OrderVerifyResultEvent() {
    }

    /**
     * Copies the three builder values; any that were never set are null.
     */
    private OrderVerifyResultEvent(Builder builder) {
        this.res = builder.res;
        this.orderId = builder.orderId;
        this.pfOrderId = builder.pfOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPfOrderId() {
        return pfOrderId;
    }

    public BaseResult getRes() {
        return res;
    }


    /**
     * Setters return the builder for chaining, can be called in any order, and the last value
     * passed wins.
     */
    public static final class Builder {

        private BaseResult res;
        private String orderId;
        private String pfOrderId;

        public Builder() {
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder pfOrderId(String val) {
            pfOrderId = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public OrderVerifyResultEvent build() {
            return new OrderVerifyResultEvent(this);
        }
    }


}
