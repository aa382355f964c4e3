/*
 * A share-request event that carries the target platform, the activity and the ShareObject to
 * share. Its type is always SHARE_REQ. The three builder fields are fixed at build time. The share
 * type is the one field outside the Builder: it starts null and can only be set afterward through
 * setShareType.
 */
package com.brirator.core.common.event.share;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.share.ShareObject;

/**
 * 分享事件
 *
 */
public class ShareEvent extends SdkEvent {

    /**
     * 分享的平台
     */
    private String platform;

    /**
     * Not set by the Builder. It stays null until setShareType is called on the built event.
     */
    private String shareType;
    private Activity activity;
    private ShareObject shareObject;

    /**
     * Sets SHARE_REQ regardless of builder state, then copies platform, activity and share object.
     */
    private ShareEvent(Builder builder) {
        setEventType(EventType.SHARE_REQ);
        platform = builder.platform;
        activity = builder.activity;
        shareObject = builder.shareObject;
    }

    public String getPlatform() {
        return platform;
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }

    /**
     * The only mutator, used after building to record the share type.
     */
    public void setShareType(String shareType){
        this.shareType = shareType;
    }

    public String getShareType(){
        return shareType;
    }

    public static final class Builder {
        private String platform;
        private Activity activity;
        private ShareObject shareObject;

        public Builder() {
        }

        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder shareObject(ShareObject val) {
            shareObject = val;
            return this;
        }

        public ShareEvent build() {
            return new ShareEvent(this);
        }
    }
}
