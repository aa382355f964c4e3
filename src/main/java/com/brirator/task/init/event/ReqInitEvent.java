/*
 * An SDK event tagged INIT_REQ; its Builder takes no settings, so every built event carries only
 * that event type.
 */
package com.brirator.task.init.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class ReqInitEvent extends SdkEvent  {


    private ReqInitEvent(Builder builder) {
            setEventType(EventType.INIT_REQ);
    }


    public static final class Builder {

            public ReqInitEvent build() {
                return new ReqInitEvent(this);
            }
    }
}
