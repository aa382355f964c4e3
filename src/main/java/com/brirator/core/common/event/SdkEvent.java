/*
 * Base event holding a single EventType. The no-argument constructor leaves it null until
 * setEventType is called, and the setter can also replace a type set through the constructor.
 */
package com.brirator.core.common.event;

import com.brirator.core.common.constant.EventType;

/**
 * SDK事件基类
 * <p>
 * Subclasses set their type either through the constructor or with setEventType. The type stays
 * null when neither is done, so subscribers should compare it rather than switch on it.
 */
public class SdkEvent {
    private EventType eventType;

    public SdkEvent() {
    }

    public SdkEvent(EventType eventType) {
        this.eventType = eventType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
