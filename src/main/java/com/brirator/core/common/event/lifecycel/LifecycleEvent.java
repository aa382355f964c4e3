/*
 * An immutable snapshot of one Android lifecycle callback, such as a window focus change, an
 * activity result or a permission result. It can only be made through the nested Builder, which
 * copies every field into the private constructor. Each callback fills only the fields it needs,
 * so the rest keep Java defaults: null for objects, false for the focus flag and 0 for the request
 * and result codes. Unlike the other events here, it does not extend SdkEvent. The lifecycle type
 * tells a listener which fields are meaningful.
 */
package com.brirator.core.common.event.lifecycel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brirator.core.common.constant.LifecycleEventType;

/**
 * 监听生命周期
 * <p>
 */
public class LifecycleEvent{
    private LifecycleEventType lifecycleEventType;
    private Application application;
    private Activity activity;
    private boolean hasFocus;
    private int requestCode;
    private int resultCode;
    private Intent data;
    private String[] permissions;
    private int[] grantResults;

    /**
     * Copies each builder field once. There are no setters, so these values do not change after
     * build(), though the arrays can still be mutated through their references.
     */
    private LifecycleEvent(Builder builder) {
        lifecycleEventType = builder.lifecycleEventType;
        application = builder.application;
        activity = builder.activity;
        hasFocus = builder.hasFocus;
        requestCode = builder.requestCode;
        resultCode = builder.resultCode;
        data = builder.data;
        permissions = builder.permissions;
        grantResults = builder.grantResults;
    }

    public LifecycleEventType getLifecycleEventType() {
        return lifecycleEventType;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Only meaningful for a focus-change event. On any other type it reads false because the
     * builder was never told otherwise.
     */
    public boolean isHasFocus() {
        return hasFocus;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    /**
     * Returns the same array the builder received, not a copy. Changing its elements changes what
     * every holder of this event sees. This matches grantResults index by index when both come
     * from one permission callback.
     */
    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }

    /**
     * No field is required. build() succeeds even with nothing set, leaving the lifecycle type
     * null.
     */
    public static final class Builder {
        private LifecycleEventType lifecycleEventType;

        private Application application;
        private Activity activity;
        private boolean hasFocus;
        private int requestCode;
        private int resultCode;
        private Intent data;
        private String[] permissions;
        private int[] grantResults;

        public Builder() {
        }

        public Builder lifecycleEventType(LifecycleEventType val) {
            lifecycleEventType = val;
            return this;
        }

        public Builder application(Application val) {
            application = val;
            return this;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder hasFocus(boolean val) {
            hasFocus = val;
            return this;
        }

        public Builder requestCode(int val) {
            requestCode = val;
            return this;
        }

        public Builder resultCode(int val) {
            resultCode = val;
            return this;
        }

        public Builder data(Intent val) {
            data = val;
            return this;
        }

        /**
         * Stores the array reference itself, so the caller should not reuse or modify it after
         * building.
         */
        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder grantResults(int[] grantResults) {
            this.grantResults = grantResults;
            return this;
        }

        public LifecycleEvent build() {
            return new LifecycleEvent(this);
        }
    }

    /**
     * Appends the lifecycle type to Object's default class-and-hash text, for example
     * "...LifecycleEvent@1a2b Type:<type>", which is enough to tell events apart in logs.
     */
    @Override
    public String toString() {
        return super.toString() + " Type:" + this.lifecycleEventType;
    }
}
