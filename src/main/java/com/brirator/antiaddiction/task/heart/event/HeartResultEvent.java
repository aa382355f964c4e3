/*
 * Result event that HeartTask posts with type HEART_RES for each handled request. res carries the
 * code and message. On the normal path the four time fields are copied from HeartResData; on
 * failure only res is set and the others stay at null, false and 0. The res code tells whether the
 * time fields hold server values.
 */
package com.brirator.antiaddiction.task.heart.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class HeartResultEvent extends SdkEvent {

    /**
     * Holds the server result, or a locally built result with code 10402 or the signature error
     * code.
     */
    private BaseResult res;

    private boolean offline;
    private String totalTime;//累计游戏总时长 单位秒
    private String limitTime;//离下个时间阶段的时间差 单位秒
    private int allowTime;//允许的时间 单位秒 如果达不到心跳里的阶段时间要重新拉取

    /**
     * Private, so instances come only from Builder.build.
     */
    private HeartResultEvent(Builder builder) {
        super.setEventType(builder.eventType);
        this.res = builder.res;
        this.offline = builder.offline;
        this.totalTime = builder.totalTime;
        this.limitTime = builder.limitTime;
        this.allowTime = builder.allowTime;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public boolean isOffline() {
        return offline;
    }

    public int getAllowTime() {
        return allowTime;
    }

    public BaseResult getRes() {
        return res;
    }

    /**
     * The event type is fixed in the constructor, and each other value is set by its own chained
     * setter.
     */
    public static class Builder {
        private BaseResult res;
        private boolean offline;
        private String totalTime;
        private String limitTime;
        private int allowTime;
        private EventType eventType;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder offline(boolean val) {
            offline = val;
            return this;
        }

        public Builder totalTime(String val) {
            totalTime = val;
            return this;
        }

        public Builder limitTime(String val) {
            limitTime = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder allowTime(int allowTime) {
            this.allowTime = allowTime;
            return this;
        }

        public HeartResultEvent build() {
            return new HeartResultEvent(this);
        }
    }
}
