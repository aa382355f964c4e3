/*
 * Holds the init reply. On top of OpResult's result and extArgs, it carries a login-wait picture,
 * a URL, a heartbeat interval, login options, mandatory-update details and a customer-service QQ
 * group. InitTask receives it as the parsed type of the init HTTP reply, and on failure builds one
 * through the nested Builder with only res set. The class has getters but no setters of its own.
 */
package com.brirator.task.init.bean;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.task.entity.response.OpResult;

public class InitResData extends OpResult {
    /**
     * 登录等待的界面
     */
    private String loginPic;
    private String url;
    /**
     * 心跳间隔
     */
    private int heart;
    private boolean isEdition;
    private boolean needActCode;

    /**
     * Starts null and stays null unless a value is supplied, so callers of getThirdLoginAllow can
     * receive null.
     */
    private int[] thirdLoginAllow = null;
    private int mandatory_update;
    private String mandatory_update_url;
    /**
     * 更新版本显示
     */
    private String mandatory_update_version;
    /**
     * 更新apk大小
     */
    private float mandatory_update_size;
    /**
     * 强制更新描述
     */
    private String mandatory_update_txt;
    /**
     * 客服qq群
     */
    private String qqGroup;
    /**
     * 是否开启自有账号密码登录
     */
    private String openUserPwdLogin = "";

    public String getLoginPic() {
        return loginPic;
    }


    public String getUrl() {
        return url;
    }


    public int getHeart() {
        return heart;
    }


    public boolean isEdition() {
        return isEdition;
    }


    public boolean isNeedActCode() {
        return needActCode;
    }


    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
     * in this object.
     */
    public int[] getThirdLoginAllow() {
        return thirdLoginAllow;
    }

    public float getMandatory_update_size() {
        return mandatory_update_size;
    }

    public int getMandatory_update() {
        return mandatory_update;
    }

    public String getMandatory_update_url() {
        return mandatory_update_url;
    }

    public String getMandatory_update_version() {
        return mandatory_update_version;
    }

    public String getMandatory_update_txt() {
        return mandatory_update_txt;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    /**
     * Built objects hold an empty string here when openUserPwdLogin was never called on the
     * Builder, since the Builder starts it as "" too; passing null to the Builder still yields
     * null.
     */
    public String getOpenUserPwdLogin() {
        return openUserPwdLogin;
    }

    /**
     * Copies each Builder field, with res and extArgs going through OpResult's setters since those
     * fields live there.
     */
    private InitResData(Builder builder) {
        setRes(builder.res);
        setExtArgs(builder.extArgs);
        loginPic = builder.loginPic;
        url = builder.url;
        heart = builder.heart;
        isEdition = builder.isEdition;
        needActCode = builder.needActCode;
        thirdLoginAllow = builder.thirdLoginAllow;
        mandatory_update = builder.mandatory_update;
        mandatory_update_url = builder.mandatory_update_url;
        mandatory_update_version = builder.mandatory_update_version;
        mandatory_update_size = builder.mandatory_update_size;
        mandatory_update_txt = builder.mandatory_update_txt;
        qqGroup = builder.qqGroup;
        openUserPwdLogin = builder.openUserPwdLogin;
    }


    public static final class Builder {
        private BaseResult res;
        private String extArgs;
        private String loginPic;
        private String url;
        private int heart;
        private boolean isEdition;
        private boolean needActCode;
        private int[] thirdLoginAllow;
        private int mandatory_update;
        private String mandatory_update_url;
        private String mandatory_update_version;
        private float mandatory_update_size;
        private String mandatory_update_txt;
        private String qqGroup;
        private String openUserPwdLogin = "";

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

        /**
         * Named with a set prefix unlike most of its neighbours, but like them it only stores the
         * value and returns this Builder for chaining.
         */
        public Builder setLoginPic(String pic) {
            this.loginPic = pic;
            return this;
        }


        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }


        public Builder setHeart(int heart) {
            this.heart = heart;
            return this;
        }


        public Builder isEdition(boolean val) {
            isEdition = val;
            return this;
        }


        public Builder needActCode(boolean val) {
            needActCode = val;
            return this;
        }

        /**
         * Stores the caller's array by reference; later edits to that array also change any
         * InitResData built from this Builder.
         */
        public Builder thirdLoginAllow(int[] val) {
            thirdLoginAllow = val;
            return this;
        }

        public Builder mandatory_update(int val) {
            mandatory_update = val;
            return this;
        }

        public Builder mandatory_update_url(String val) {
            mandatory_update_url = val;
            return this;
        }

        public Builder mandatory_update_txt(String val) {
            mandatory_update_txt = val;
            return this;
        }

        public Builder mandatory_update_version(String val) {
            mandatory_update_version = val;
            return this;
        }

        /**
         * Float value copied as given; no unit or range is checked here.
         */
        public Builder mandatory_update_size(float val) {
            mandatory_update_size = val;
            return this;
        }

        public Builder qqGroup(String val) {
            qqGroup = val;
            return this;
        }

        public Builder openUserPwdLogin(String val) {
            openUserPwdLogin = val;
            return this;
        }

        /**
         * Each call creates a new InitResData from the Builder's current values; unset references
         * other than openUserPwdLogin stay null, and unset numbers and flags stay 0 or false.
         */
        public InitResData build() {
            return new InitResData(this);
        }
    }
}
