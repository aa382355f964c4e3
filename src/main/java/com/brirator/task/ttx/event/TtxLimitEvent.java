/*
 * Event carrying a platform user id and an amount. Both are copied from the Builder in the private
 * constructor and can only be read afterwards.
 */
package com.brirator.task.ttx.event;

public class TtxLimitEvent {

    private String platformUId;
    private float amount;

    private TtxLimitEvent(Builder builder) {
        this.platformUId = builder.platformUId;
        this.amount = builder.amount;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public float getAmount() {
        return amount;
    }


    public static final class Builder {
        private String platformUId;
        /**
         * Defaults to 0.0f when amount() is never called, while platformUId defaults to null.
         */
        private float amount;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder amount(float val) {
            amount = val;
            return this;
        }

        public TtxLimitEvent build() {
            return new TtxLimitEvent(this);
        }
    }
}
