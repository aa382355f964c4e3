/*
 * Marks a splash-screen result as an SdkEvent of type SPLASH_RES; it carries no data, and its
 * Builder only creates it.
 */
package com.brirator.core.common.event.splash;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class SplashResultEvent extends SdkEvent {

    public SplashResultEvent(Builder builder) {
        super(EventType.SPLASH_RES);
    }

    public static class Builder {

        public SplashResultEvent build() {
            return new SplashResultEvent(this);
        }

    }
}
