/*
 * A mutable SDK event carrying whether the user is real-name verified, the user's age, login
 * platform and auth token. Each field has a plain setter and getter that store and return the
 * value unchanged. No event type is set here, and fields hold Java defaults (false, 0, null) until
 * set.
 */
package com.brirator.task.realname.event;

import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.event.SdkEvent;

public class AllowAntiaddictionEvent extends SdkEvent {

    /** 是否实名*/
    private boolean isRealName;

    private PlatformDef platformDef;

    /** 用户年龄 */
    private int age;

    /** 用户登录平台称 */
    private String platformId;

    private String authToken;



    /**
     * Reads the isRealName field, which setRealName writes.
     */
    public boolean isRealName() {
        return isRealName;
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    public void setPlatformDef(PlatformDef platformDef) {
        this.platformDef = platformDef;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
