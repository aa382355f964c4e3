/*
 * Reports the outcome of a UI screen action. The Builder takes the event type up front, plus an
 * optional BaseResult and the UiViewAction it answers, and the private constructor copies them
 * into an SdkEvent.
 */
package com.brirator.core.common.event.uiaction;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEvent;

public class UiViewResultEvent extends SdkEvent {

    private BaseResult res;
    private UiViewAction uiViewAction;

    private UiViewResultEvent(Builder builder) {
        // The event type is set after construction rather than passed to super, so SdkEvent needs
        // a usable no-argument constructor. The type here is whatever the caller gave the Builder,
        // not a fixed constant.
        setEventType(builder.eventType);
        uiViewAction = builder.uiViewAction;
        res = builder.res;
    }

    public BaseResult getRes() {
        return res;
    }

    public UiViewAction getUiViewAction() {
        return uiViewAction;
    }

    public static class Builder {

        /*** UI界面操作类型，见 com.brirator.core.common.constant.UiViewAction */
        private UiViewAction uiViewAction;

        /*** 事件类型 */
        private EventType eventType;

        /*** 执行结果 */
        private BaseResult res;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder res(BaseResult res) {
            this.res = res;
            return this;
        }

        public Builder uiViewAction(UiViewAction action) {
            this.uiViewAction = action;
            return this;
        }

        public UiViewResultEvent build() {
            return new UiViewResultEvent(this);
        }
    }
}
