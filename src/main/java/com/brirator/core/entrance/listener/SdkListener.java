package com.brirator.core.entrance.listener;

import com.brirator.core.common.constant.UiViewAction;

/**
 * SDK回调接口类
 */
public interface SdkListener {
    /**
     * 初始化成功
     */
    void onInitSuccess();

    /**
     * 初始化失败接口
     * 
     * @param code 错误码
     * @param msg 错误描述
     */
    void onInitFail(int code, String msg);

    /**
     * 登录成功回调接口
     * 
     * @param token 签名数据（用户验证token中id是否一致，防止串号，方便追查数据）
     * @param platformToken 当前登录用户身份的token，用于向渠道查询或认证
     * @param sdkId2 用户id
     */
    void onLogin(String token, String platformToken, String sdkId2);

    /**
     * 登录失败
     * 
     * @param code 错误码
     * @param msg 错误描述
     */
    void onLoginFail(int code, String msg);

    /**
     * 注销登录成功
     * 
     */
    void onLogoutSuccess();

    /**
     * 注销登录失败
     * 
     */
    void onLogoutFail();

    /**
     * 支付成功接口
     * 
     * @param orderId 支付成功的订单号（SDK的订单号）
     */
    void onPaySuccess(String orderId);

    /**
     * 支付失败接口
     * 
     * @param orderId 如果已经创建订单，传递订单号（SDK的订单号），创建失败则为空字符串
     * @param code 错误码
     * @param msg 错误描述
     */
    void onPayFail(String orderId, int code, String msg);

    /**
     * 分享结果回调接口
     */
    void onShareSuccess();

    /**
     * 分享失败回调接口
     */
    void onShareError();

    /**
     * 分享结果取消回调接口
     */
    void onShareCancel();

    /**
     * 关闭界面回调
     * 
     * @param uiViewAction
     */
    void onUiViewClose(UiViewAction uiViewAction);

    /**
     * 退出游戏, 回到启动界面
     */
    void onExit(boolean isForceExit);
}
