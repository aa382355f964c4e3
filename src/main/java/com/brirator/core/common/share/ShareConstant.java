/*
 * Defines the string keys that name the share destinations: QQ friends, QQ Zone, WeChat friends,
 * WeChat Moments, Weibo, Bilibili and TapTap. Each constant's value is the same text as its own
 * name, so a key reads the same in code, logs and compared strings.
 */
package com.brirator.core.common.share;

public class ShareConstant {

    /**
     * 分享类型-QQ好友
     */
    public static final String SHARE_QQ_FRIENDS = "SHARE_QQ_FRIENDS";
    /**
     * 分享类型-QQ空间
     */
    public static final String SHARE_QQ_QZONE = "SHARE_QQ_QZONE";
    /**
     * 分享类型-微信好友
     */
    public static final String SHARE_WX_FRIENDS = "SHARE_WX_FRIENDS";
    /**
     * 分享类型-微信朋友圈
     */
    public static final String SHARE_WX_CIRCEL = "SHARE_WX_CIRCEL";
    /**
     * 分享类型-微博
     */
    public static final String SHARE_WEIBO = "SHARE_WEIBO";
    /**
     * 分享类型-哔哩哔哩
     */
    public static final String SHARE_BILI = "SHARE_BILI";
    /**
     * 分享类型-taptap
     */
    public static final String SHARE_TAP = "SHARE_TAP";
}
