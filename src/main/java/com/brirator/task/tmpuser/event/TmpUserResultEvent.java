/*
 * Result event for the temporary-user call: a BaseResult with code and message, plus user, pwd and
 * overTime. Unlike the request event, it takes its event type from the builder, and TmpUserTask
 * always supplies TMPUSER_RES. Events built for failures set no credentials, leaving user and pwd
 * null and overTime 0.
 */
package com.brirator.task.tmpuser.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class TmpUserResultEvent extends SdkEvent {
    private String user;
    private String pwd;
    private int overTime;
    private BaseResult res;

    public static class Builder {

        private String user;
        private String pwd;
        private int overTime;
        private BaseResult res;
        private EventType eventType;

        public Builder() {
        }

        public Builder user(String val) {
            user = val;
            return this;
        }

        public Builder pwd(String val) {
            pwd = val;
            return this;
        }

        public Builder overTime(int val) {
            overTime = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }


        public Builder eventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public TmpUserResultEvent build() {
            return new TmpUserResultEvent(this);
        }
    }

    /**
     * Public, so a Builder can also be passed in directly. An eventType never set on the builder
     * reaches setEventType as null.
     */
    public TmpUserResultEvent(Builder builder) {
        this.user = builder.user;
        this.pwd = builder.pwd;
        this.overTime = builder.overTime;
        this.res = builder.res;
        setEventType(builder.eventType);
    }

    public int getOverTime() {
        return overTime;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    public BaseResult getRes() {
        return res;
    }
}
