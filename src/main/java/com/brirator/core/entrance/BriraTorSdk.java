package com.brirator.core.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brirator.core.common.constant.ApkPlatform;
import com.brirator.core.common.constant.LoginType;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.UiViewInfo;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.permission.PermissionListener;
import com.brirator.core.entrance.bean.UserInfo;
import com.brirator.core.entrance.bean.WebViewLocation;
import com.brirator.core.entrance.listener.OnCutoutChangeListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.entrance.listener.WebViewDestoryListener;

import java.util.Map;

/**
 * Entry point for the game. The lifecycle methods below are to be called from the matching
 * Activity callbacks.
 */
public interface BriraTorSdk {
    /**
     * 初始化接口，在调用用户中心等功能之前需要调用此接口
     *
     * @param activity             - 调用初始化的Activity(将作为进入游戏后的第一个activity) - 提示： 初始化过程中使用过的该参数将会一直在内部被引用，所以请确保在用户中心仍然使用中都不要销毁该Activity
     * @param loginAndPaymentListener - 需要初始化的登录支付回调接口对象
     */
    void init(Activity activity, SdkListener loginAndPaymentListener);

    /**
     * 登录接口
     *
     * @param activity  - 调用登录的activity
     * @param loginType - 登录类型
     */
    void login(Activity activity, LoginType loginType);

    /**
     * 退出用户中心
     *
     * @param roleInfo 用户关联的角色信息
     */
    void logout(RoleInfo roleInfo);

    /**
     * 请求支付接口
     *
     * @param activity 当前的Activiy, 请保证其为当前的Activity
     * @param payInfo  调用支付的请求参数
     */
    void pay(Activity activity, SdkPaymentInfo payInfo);

    /**
     * 创建角色[进入游戏创建角色时调用，用于获取角色创建时间,如果已上报进入角色，则可以不需要这个调用]
     *
     * @param roleInfo 角色信息
     */
    void onCreateRole(RoleInfo roleInfo);

    /**
     * 登录服务器[推荐在进入角色成功后调用，防止防沉沦，登录等调用接口]
     *
     * @param roleInfo 角色信息
     */
    void onLoginServer(RoleInfo roleInfo);

    /**
     * 角色信息更新[当角色等信息升级、更改时，请调用该接口，便于平台进行进行信息分析]
     *
     * @param roleInfo 角色信息
     */
    void updateRoleInfo(RoleInfo roleInfo);

    /**
     * 生命周期接口[转发Activity的onWindowFocusChanged方法调用]
     *
     * @param activity
     * @param hasFocus
     */
    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    /**
     * 生命周期接口[转发Activity的onActivityResult方法调用]
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Lifecycle hook for the activity's onBackPressed, like the other forwarding methods.
     */
    void onBackPressed(Activity activity);

    /**
     * Lifecycle hook for the activity's onNewIntent.
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * 处理安卓6.0权限管理
     *
     * @param permission 待申请的权限名称
     */
    void checkAndRequestPermission(Activity activity, String permission, PermissionListener permissionListener);

    /**
     * 生命周分结束接口[转发Activity的onRequestPermissionsResult方法调用]
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 获取Apk的所属平台
     *
     * @return 当前apk所属平台
     */
    ApkPlatform getApkPlatform();

    /**
     * 获取平台基本信息
     *
     * @return 平台的基本信息
     */
    BasicInfo getBasicInfo();

    /**
     * 获取渠道对应的配置
     *
     * @param key
     * @param defaultValue
     * @return
     */
    String getChannelConfig(String key, String defaultValue);

    /**
     * 请求全屏播放
     *
     * @param activity 需要全屏播放的界面
     */
    void requestFullScreen(Activity activity);

    /**
     * Notch height for the given activity. Use setOnCutoutChangeListener to be told of changes.
     */
    int getNotchHeight(Activity activity);

    /**
     * 显示指定的view
     *
     * @param uiViewInfo
     */
    void showUiView(Activity activity, UiViewInfo uiViewInfo);

