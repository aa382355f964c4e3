package com.brirator.task.ttx.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

/**
 * Response of order verification; it adds nothing to OpResult beyond constructors. The no-argument
 * form is for Gson, and the Builder form is for results made locally.
 */
public class OrderVerifyResData extends OpResult {
    public OrderVerifyResData(Builder builder) {
        super.setRes(builder.res);
        super.setExtArgs(builder.extArgs);
    }
    public OrderVerifyResData() {

    }

    /**
     * {@code OrderVerifyResData} builder static inner class.
     */
    public static final class Builder {
        /**
         * res has no default, so a built result without it has a null res.
         */
        private BaseResult res;
        private String extArgs;

        public Builder() {
        }

        /**
         * Sets the {@code res} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code res} to set
         * @return a reference to this Builder
         */
        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        /**
         * Sets the {@code extArgs} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code extArgs} to set
         * @return a reference to this Builder
         */
        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Returns a {@code OrderVerifyResData} built from the parameters previously set.
         *
         * @return a {@code OrderVerifyResData} built with parameters of this {@code OrderVerifyResData.Builder}
         */
        public OrderVerifyResData build() {
            return new OrderVerifyResData(this);
        }
    }
}
