/*
 * Carries the outcome of an exit request back as an SdkEvent. It is built through the nested
 * Builder, which takes the event type up front and an optional exit flag. The flag stays false
 * unless isExit(true) is called.
 */
package com.brirator.core.common.event.exit;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 退出游戏的结果返回
 *
 */
public class ExitGameResultEvent extends SdkEvent {

    /**
     * 是否已经退出
     */
    private boolean isExit;

    /**
     * Copies the builder's type and flag. Later changes to the builder do not affect this event.
     */
    public ExitGameResultEvent(Builder builder) {
        setEventType(builder.eventType);
        this.isExit = builder.isExit;
    }

    public boolean isExit() {
        return isExit;
    }

    /**
     * Fluent builder. Each setter returns the same builder, so calls can be chained before
     * build().
     */
    public static class Builder {
        private EventType eventType;
        private boolean isExit;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        /**
         * Sets whether the game has exited; if never called, the flag defaults to false.
         */
        public Builder isExit(boolean val) {
            isExit = val;
            return this;
        }

        public ExitGameResultEvent build() {
            return new ExitGameResultEvent(this);
        }
    }
}
