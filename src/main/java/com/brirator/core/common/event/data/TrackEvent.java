/*
 * Tracking record made of a TrackEventType, a string code, a description and a property map. It is
 * created either directly with a type or through the nested Builder. The Builder fills one hidden
 * instance in place, and build() hands that same instance back.
 */
package com.brirator.core.common.event.data;

import com.brirator.core.common.constant.TrackEventType;

import java.util.Map;

public class TrackEvent {
    protected TrackEventType eventType;
    public Map<String, String> properties;
    public String code;

    public String description;

    public TrackEvent(TrackEventType eventType) {
        this.eventType = eventType;
    }

    public TrackEventType getEventType() {
        return eventType;
    }

    public void setEventType(TrackEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The private constructor leaves every field null. Only the Builder uses it.
     */
    private TrackEvent() {
    }


    public static class Builder {
        private TrackEvent trackEvent;

        public Builder() {
            trackEvent = new TrackEvent();
        }

        public Builder eventType(TrackEventType eventType) {
            trackEvent.eventType = eventType;
            return this;
        }

        /**
         * The integer is stored as text: 404 becomes "404", and a null Integer becomes "null".
         */
        public Builder code(Integer code) {
            trackEvent.code = code + "";
            return this;
        }

        public Builder code(String code) {
            trackEvent.code = code;
            return this;
        }

        public Builder description(String description) {
            trackEvent.description = description;
            return this;
        }

        public Builder properties(Map<String, String> properties) {
            // The map is stored as given, so later changes the caller makes to it show up in the
            // event.
            trackEvent.properties = properties;
            return this;
        }

        /**
         * Returns the instance the builder has been filling. Setters called after build still
         * change that object, and repeated calls return the same object.
         */
        public TrackEvent build() {
            return trackEvent;
        }
    }

}
