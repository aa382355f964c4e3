/*
 * Event with no payload that requests an app-install record. Its only state is the
 * APPINSTALL_REQUEST type set in the private constructor, so instances come only from
 * Builder.build.
 */
package com.brirator.task.appinstall;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

/**
 * 创建【应用安装记录】时的请求类
 */
public class AppInstallEvent extends SdkEvent {

    public static final class Builder {

        public Builder() {
        }

        /**
         * 创建【应用安装记录】请求的Request对象
         *
         * @return Request
         */
        public AppInstallEvent build() {
            return new AppInstallEvent(this);
        }
    }

    private AppInstallEvent(Builder builder) {
        setEventType(EventType.APPINSTALL_REQUEST);
    }

}
