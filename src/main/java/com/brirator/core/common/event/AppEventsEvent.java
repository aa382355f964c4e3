/*
 * Carries an app event's name, token and parameters, set only in the constructor and stored as
 * given, nulls included; AppEventsManager.onAppEventsEvent passes all three to trackEvent
 * unchanged.
 */
package com.brirator.core.common.event;

import java.util.Map;

/**
 * 应用事件(AppEvent)埋点
 * <p>
 * Posted on the SDK bus to have AppEventsManager hand one event to the attribution platforms.
 * Not an SdkEvent, so it carries no event type.
 */
public class AppEventsEvent {
    private String eventName;
    private String eventToken;
    private Map<String, String> params;

    public AppEventsEvent(String eventName, String eventToken, Map<String, String> params) {
        this.eventName = eventName;
        this.eventToken = eventToken;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
