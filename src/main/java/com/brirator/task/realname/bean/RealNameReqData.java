/*
 * A request body for real-name verification. As a BasePostData it can be passed to
 * RealNameTask.realNameVerification, which serialises it with Gson. The private constructor copies
 * the four Builder fields once and there are no setters, so values are fixed after build, and any
 * field not set stays null.
 */
package com.brirator.task.realname.bean;

import com.brirator.task.entity.request.BasePostData;

public class RealNameReqData extends BasePostData {


    private String idCard;
    private String name;
    private String platformUId;

    private String authToken;

    /**
     * Only these four fields are copied here; inherited BasePostData state is left as its own
     * construction set it.
     */
    private RealNameReqData(Builder builder) {
        idCard = builder.idCard;
        name = builder.name;
        platformUId = builder.platformUId;
        authToken = builder.authToken;
    }


    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public static class Builder {
        private String idCard;
        private String name;
        private String platformUId;
        private String authToken;

        public Builder idCard(String val) {
            idCard = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        public RealNameReqData build() {
            return new RealNameReqData(this);
        }
    }
}
