/*
 * Event that Heartbeat posts on each tick with type HEART_REQ, carrying the user's account fields
 * as strings plus the first-beat flag. Its data fields match HeartReqData one to one. The event
 * type is the only value the Builder requires; every other field is optional and stays null or 0
 * when unset.
 */
package com.brirator.antiaddiction.task.heart.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class HeartEvent extends SdkEvent{

    private String platformUId;//通用登录账号ID
    private String accountType;//账号类型
    private String isRealName;//实名信息
    private String age;//年龄
    private int isFirstHeart;//是否为第一个心跳包，0：不映射，1：是，2否

    /**
     * The event type comes from the Builder, so the caller chooses it; Heartbeat passes HEART_REQ.
     */
    public HeartEvent(Builder builder) {
        super.setEventType(builder.eventType);
        this.platformUId = builder.platformUId;
        this.accountType = builder.accountType;
        this.isRealName = builder.isRealName;
        this.age = builder.age;
        this.isFirstHeart = builder.isFirstHeart;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAge() {
        return age;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public int getIsFirstHeart() {
        return isFirstHeart;
    }

    public static class Builder {
        private String platformUId;
        private String accountType;
        private String isRealName;
        private String age;
        /**
         * 0 unless set; Heartbeat always sets 1 or 2 from its isFirst flag.
         */
        private int isFirstHeart = 0;
        private EventType eventType;

        /**
         * Takes the event type up front because the constructor passes it to SdkEvent.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder accountType(String val) {
            accountType = val;
            return this;
        }

        public Builder isRealName(String val) {
            isRealName = val;
            return this;
        }

        public Builder age(String val) {
            age = val;
            return this;
        }

        public Builder isFirstHeart(int val) {
            isFirstHeart = val;
            return this;
        }

        /**
         * Returns a new event each time; the Builder keeps its values for reuse.
         */
        public HeartEvent build() {
            return new HeartEvent(this);
        }
    }
}
