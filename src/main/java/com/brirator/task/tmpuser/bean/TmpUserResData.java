/*
 * Reply of the temporary-user call: OpResult plus user, pwd and overTime. TmpUserTask receives it
 * after the HTTP layer parses the response. It checks isVerified and then copies these fields into
 * a TmpUserResultEvent.
 */
package com.brirator.task.tmpuser.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

public class TmpUserResData extends OpResult {

    private String user;
    private String pwd;
    private int overTime;

    /**
     * The inherited result and extra args go through OpResult's setters, while the class's own
     * three fields are assigned directly.
     */
    private TmpUserResData(Builder builder) {
        setRes(builder.res);
        setExtArgs(builder.extArgs);
        this.user = builder.user;
        this.pwd = builder.pwd;
        this.overTime = builder.overTime;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }

    public int getOverTime() {
        return overTime;
    }


    public static final class Builder {
        private BaseResult res;
        private String extArgs;
        private String user;
        private String pwd;
        /**
         * Being a primitive, overTime is 0 unless the builder sets it; it is never null.
         */
        private int overTime;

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

        public Builder user(String user) {
            this.user = user;
            return this;
        }

        public Builder pwd(String pwd) {
            this.pwd = pwd;
            return this;
        }

        public Builder overTime(int overTime) {
            this.overTime = overTime;
            return this;
        }

        public TmpUserResData build() {
            return new TmpUserResData(this);
        }
    }
}
