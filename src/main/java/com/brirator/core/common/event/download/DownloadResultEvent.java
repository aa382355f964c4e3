/*
 * Download progress event holding an integer state plus network speed, downloaded size and total
 * size as floats. Its only constructor takes the nested Builder, whose constructor sets the event
 * type and whose chained setters fill the rest. The constructor copies every value from the
 * Builder into the event, which exposes getters only.
 */
package com.brirator.core.common.event.download;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class DownloadResultEvent extends SdkEvent {
    private int state;
    private float networkSpeed;
    private float downloadSize;
    private float totalSize;

    public float getDownloadSize() {
        return downloadSize;
    }

    public float getNetworkSpeed() {
        return networkSpeed;
    }

    public float getTotalSize() {
        return totalSize;
    }

    public int getState() {
        return state;
    }

    /**
     * Values never set on the Builder arrive as 0, or 0.0 for the floats. The event type is always
     * the one the Builder was constructed with.
     */
    public DownloadResultEvent(Builder builder) {
        setEventType(builder.eventType);
        this.state = builder.state;
        this.networkSpeed = builder.networkSpeed;
        this.downloadSize = builder.downloadSize;
        this.totalSize = builder.totalSize;
    }

    /**
     * Each setter returns the same Builder, so calls can be chained before the Builder is passed
     * to the DownloadResultEvent constructor.
     */
    public static class Builder {
        private EventType eventType;
        private float networkSpeed;
        private float downloadSize;
        private float totalSize;
        private int state;

        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder state(int state) {
            this.state = state;
            return this;
        }

        public Builder networkSpeed(float networkSpeed) {
            this.networkSpeed = networkSpeed;
            return this;
        }

        public Builder downloadSize(float downloadSize) {
            this.downloadSize = downloadSize;
            return this;
        }

        public Builder totalSize(float totalSize) {
            this.totalSize = totalSize;
            return this;
        }

    }
}
