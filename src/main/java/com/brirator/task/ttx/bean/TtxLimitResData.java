/*
 * Result of a limit request with no fields of its own: the constructor only passes the base result
 * and extra args to the OpResult setters.
 */
package com.brirator.task.ttx.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

public class TtxLimitResData extends OpResult {

    public TtxLimitResData(Builder builder) {
        this.setRes(builder.res);
        this.setExtArgs(builder.extArgs);
    }


    public static class Builder {
        private BaseResult res;
        /**
         * Unlike the request builders, there is no default here, so extArgs stays null unless it
         * is set.
         */
        private String extArgs;

        public Builder() {
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public TtxLimitResData build() {
            return new TtxLimitResData(this);
        }
    }
}
