/*
 * Holds age, real-name status, platform, user id and two tokens. It can only be filled through
 * Builder, because the class has getters and no setters. The no-argument constructor leaves age 0,
 * the flag false and the other fields null, the same defaults that Builder starts with.
 */
package com.brirator.core.entrance.bean;

import com.brirator.core.common.constant.PlatformDef;

/**
 * 防沉迷认证需要的相关信息
 */
public class UserInfo {
    /** 认证年龄 */
    private int age = 0;
    /** 是否已经实名认证 */
    private boolean isRealName = false;
    private PlatformDef platformDef;
    private String userId;
    private String platformToken;
    private String authToken;

    public UserInfo() {

    }

    /**
     * Copies all six Builder fields as they are, with no checks; a null builder throws
     * NullPointerException.
     */
    public UserInfo(Builder builder) {
        this.age = builder.age;
        this.isRealName = builder.isRealName;
        this.platformDef = builder.platformDef;
        this.userId = builder.userId;
        this.platformToken = builder.platformToken;
        this.authToken = builder.authToken;
    }

    public int getAge() {
        return age;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public String getUserId() {
        return userId;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public static class Builder {
        private int age = 0;
        private boolean isRealName = false;
        private PlatformDef platformDef;
        private String userId;
        private String platformToken;
        private String authToken;

        public Builder() {
        }

        public Builder age(int val) {
            age = val;
            return this;
        }

        public Builder isRealName(boolean val) {
            isRealName = val;
            return this;
        }

        public Builder platformDef(PlatformDef val) {
            platformDef = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder platformToken(String val) {
            platformToken = val;
            return this;
        }

        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        /**
         * Each call returns a new instance. Later setter calls on the same builder do not change
         * objects that were already built.
         */
        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
