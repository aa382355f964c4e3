/*
 * Request body for a heart upload, extending BasePostData and built through its Builder. All
 * values are strings except the first-beat flag. The object takes the Builder's values at build
 * time, so later setter calls on the same Builder do not change an already built object.
 */
package com.brirator.antiaddiction.task.heart.bean;

import com.brirator.task.entity.request.BasePostData;

/**
 * Description: 心跳发送 Req
 */
public class HeartReqData extends BasePostData {

    private String platformUId;//通用登录账号ID
    private String accountType;//账号类型
    private String isRealName;//实名信息
    private String age;//年龄

    private int isFirstHeart;//是否为第一个心跳包，0忽略，1：是，2：否

    public int getIsFirstHeart() {
        return isFirstHeart;
    }

    /**
     * Copies each builder field once; no checks, so unset strings stay null.
     */
    public HeartReqData(Builder builder) {
        this.platformUId = builder.platformUId;
        this.accountType = builder.accountType;
        this.isRealName = builder.isRealName;
        this.age = builder.age;
        this.isFirstHeart = builder.isFirstHeart;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAge() {
        return age;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public static class Builder {
        private String platformUId;
        private String accountType;
        private String isRealName;
        private String age;
        /**
         * Stays 0, the ignore value, when isFirstHeart is never called.
         */
        private int isFirstHeart = 0;

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder accountType(String val) {
            accountType = val;
            return this;
        }

        public Builder isRealName(String val) {
            isRealName = val;
            return this;
        }

        public Builder age(String val) {
            age = val;
            return this;
        }

        public Builder isFirstHeart(int val) {
            isFirstHeart = val;
            return this;
        }

        /**
         * Each call returns a new object, so one Builder can produce several requests.
         */
        public HeartReqData build() {
            return new HeartReqData(this);
        }
    }
}
