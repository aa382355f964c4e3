/*
 * Builds full server URLs for SDK requests from a base URL, a fixed endpoint path and the game id,
 * in the form base + path + "/g/" + gameId. initConfig reads the account, payment and code base
 * URLs by name from Android string resources into static fields. Each build method calls
 * initConfig with the application context first, so it works without prior setup and re-reads the
 * resources on every call. For example, with account base B and game id 7, buildUrl(URL_INIT,
 * info) returns B + "/sdk/Operate/init/g/7".
 */
package com.brirator.task.constant;

import android.content.Context;
import android.text.TextUtils;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;

public class TaskConfig {

    /**
     * Endpoint paths, which the build methods below insert between a base URL and the
     * "/g/<gameId>" suffix.
     */
    public static final String URL_INVITE_CODE = "/sdk/User/inviteCheck"; // 校验邀请码
    public static final String URL_GUEST_UPGRADE = "/sdk/User/upgrade"; // 游客升级
    public static final String URL_INIT = "/sdk/Operate/init";
    public static final String URL_THIRD_PART_LOGIN = "/sdk/UserLogin/login"; // 第三方登录
    public static final String URL_CREATE_TMPUSER = "/sdk/UserLogin/createTmpUser"; // 创建临时用户
    public static final String URL_LOGOUT_ACTIVATION = "/sdk/UserLogin/logoutCancel";
    public static final String URL_REALNAME_VERIFICATION = "/sdk/RealName/authentication"; // 实名认证
    public static final String URL_USER_TTX_LIMIT = "/sdk/Pay/userPayLimit"; // 用户充值限制接口
    public static final String URL_ORDER_VERIFY = "/sdk/Pay/orderSdkVerify"; // 官方订单二次校验接口
    public static final String URL_TTX_QUERYSKUS = "/sdk/Goods/getGoodsList"; // 获取商品列表
    public static final String URL_TTX_CREATEORDER = "/sdk/Pay/order"; // 请求渠道订单
    public static final String URL_QUERY_ORDERSTATUS = "/sdk/Pay/checkOrderDeliverByChannel"; // 查询订单状态接口
    public static final String URL_BIND_PHONE = "/sdk/BindPhone/bind";    // 绑定手机
    public static final String URL_PHONE_CODE = "/sdk/PhoneCode/send";   // 发送手机验证码
    public static final String URL_HEART = "/sdk/Protocol/online";    // 心跳
    /**
     * Null until initConfig runs, and overwritten on each call.
     */
    private static String accountBaseUrl = null;
    private static String ttxBaseUrl = null;
    private static String codeBaseUrl = null;

    public static void initConfig(Context context) {
        accountBaseUrl = ResourceUtil.findStringByName(context, "url_base_account");
        ttxBaseUrl = ResourceUtil.findStringByName(context, "url_base_pay");
        codeBaseUrl = ResourceUtil.findStringByName(context, "url_base_code");
        // A missing base is only logged as an error; the method does not stop or throw.
        if (TextUtils.isEmpty(accountBaseUrl)) {
            LyLog.e("请在strings里面配置url_base_account");
        }
        if (TextUtils.isEmpty(ttxBaseUrl)) {
            LyLog.e("请在strings里面配置url_base_pay");
        }
    }

    /**
     * 账号网关url组装方法
     */
    public static String buildUrl(String interfaceName, BasicInfo basicInfo) {
        initConfig(ContextUtil.getApplicationContext());
        return accountBaseUrl + interfaceName + "/g/" + basicInfo.getGameId();
    }

    /**
     * 发验证码网关url组装方法
     */
    public static String buildBaseCodeUrl(String interfaceName, BasicInfo basicInfo) {
        initConfig(ContextUtil.getApplicationContext());
        return codeBaseUrl + interfaceName + "/g/" + basicInfo.getGameId();
    }

    /**
     * Same pattern as buildUrl, but with the payment base URL.
     */
    public static String buildTtxUrl(String interfaceName, BasicInfo basicInfo) {
        initConfig(ContextUtil.getApplicationContext());
        return ttxBaseUrl + interfaceName + "/g/" + basicInfo.getGameId();
    }

    /**
     * A String.format template whose two placeholders take the language, then the regions.
     */
    private static final String URL_PARAM_PREFIX = "?language=%s&regions=%s";

}
