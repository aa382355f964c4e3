// Stand-in for the QY channel SDK's com.pgame.sdkall.entity.CallbackInfo (the signed-in account
// handed to SDKListener.onLogin, not in any registry).
package com.pgame.sdkall.entity;

public class CallbackInfo {
    public String platformId;
    public String platformUserId;
    public String userId;
    public String timestamp;
    public String sign;
}
