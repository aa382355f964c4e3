/*
 * The result of a share, carried back to the game as an SdkEvent. It holds a single BaseResult,
 * and its type is always SHARE_RES.
 */
package com.brirator.core.common.event.share;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

/**
 * 分享结果返回给游戏方
 *
 */
public class ShareResultEvent extends SdkEvent {

    private BaseResult res;

    /**
     * Fixes the type to SHARE_RES and copies the result, which stays null if res() was never
     * called.
     */
    private ShareResultEvent(Builder builder) {
        setEventType(EventType.SHARE_RES);
        res = builder.res;
    }

    public BaseResult getRes() {
        return res;
    }

    public static final class Builder {
        private EventType eventType;
        private BaseResult res;

        public Builder() {
        }

        /**
         * Sets the outcome that getRes will return on the built event.
         */
        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public ShareResultEvent build() {
            return new ShareResultEvent(this);
        }
    }
}
