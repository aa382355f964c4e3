/*
 * Carries the outcome of a third-party account action: the EventType, platform, uid and tokens,
 * account name, password, phone code, result, description and extra arguments. Values come only
 * from the nested Builder. After building, only the event type can change, through setEventType.
 */
package com.brirator.task.thirdlogin.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;

/**
 * 第三方账号结果
 */
public class ThirdAccountResultEvent {
    /**
     * The only field with a setter, so one result can be re-tagged with another type without
     * rebuilding it.
     */
    private EventType eventType;
    private PlatformDef platformDef;

    private String platformUid;
    private String platformToken;
    private String accountName;
    private String password;
    private String phoneCode;
    private BaseResult res;
    private String des;
    private String accountToken;
    private String extArgs;

    /**
     * Copies all eleven builder values. Any that were not set stay null.
     */
    private ThirdAccountResultEvent(Builder builder) {
        eventType = builder.eventType;
        platformDef = builder.platformDef;
        platformUid = builder.platformUid;
        platformToken = builder.platformToken;
        accountName = builder.accountName;
        password = builder.password;
        phoneCode = builder.phoneCode;
        accountToken = builder.accountToken;
        res = builder.res;
        des = builder.des;
        extArgs = builder.extArgs;
    }

    public EventType getEventType() {
        return eventType;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public BaseResult getRes() {
        return res;
    }

    public String getDes() {
        return des;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getExtArgs() {
        return extArgs;
    }

    /**
     * Collects the values before construction. platformDef is set by loginPlatform, not by a
     * method of the same name.
     */
    public static final class Builder {
        private EventType eventType;
        private PlatformDef platformDef;
        private String platformUid;
        private String platformToken;
        private String accountName;
        private String password;
        private String phoneCode;
        private BaseResult res;
        private String des;
        private String accountToken;
        private String extArgs;

        /**
         * Requires the event type up front. Unlike the built event, the builder has no way to
         * change it afterwards.
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        /**
         * Named after login, but it fills platformDef, which getPlatformDef returns on the built
         * event.
         */
        public Builder loginPlatform(PlatformDef val) {
            platformDef = val;
            return this;
        }

        public Builder platformUid(String val) {
            platformUid = val;
            return this;
        }

        public Builder platformToken(String val) {
            platformToken = val;
            return this;
        }

        public Builder accountName(String val) {
            accountName = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder phoneCode(String val) {
            phoneCode = val;
            return this;
        }

        public Builder accountToken(String val) {
            accountToken = val;
            return this;
        }

        /**
         * res and des are independent: the builder neither derives one from the other nor checks
         * that either is set.
         */
        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        /**
         * Returns a new event from the current values without resetting the builder. The builder
         * replaces references rather than changing them, so earlier events keep the values they
         * were built with.
         */
        public ThirdAccountResultEvent build() {
            return new ThirdAccountResultEvent(this);
        }
    }
}
