/*
 * Request body carrying a platform user id and an amount, plus extra args passed to BasePostData.
 * The Builder collects the values and the private constructor copies them. Since no setters exist
 * for the id or the amount, both are fixed once build returns.
 */
package com.brirator.task.ttx.bean;

import com.brirator.task.entity.request.BasePostData;

public class TtxLimitReqData extends BasePostData {

    private String platformUId;
    /**
     * Stored as a float; if Builder.amount is never called it stays 0.0f.
     */
    private float amount;

    public float getAmount() {
        return amount;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    private TtxLimitReqData(Builder builder) {
        super();
        setExtArgs(builder.extArgs);

        this.platformUId = builder.platformUId;
        this.amount = builder.amount;
    }


    public static final class Builder {
        /**
         * Defaults to an empty string so the request never carries a null extArgs unless one is
         * passed explicitly.
         */
        private String extArgs = "";
        private String platformUId;
        private float amount;

        public Builder() {
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder amount(float val) {
            amount = val;
            return this;
        }

        public TtxLimitReqData build() {
            return new TtxLimitReqData(this);
        }
    }
}
