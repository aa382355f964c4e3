/*
 * Holds the input for a real-name request: the ID card number, name, platform user id and auth
 * token, plus the Activity and Fragment it came from. Unlike the other events here, it does not
 * extend SdkEvent. The private constructor copies every value from the nested Builder and there
 * are no setters, so the event is fixed once built. Fields not set on the builder stay null,
 * including either host.
 */
package com.brirator.task.realname.event;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class RealNameEvent {

    private String idCard;
    private String name;
    private String platformUId;

    private String authToken;

    /**
     * The Activity and Fragment are held as direct references, so the screens stay reachable for
     * as long as this event is.
     */
    private Activity activity;

    private Fragment fragment;

    private RealNameEvent(Builder builder) {
        idCard = builder.idCard;
        name = builder.name;
        platformUId = builder.platformUId;
        authToken = builder.authToken;
        activity = builder.activity;
        fragment = builder.fragment;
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

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class Builder {
        private String idCard;
        private String name;
        private String platformUId;
        private String authToken;
        private Activity activity;
        private Fragment fragment;

        /**
         * Each builder call overwrites the previous value for its field and returns the same
         * builder, so calls may come in any order.
         */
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

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder fragment(Fragment val) {
            fragment = val;
            return this;
        }

        public Builder authToken(String val) {
            authToken = val;
            return this;
        }

        public RealNameEvent build() {
            return new RealNameEvent(this);
        }
    }
}
