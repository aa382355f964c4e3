/*
 * Request body for the temporary-user call, holding platform user id, auth token and refresh
 * value. It is assembled through its Builder and serialized by Gson along with the fields it
 * inherits from BasePostData.
 */
package com.brirator.task.tmpuser.bean;

import com.brirator.task.entity.request.BasePostData;

public class TmpUserReqData extends BasePostData {
    private String platformUId;
    private String authToken;
    private String refresh;

    /**
     * Reachable only through Builder.build. Values are copied once and there are no setters, so
     * any value never set on the builder stays null in the request.
     */
    private TmpUserReqData(Builder builder) {
        this.platformUId = builder.platformUId;
        this.authToken = builder.authToken;
        this.refresh = builder.refresh;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getRefresh() {
        return refresh;
    }

    /**
     * Each setter returns the same builder so calls can be chained; build may be called with any
     * subset of values set.
     */
    public static final class Builder {
        private String platformUId;
        private String authToken;
        private String refresh;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        public Builder refresh(String val) {
            refresh = val;
            return this;
        }

        public TmpUserReqData build() {
            return new TmpUserReqData(this);
        }
    }
}
