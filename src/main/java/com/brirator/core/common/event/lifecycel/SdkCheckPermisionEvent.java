/*
 * A permission-check event that carries the activity, the permissions asked about, a parallel
 * array of results and a description text. It is created only through the Builder, whose
 * constructor requires the event type and passes it to the SdkEvent constructor. Only the
 * description can change after building, through setDes.
 */
package com.brirator.core.common.event.lifecycel;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 检查是否有权限
 *
 */
public class SdkCheckPermisionEvent extends SdkEvent {


    private Activity activity;

    private String[] permissions;

    /**
     * One flag per entry of permissions, taken in the same order. The arrays are stored as given,
     * so nothing here checks that their lengths match.
     */
    private boolean[] results;

    private String des;

    /**
     * Kept private so an event cannot be created without going through the Builder.
     */
    private SdkCheckPermisionEvent(){}

    /**
     * Hands the event type to the SdkEvent constructor first, then copies the remaining builder
     * fields.
     */
    private SdkCheckPermisionEvent(Builder builder) {
        super(builder.eventType);
        activity = builder.activity;
        permissions = builder.permissions;
        results = builder.results;
        des = builder.des;
    }

    public Activity getActivity() {
        return activity;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public boolean[] getResults() {
        return results;
    }

    public String getDes() {
        return des;
    }

    /**
     * The only mutator, so a receiver can change the description after the event is built.
     */
    public void setDes(String des) {
        this.des = des;
    }

    public static final class Builder {
        private EventType eventType;
        private Activity activity;
        private String[] permissions;
        private boolean[] results;
        private String des;

        /**
         * The event type is a constructor argument, so a builder always has one, though null is
         * not rejected.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder permissions(String[] val) {
            permissions = val;
            return this;
        }

        public Builder results(boolean[] val) {
            results = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        public SdkCheckPermisionEvent build() {
            return new SdkCheckPermisionEvent(this);
        }
    }
}
