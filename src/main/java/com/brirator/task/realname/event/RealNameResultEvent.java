/*
 * An SDK event carrying the outcome of real-name verification: a BaseResult and an age. The event
 * type comes from the Builder constructor, and RealNameTask always passes REAL_NAME_RES. Age stays
 * 0 whenever the builder's age is not called, as in RealNameTask's failure and signature-error
 * paths.
 */
package com.brirator.task.realname.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class RealNameResultEvent extends SdkEvent {

    private int age;
    private BaseResult res;


    /**
     * The event type is applied through SdkEvent's setter before the fields are copied from the
     * builder.
     */
    private RealNameResultEvent(Builder builder) {
        setEventType(builder.eventType);
        age = builder.age;
        res = builder.res;
    }

    public int getAge() {
        return age;
    }

    public BaseResult getRes() {
        return res;
    }

    public static class Builder {
        private EventType eventType;

        private int age;
        private BaseResult res;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder age(int val) {
            age = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public RealNameResultEvent build() {
            return new RealNameResultEvent(this);
        }
    }
}
