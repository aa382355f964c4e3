/*
 * Download request event holding an Activity, a version code and a download URL. The nested
 * Builder takes the event type up front and the other values through chained setters. The public
 * constructor copies everything from that Builder, and the event offers getters only.
 */
package com.brirator.core.common.event.download;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class DownloadEvent extends SdkEvent {
    private Activity activity;
    private int versionCode;
    private String downloadUrl;

    public DownloadEvent(Builder builder) {
        // The type comes from the Builder, so one class serves any EventType passed to it.
        setEventType(builder.eventType);
        this.activity = builder.activity;
        this.versionCode = builder.versionCode;
        this.downloadUrl = builder.downloadUrl;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public static class Builder {
        private EventType eventType;
        private Activity activity;
        private int versionCode;
        private String downloadUrl;

        /**
         * The type is the one value the Builder asks for at construction. The others default to
         * null, or 0 for versionCode.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        /**
         * Every call creates a new event from the builder's current values.
         */
        public DownloadEvent build() {
            return new DownloadEvent(this);
        }
    }
}
