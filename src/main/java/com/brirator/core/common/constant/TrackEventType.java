/*
 * Enum of statistics event types, each storing the id string its constructor receives in eventId.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 数据统计事件类型
 * <p>
 * Each constant carries the event id that DataManager reports to the statistics service
 * (TrackEvent.getEventType().eventId). This build posts no TrackEvent, so no constant is declared
 * yet.
 */
public enum TrackEventType {
    /**
     * The lone semicolon ends an empty constant list, which Java requires before the field and
     * constructor.
     */
    ;

    public final String eventId;

    TrackEventType(String eventId) {
        this.eventId = eventId;
    }
}
