/*
 * Request event asking for a temporary user to be created. TmpUserTask.createTmpUser copies its
 * platform user id, auth token and refresh value into a TmpUserReqData. Every instance is typed
 * TMPUSER_REQ by its constructor, so callers cannot choose another type.
 */
package com.brirator.task.tmpuser.event;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;

public class TmpUserEvent extends SdkEvent {

    private String platformUId;
    private String authToken;
    private String refresh;

    private TmpUserEvent(Builder builder) {
        setEventType(EventType.TMPUSER_REQ);
        this.platformUId = builder.platformUId;
        this.authToken = builder.authToken;
        this.refresh = builder.refresh;
    }

    public String getRefresh() {
        return refresh;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getPlatformUId() {
        return platformUId;
    }


    /**
     * Setters chain by returning the builder; values left unset are null and are passed on as null
     * into the request body.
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

        public TmpUserEvent build() {
            return new TmpUserEvent(this);
        }
    }
}
