/*
 * An event that asks for the game to exit, carrying only the event type the caller passes in.
 */
package com.brirator.core.common.event.exit;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 退出游戏的事件
 *
 */
public class ExitGameEvent extends SdkEvent {
    /**
     * The type is stored through the SdkEvent setter after the implicit no-argument super
     * constructor runs.
     */
    public ExitGameEvent(EventType eventType) {
        setEventType(eventType);
    }
}
