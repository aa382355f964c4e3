/*
 * Read-only result of a limit check holding a single BaseResult. Instances come from
 * Builder.build, and res is null if it was never set.
 */
package com.brirator.task.ttx.event;

import com.brirator.core.common.entity.BaseResult;

public class TtxLimitResultEvent {
    private BaseResult res;

    private TtxLimitResultEvent() {
    }

    private TtxLimitResultEvent(Builder builder) {
        this.res = builder.res;
    }

    public BaseResult getRes() {
        return res;
    }


    public static final class Builder {
        private BaseResult res;

        public Builder() {
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public TtxLimitResultEvent build() {
            return new TtxLimitResultEvent(this);
        }
    }


}
