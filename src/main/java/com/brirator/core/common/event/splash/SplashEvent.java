/*
 * Carries a splash-screen request as an SdkEvent of type SPLASH_REQ. Callers fill a Builder with
 * the Activity and a duration in seconds, and build() passes the builder to the constructor, which
 * copies both values.
 */
package com.brirator.core.common.event.splash;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class SplashEvent extends SdkEvent {

    private Activity activity;
    private int secondTime = 5;

    public SplashEvent(Builder builder) {
        super(EventType.SPLASH_REQ);
        activity = builder.activity;
        // Overrides the field's initial 5 with the builder value, which is 0 if setSecondTime was
        // never called.
        secondTime = builder.secondTime;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getSecondTime() {
        return secondTime;
    }

    public static class Builder {

        private Activity activity;
        private int secondTime;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setSecondTime(int second) {
            this.secondTime = second;
            return this;
        }

        public SplashEvent build() {
            return new SplashEvent(this);
        }
    }

}
