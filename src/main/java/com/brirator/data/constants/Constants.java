/*
 * Holds the data-report endpoint and the string keys used for behaviour tracking. The single
 * instance is built on the first getInstance call. Its constructor reads the string resource
 * url_datareport through the application context, makes sure the value ends with the report path,
 * and fills that path's %s with the integer resource briraTorId. After that, getDataReportUrl
 * returns a fixed string.
 */
package com.brirator.data.constants;

import android.content.Context;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;

/**
 * 常量
 *
 */
public class Constants {

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static Constants instance;
    private String dataReportUrl;

    public static Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }

    private Constants() {

        Context context = ContextUtil.getApplicationContext();
        dataReportUrl = ResourceUtil.findStringByName(context,"url_datareport");

        // A resource that already contains the report path is used unchanged. Otherwise a slash is
        // added when missing and the path is appended, so "abc" becomes
        // "abc/sdk/DataReport/index/g/%s".
        if (!dataReportUrl.contains("sdk/DataReport/index/g/%s")) {
            if (!dataReportUrl.endsWith("/"))
                dataReportUrl += "/";
            dataReportUrl += "sdk/DataReport/index/g/%s";
        }

        // The %s placeholder is replaced by the integer resource briraTorId. With id 123 the URL
        // ends in ".../index/g/123".
        dataReportUrl = String.format(dataReportUrl, ResourceUtil.findIntegerByName("briraTorId"));

        LyLog.d("数据统计Url:" + dataReportUrl);
    }

    /**
     * 拼接完整Url
     *
     * @return
     */
    public String getDataReportUrl() {
        // Returns the URL built once in the constructor, with %s already replaced.
        return dataReportUrl;
    }

    public static final String EVENTID_TRACK = "10002";
    public static final String EVENTID_ROLE = "10005";

    /*用户行为跟踪事件*/
    //游戏启动流程
    public static final String EVENT_APPINSTALL = "appInstallation";//APP安装完成
    public static final String EVENT_APPSTART = "appStartup";       //APP启动
    public static final String EVENT_APPCLOSE = "appClose";         //APP关闭

    //登录页
    public static final String EVENT_LOGINVIEW_SHOWING = "loginViewShowing";    //登录试图展示
    public static final String EVENT_LOGINVIEW_DESTROY = "loginViewDestroy";    //登录界面销毁

    public static final String EVENT_STYARTLOGIN = "startLogin";        //开始登录
    public static final String EVENT_LOGINSUCCESS = "loginSuccess";     //登录成功
    public static final String EVENT_LOGIN_FAIL = "loginFail";          //登录失败

    public static final String EVENT_QUICKLY_LOGINCLICK = "quicklyLoginClick";  //快速登录点击
    public static final String EVENT_WECHAT_LOGINCLICK = "wxLoginClick";        //微信登录点击
    public static final String EVENT_QQ_LOGINCLICK = "qqLoginClick";            //qq登录点击
    public static final String EVENT_PHONE_LOGINCLICK = "phoneLoginClick";      //手机号登录点击
    public static final String EVENT_PHONECODE_CLICK = "phoneCodeSendClick";    //手机验证码发送点击
    public static final String EVENT_TAPTAP_LOGINCLICK = "tapLoginClick";       //taptap登录点击
    public static final String EVENT_TIKTOK_LOGINCLICK = "tiktokLoginClick";    //抖音登录点击


    //充值
    public static final String EVENT_STARTPAYMENT = "startPayment";         //开始支付事件
    public static final String EVENT_PAYMENTSUCCESS = "paymentSuccess";     //支付成功事件
    public static final String EVENT_PAYMENTFAIL = "paymentFail";           //支付失败事件
}
