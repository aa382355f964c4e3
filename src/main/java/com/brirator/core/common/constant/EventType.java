/*
 * Lists the SDK's event types, each carrying a type name string read through getTypeName. Most
 * come as _REQ and _RES pairs for a request and its reply. Some stand alone, such as CLAUSE_EVENT,
 * AGREEMENT_PROXY and the two ANTIADDICTION entries.
 */
package com.brirator.core.common.constant;

/**
 * <p>
 * 事件类型
 */
public enum EventType {
    SPLASH_REQ("SPLASH_REQ"),//SDK启动页
    SPLASH_RES("SPLASH_RES"),//SDK启动页
    APPINSTALL_REQUEST("APPINSTALL_REQUEST"),//APP安装事件及参数
    INIT_REQ("INIT_REQ"),
    INIT_RES("INIT_RES"),
    CLAUSE_EVENT("CLAUSE_EVENT"),//协议同意
    INVITE_CODE_REQ("INVITE_CODE_REQ"),
    INVITE_CODE_RES("INVITE_CODE_RES"),
    CHECK_PERMISSIONS_REQ("CHECK_PERMISSIONS_REQ"),
    CHECK_PERMISSIONS_RES("CHECK_PERMISSIONS_RES"),
    LOGIN_REQ("LOGIN_REQ"),
    LOGIN_RES("LOGIN_RES"),
    LOGOUT_REQ("LOGOUT_REQ"),
    LOGOUT_RES("LOGOUT_RES"),
    CANCELLATION_ACCOUNT_REQ("CANCELLATION_ACCOUNT_REQ"),
    CANCELLATION_ACCOUNT_RES("CANCELLATION_ACCOUNT_RES"),
    LOGOUTACTIVATION_REQ("LOGOUTACTIVATION_REQ"),
    LOGOUTACTIVATION_RES("LOGOUTACTIVATION_RES"),
    /**
     * For this pair the type name differs from the constant name (CHECLLOGIN rather than
     * CHECKLOGIN), unlike every other entry. Code that compares getTypeName() results must use the
     * exact spelling shown, and it cannot substitute name().
     */
    CHECKLOGIN_REQ("CHECLLOGIN_REQ"),
    CHECKLOGIN_RES("CHECLLOGIN_RES"),
    AGREEMENT_PROXY("AGREEMENT_PROXY"),
    EXIT_REQ("EXIT_REQ"),
    EXIT_RES("EXIT_RES"),
    PAY_REQ("PAY_REQ"),
    PAY_RES("PAY_RES"),
    SHARE_REQ("SHARE_REQ"),
    SHARE_RES("SHARE_RES"),
    USERCENTER_REQ("USERCENTER_REQ"),//调用用户中心
    PHONE_CODE_REQ("PHONE_CODE_REQ"),//发送短信验证码
    PHONE_CODE_RES("PHONE_CODE_RES"),//发送短信验证码
    REAL_NAME_REQ("REAL_NAME_REQ"),  //实名认证
    REAL_NAME_RES("REAL_NAME_RES"),  //实名认证
    BIND_PHONE_REQ("BIND_PHONE_REQ"),//绑定手机号
    BIND_PHONE_RES("BIND_PHONE_RES"),//绑定手机号
    ACCOUNT_UPGRADE_REQ("ACCOUNT_UPGRADE_REQ"),//账号升级
    ACCOUNT_UPGRADE_RES("ACCOUNT_UPGRADE_RES"),//账号升级
    UI_VIEWACTION_RES("UI_VIEWACTION_RES"),//UI操作后的结果返回
    ANTIADDICTION_ALLOW("ANTIADDICTION_ALLOW"),//防沉迷审核通过，允许进入游戏
    ANTIADDICTION_RESTART("ANTIADDICTION_RESTART"),//防沉迷，需要重新登录游戏
    HEART_REQ("HEART_REQ"),//心跳请求
    HEART_RES("HEART_RES"),//心跳回应
    DOWNLOAD_REQ("DOWNLOAD_REQ"),//下载请求
    DOWNLOAD_RES("DOWNLOAD_RES"),//下载响应
    TMPUSER_REQ("TMPUSER_REQ"),//获取临时用户请求
    TMPUSER_RES("TMPUSER_RES"),//获取临时用户响应
    ;

    private String typeName;

    /**
     * The constructor keeps the string exactly as given, so an entry's type name is whatever its
     * declaration passes, independent of the constant's own name.
     */
    EventType(String name){
        this.typeName = name;
    }

    public String getTypeName() {
        return typeName;
    }

}
