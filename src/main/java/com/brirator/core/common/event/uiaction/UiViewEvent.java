/*
 * Bundles what a UI screen action needs into a read-only holder: the host Activity or Fragment,
 * the UiViewAction, user id, auth token, one role or an array of roles, and two view flags. Values
 * can only come in through the Builder, because the constructor is private. build() copies each
 * builder field once, so later setter calls on the same builder do not reach an event already
 * built. Unlike the splash and result events, it does not extend SdkEvent.
 */
package com.brirator.core.common.event.uiaction;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.entity.RoleInfo;

public class UiViewEvent {

    private Activity activity;
    private Fragment fragment;

    private UiViewAction action;
    private String authToken;
    private String userId;
    private RoleInfo roleInfo;
    /**
     * Kept by reference: getRoleInfos returns the same array the caller passed to the builder.
     */
    private RoleInfo[] roleInfos;

    private boolean allowBackBtn;
    private boolean allowTriggerLoginCallback;

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public UiViewAction getAction() {
        return action;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAllowBackBtn() {
        return allowBackBtn;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public RoleInfo[] getRoleInfos() {
        return roleInfos;
    }

    public boolean isAllowTriggerLoginCallback() {
        return allowTriggerLoginCallback;
    }

    /**
     * Copies field by field with no checks, so any field left unset on the builder is null or
     * false here.
     */
    private UiViewEvent(Builder builder) {
        activity = builder.activity;
        fragment = builder.fragment;
        action = builder.action;
        userId = builder.userId;
        authToken = builder.authToken;
        allowBackBtn = builder.allowBackBtn;
        roleInfo = builder.roleInfo;
        roleInfos = builder.roleInfos;
        allowTriggerLoginCallback = builder.allowTriggerLoginCallback;
    }

    public static class Builder {
        private Activity activity;
        private Fragment fragment;

        private UiViewAction action;
        private String authToken;
        private String userId;
        private RoleInfo roleInfo;
        private RoleInfo[] roleInfos;

        /**
         * Both flags stay false unless setViewState is called, and that call always sets the pair
         * together.
         */
        private boolean allowBackBtn = false;
        private boolean allowTriggerLoginCallback = false;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder action(UiViewAction action) {
            this.action = action;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder roleInfo(RoleInfo roleInfo) {
            this.roleInfo = roleInfo;
            return this;
        }

        public Builder roleInfos(RoleInfo[] roleInfos) {
            this.roleInfos = roleInfos;
            return this;
        }

        /**
         * Takes both flags in one call, so a caller who wants to change one flag must restate the
         * other.
         */
        public Builder setViewState(boolean allowBackBtn, boolean allowTriggerLoginCallback) {
            this.allowBackBtn = allowBackBtn;
            this.allowTriggerLoginCallback = allowTriggerLoginCallback;
            return this;
        }

        public UiViewEvent build() {
            return new UiViewEvent(this);
        }
    }
}
