/*
 * Response of the heart upload, extending OpResult, which supplies the res and extArgs parts.
 * HeartTask parses the JSON into this class and reads it through the getters into a
 * HeartResultEvent. The private constructor means code can only create it through the Builder. The
 * two time values held as strings pass through unparsed, while allow_time is an int.
 */
package com.brirator.antiaddiction.task.heart.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

/**
 * Description:  心跳包回包
 */

public class HeartResData extends OpResult {

    private String total_time;//累计游戏总时长 单位秒
    private boolean offline;// 是否离线状态
    /**
     * Kept as a string and handed on unparsed to HeartResultEvent.limitTime.
     */
    private String limit_time;//距离限制到下个阶段累计游戏时间
    private int allow_time;// 允许达到的时间 单位秒


    public String getLimit_time() {
        return limit_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public boolean isOffline() {
        return offline;
    }

    public int getAllow_time() {
        return allow_time;
    }

    /**
     * res and extArgs go through the OpResult setters; anything the Builder never set stays null,
     * false or 0.
     */
    private HeartResData(Builder builder) {
        setRes(builder.res);
        setExtArgs(builder.extArgs);
        this.offline = builder.offline;
        this.total_time = builder.total_time;
        this.limit_time = builder.limit_time;
        this.allow_time = builder.allow_time;
    }


    /**
     * Every setter returns the same Builder, so calls can be chained before build.
     */
    public static final class Builder {
        private BaseResult res;
        private String extArgs;
        private boolean offline;
        private String total_time;
        private String limit_time;
        private int allow_time;

        public Builder() {
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public Builder extArgs(String val) {
            extArgs = val;
            return this;
        }

        public Builder offline(boolean val) {
            offline = val;
            return this;
        }

        public Builder total_time(String val) {
            total_time = val;
            return this;
        }

        public Builder limit_time(String val) {
            limit_time = val;
            return this;
        }

        public Builder allow_time(int val) {
            allow_time = val;
            return this;
        }

        /**
         * Each call creates a new response object from the Builder's current values.
         */
        public HeartResData build() {
            return new HeartResData(this);
        }
    }
}
