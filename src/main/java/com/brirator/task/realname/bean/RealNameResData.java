/*
 * A response body for real-name verification: an OpResult with an added age. RealNameTask receives
 * it from OkHttpUtil through RealNameResData.class and reads getRes, isVerified and getAge to
 * build its result event.
 */
package com.brirator.task.realname.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

public class RealNameResData extends OpResult {


    private int age;


    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }


    /**
     * The builder path fills the inherited result and extArgs through the parent's setters, and
     * age defaults to 0 when the builder's age is not called.
     */
    private RealNameResData(Builder builder) {
        setRes(builder.res);
        setExtArgs(builder.extArgs);
        age = builder.age;
    }


    public static final class Builder {
        private BaseResult res;
        private String extArgs;
        private int age;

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

        public Builder age(int val) {
            age = val;
            return this;
        }

        public RealNameResData build() {
            return new RealNameResData(this);
        }
    }
}