    /**
     * 发起埋点事件
     *
     * @param event 事件名称
     * @param info  事件信息
     * @param map   事件附加参数
     */
    void trackEvent(String event, String info, Map<String, String> map);

    /**
     * 成就系统
     *
     * @param appEventId 平台配置的AppEventId
     */
    void reachAchievement(String appEventId);

    /**
     * 分享
     *
     * @param shareObject 分享内容
     */
    void share(Activity activity, ShareObject shareObject);

    /**
     * 特定渠道返回登录的时候需要使用.
     *
     * @return
     */
    boolean hasUserCenter();

    /**
     * 获取用户信息[防沉迷等接口都可以从这里获取对应信息]
     *
     * @return
     */
    UserInfo getUserInfo();

    /**
     * 设置游戏的主界面Activity,在进入游戏时，会回调进入该界面，并将初始化传递的MainActivity finish()。
     * 注意：因为初始化过程中会将初始化的activity设置为默认的本地使用，请确保该activity在登入主界面过程中不被销毁——否则会导致莫名异常
     *
     * @param gameMainActivityClazz 默认的本地使用的Activity,一般为进入游戏后的主Activity
     */
    @Deprecated
    void setGameActivityClazz(Class<? extends Activity> gameMainActivityClazz);

    /**
     * 设置游戏的主界面Activity[取决于游戏横竖屏设计，该主界面一般为UnityPlayerActivity等]
     */
    void setGameActivity(Activity gameMainActivity);

    /**
     * 进入游戏主界面会调用该方法
     */
    void onGameReady();

    /**
     * 进入游戏主界面前，添加额外的系统配置，用于增加插件、开放等配置等等 适用一些渠道SDK强制需要在Context进行一些与游戏无关的的配置
     */
    Context attachBaseContext(Context context);

    /**
     * 在app启动器activity的的callback处回调此函数
     *
     * @param activity 当前的Activiy, 请保证其为当前的Activity
     */
    void onRestart(Activity activity);

    /**
     * 监听刘海屏尺寸信息变更，游戏方调用这个函数
     *
     * @param activity
     * @param listener
     */
    void setOnCutoutChangeListener(Activity activity, final OnCutoutChangeListener listener);

    /**
     * Reports a platform flag for the current channel, with no parameters.
     */
    boolean isPublishingHouse();

    /**
     * 判断是否展示加群按钮
     */
    boolean showJoinQQGroup();

    /**
     * Pairs with showJoinQQGroup, which decides whether the button is offered. Returns whether
     * joining was started.
     */
    boolean joinQQGroup();
    /**
     * 调用显示webview指定的url，需要指定webviewlocation
     */
    void showWebViewWithURL(Activity activity, WebViewLocation location, String webViewId, String url);
    /**
     * 隐藏webview
     */
    void hideWebViewWithURL(String webViewId);
    /**
     * 关闭webview，注意是真实的关闭正在显示的webview页面。
     */
    void closeWebViewWithURL(String[] webViewIds);

    /**
     * 打开浏览器网页 注意需要添加如下权限 <uses-permission
     * android:name="android.permission.INTERNET" /> <uses-permission
     * android:name="android.permission.ACCESS_NETWORK_STATE" />
     *
     * @param url 需要打开的网页地址
     */
    void openBrowser(Activity activity, String url);

    /**
     * 打开WebView页面 注意需要添加如下权限 <uses-permission
     * android:name="android.permission.INTERNET" /> <uses-permission
     * android:name="android.permission.ACCESS_NETWORK_STATE" />
     *
     * @param url      需要打开的网页地址
     * @param title    WebView显示的顶部标题
     * @param callback webview页面关闭回调
     */
    void openWebView(Activity activity, String url, String title, WebViewDestoryListener callback);

    /**
     * 上报神策埋点事件
     *
     * @param event 事件名称
     * @param info  事件信息
     * @param map   事件附加参数
     */
    void sensorsTrackEvent(String event, String info, Map<String, String> map);
    /**
     * 构建一个sensorstrack,用来埋点
     *
     */
    void sensorsTrackRole(String action, Map<String, String> map);
}
