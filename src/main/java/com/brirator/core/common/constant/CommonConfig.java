/*
 * Holds shared string and int constants: keys for locally stored login values, an intent action
 * string, three web-error handling codes and a list of event-tracking platforms.
 */
package com.brirator.core.common.constant;

/**
 * Each LOGIN_SP_ key's value equals its constant name, and the web-error codes 1 to 3 are
 * distinct. APPEVENT_TRACK_PLATFORMS is one string with three entries and no spaces, so splitting
 * it on commas gives three names.
 */
public class CommonConfig {
    /**
     *   平台ID 本地数据存储名字
     */
    public static final String LOGIN_SP_PLATFORMID = "LOGIN_SP_PLATFORMID";
    /**
     *   Token 本地数据存储名字
     */
    public static final String LOGIN_SP_USERTOKEN = "LOGIN_SP_USERTOKEN";
    /**
     *   手机号 本地数据存储名字
     */
    public static final String LOGIN_SP_PHONENUMBER = "LOGIN_SP_PHONENUMBER";
    /**
     *   快速登录标识 本地数据存储名字
     */
    public static final String LOGIN_SP_DIRECT_PLATFORM = "LOGIN_SP_DIRECT_PLATFORM";
    /**
     *   App进入游戏的Action
     */
    public static final String ACTION_GAME_MAIN = "com.brirator.action.main";
    /**
     *   网页出错时刷新页面
     */
    public static final int WEB_ERROR_TOREFRESHPAGE = 1;
    /**
     *   网页出错时关闭页面
     */
    public static final int WEB_ERROR_TOCLOSEPAGE = 2;
    /**
     *   网页出错时显示对话框
     */
    public static final int WEB_ERROR_SHOWDIALOG = 3;
    /**
     *  使用哪些事件跟踪平台
     */
    public static final String APPEVENT_TRACK_PLATFORMS = "FB,Adjust,Firebase";
}
