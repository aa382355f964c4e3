/*
 * Acts as the single entry point that game code calls, turning each call into an event on
 * SdkEventManager and turning result events back into SdkListener callbacks. Startup is a chain:
 * init posts a splash event, SPLASH_RES starts the OAID lookup, its callback sends the init
 * request, and INIT_RES either reports success or raises a blocking update dialog. Login success
 * and role reports fill shared fields (userInfo, platformUId, authToken, roleInfo) that pay and
 * showUiView read later, so a role must be reported before those two do anything. The
 * allowRequestApi flag gates login, pay, share and showUiView.
 */
package com.brirator.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.brirator.appevents.AppEventsManager;
import com.brirator.core.app.SplashView;
import com.brirator.core.common.constant.ApkPlatform;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.LoginType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.RoleType;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.constant.TtxStatusCode;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.PaymentInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.UiViewInfo;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.WebViewCloseEvent;
import com.brirator.core.common.event.data.AchievementEvent;
import com.brirator.core.common.event.download.DownloadEvent;
import com.brirator.core.common.event.exit.ExitGameEvent;
import com.brirator.core.common.event.exit.ExitGameResultEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
import com.brirator.core.common.event.share.ShareEvent;
import com.brirator.core.common.event.share.ShareResultEvent;
import com.brirator.core.common.event.splash.SplashEvent;
import com.brirator.core.common.event.uiaction.UiViewEvent;
import com.brirator.core.common.event.uiaction.UiViewResultEvent;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.CommonUtil;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LYEmulatorUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.UniqueIDUtil;
import com.brirator.core.common.util.http.ErrorReportHttp;
import com.brirator.core.common.util.permission.PermissionListener;
import com.brirator.core.common.util.permission.PermissionManager;
import com.brirator.core.entrance.bean.UserInfo;
import com.brirator.core.entrance.bean.WebViewLocation;
import com.brirator.core.entrance.listener.OnCutoutChangeListener;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.core.entrance.listener.WebViewDestoryListener;
import com.brirator.data.DataManager;
import com.brirator.task.init.bean.InitResData;
import com.brirator.task.init.event.ReqInitEvent;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.init.status.InitStatusCode;
import com.brirator.task.thirdlogin.event.SdkAccountEvent;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountEvent;
import com.brirator.task.thirdlogin.status.AccountStatusCode;
import com.brirator.walle.WalleHelper;
import com.brirator.widget.dialog.UIAlertView;
import com.brirator.widget.loading.LoadingDialog;
import com.brirator.widget.proxy.ClauseProxy;
import com.brirator.widget.webview.DefaultWebView;
import com.brirator.widget.webview.DialogWebViewManager;
import com.tds.common.utils.TapGameUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 封装SDK中的所有接口
 */

public class LySDKManager extends LySDKLifecycel {
    private LySDKManager() {
        SdkEventManager.register(this);
    }

    /**
     * Class initialization of the holder runs once, on the first getInstance call, so exactly one
     * manager (and one bus registration) exists.
     */
    private static class LySDKManagerHolder {
        private static final LySDKManager LYSDKMANAGER = new LySDKManager();
    }

    public static LySDKManager getInstance() {
        return LySDKManagerHolder.LYSDKMANAGER;
    }

    /**
     * 是否需要获取激活码
     */
    private boolean needActCode = false;
    //用于控制如果不符合 初始化要求的, 就不允许用户调用屏蔽的方法。
    private boolean allowRequestApi = true;

    /**
     * Set while a login request is in flight so repeated taps within the 1500 ms window post only
     * one LOGIN_REQ.
     */
    private AtomicBoolean hasRequestLogin = new AtomicBoolean(false);

    /**
     * The listener must be stored before the splash is posted, because onSdkEvent drops every
     * event while getSdkListener() returns null, including the SPLASH_RES that continues startup.
     * The splash receives 25*1000 = 25000 as its second time.
     */
    @Override
    public void init(final Activity activity, SdkListener sdkListener) {
        LyLog.v("LySDKManager.init()");
        this.sdkListener = sdkListener;
        SdkEventManager.postEvent(new SplashEvent.Builder()
                .setActivity(activity)
                .setSecondTime(25*1000)
                .build());
    }

    @Override
    public boolean showJoinQQGroup() {
        // The "qqGroup" value is only written after a successful init, so this is false until one
        // has completed on this install.
        return !TextUtils.isEmpty(SharedPreferencesUtils.getString(ContextUtil.getCurrentActivity(),"qqGroup"));
    }

    /**
     * Opens the stored group link with an implicit intent; returns false when no link is stored or
     * when starting the activity throws, in which case a toast is shown instead.
     */
    @Override
    public boolean joinQQGroup() {
        String url = SharedPreferencesUtils.getString(ContextUtil.getCurrentActivity(),"qqGroup");
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        try {
            ContextUtil.getCurrentActivity().startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(ContextUtil.getCurrentActivity(), "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onGameReady() {
        SplashView.onGameReady();
    }

    @Override
    public boolean hasUserCenter() {
        // A package ending in ".huawei" on channel 122 always has a user center; every other build
        // needs the hasUserCenter resource flag and no activation-code requirement from the last
        // init response.
        String pkgName = ContextUtil.getApplicationContext().getPackageName();
        int channelId = ResourceUtil.findIntegerByName("lyChannelId");
        if(122 == channelId && pkgName.endsWith(".huawei")) {
            return true;
        }
        return ((ResourceUtil.findBoolByName("hasUserCenter", false)&& !needActCode) ? true : false);
    }

    /**
     * Runs from the OAID callback, so device ids are already set when the init request is built.
     * With no network it reports FAIL_NONETWORK through sdkListenerProxy and never posts the
     * request, so no INIT_RES will follow.
     */
    private void initRequest() {
        //请求一下初始化接口。
        Activity activity = ContextUtil.getGameActivity();
        if (!NetworkUtils.isNetworkAvaiable(activity)) {
            sdkListenerProxy.onInitFail(InitStatusCode.FAIL_NONETWORK.getCode(),
                    InitStatusCode.FAIL_NONETWORK.getDes());
            return;
        }
        // Registering the game activity as current when none exists gives later dialogs (such as
        // the update dialog) an activity to attach to.
        if (ContextUtil.getCurrentActivity() == null) {
            ContextUtil.addActivity(activity, false);
        }
        // The answer arrives later as INIT_RES in onSdkEvent.
        ReqInitEvent reqInitEvent = new ReqInitEvent.Builder().build();
        SdkEventManager.postEvent(reqInitEvent);
    }

    @Override
    public void showUiView(Activity activity, UiViewInfo uiViewInfo) {
        LyLog.v("LySDKManager.showUiView()");
        if (!allowRequestApi) { return; }
        if (roleInfo == null) {
            LyLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            try {
                getSdkListener().onUiViewClose(uiViewInfo.getUiViewAction());
            } catch (Throwable e) {
            }
            return;
        }
        // The account center needs the list of roles as well as the current role; other actions
        // only need roleInfo.
        if(uiViewInfo.getUiViewAction() == UiViewAction.ACCOUNT_CENTER && uiViewInfo.getRoleInfos() == null){
            LyLog.e("uiViewInfo.roleInfos is null");
            try {
                getSdkListener().onUiViewClose(uiViewInfo.getUiViewAction());
            } catch (Throwable e) {
            }
            return;
        }
        UiViewEvent uiViewEvent = new UiViewEvent.Builder()
                .activity(activity)
                .action(uiViewInfo.getUiViewAction())
                .roleInfo(this.roleInfo)
                .roleInfos(uiViewInfo.getRoleInfos())
                .build();
        SdkEventManager.postEvent(uiViewEvent);
    }

    @Override
    public void login(Activity activity, LoginType loginType) {
        LyLog.v("LySDKManager.login()");
        if (!allowRequestApi) { return; }
        try {
            this.loginType = loginType;
            //在设置界面中登录的直连方式存储在这里。
            SharedPreferencesUtils.setString("ACCOUNT_REFRESHTOKEN",loginType.getTypeName());
            // The synchronized block makes the check-and-set of the flag and the post one step, so
            // two concurrent calls cannot both post LOGIN_REQ.
            synchronized (this) {
                if (hasRequestLogin.get()) {
                    return;
                }
                hasRequestLogin.set(true);
                SdkAccountEvent accountEvent = new SdkAccountEvent(EventType.LOGIN_REQ);
                accountEvent.setCurrentActivity(activity);
                SdkEventManager.postEvent(accountEvent);
                sensorsTrackEvent("10002", "startLogin", null);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // The flag is cleared 1500 ms after every call that passes the gate, not when the login
        // result arrives. Example: calls at 0 ms and 1000 ms; the first posts, the second returns
        // early, and the reset from the first call reopens login at 1500 ms.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hasRequestLogin.set(false);
            }
        }, 1500);
    }

    /**
     * Role and login state shared across calls: roleInfo comes from the three role-report methods
     * and logout, while userInfo, authToken and platformUId are set on login success and read by
     * pay.
     */
    private RoleInfo roleInfo;
    private UserInfo userInfo;
    private String authToken;
    private String platformUId;

    @Override
    public UserInfo getUserInfo() {
        // Callers get an empty UserInfo rather than null before login or after a local logout.
        return userInfo == null ? new UserInfo() : userInfo ;
    }

    /**
     * Runs on the main thread at priority 0 and forwards account requests to the third-party login
     * layer; events without a platform are ignored.
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void onSdkAccountEvent(SdkAccountEvent accountEvent) {
        PlatformDef accountPlatform = accountEvent.getPlatformDef();
        if (accountEvent.getPlatformDef() == null) {
            return;
        }
        switch (accountEvent.getEventType()) {
            case LOGIN_REQ:
                // Login uses the game activity with the cache allowed, whereas logout below uses
                // whatever activity is current.
                SdkEventManager.postEvent(new ThirdAccountEvent.Builder(EventType.LOGIN_REQ)
                        .activity(ContextUtil.getGameActivity())
                        .fragment(null)
                        .accountPlatform(accountPlatform)
                        .ignoreCache(false)
                        .build());
                break;
            case LOGOUT_REQ:
                SdkEventManager.postEvent(new ThirdAccountEvent.Builder(EventType.LOGOUT_REQ)
                        .activity(ContextUtil.getCurrentActivity())
                        .accountPlatform(accountPlatform)
                        .build());
                break;
            default:
                break;
        }

    }

    private void sendLogoutSuccessEvent(BaseResult baseResult) {
        // The LOGOUT_RES branch of onSdkEvent is what clears error-report ids, notifies the game
        // and clears the role.
        SdkAccountResultEvent logoutResultEvent = new SdkAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(baseResult).build();
        SdkEventManager.postEvent(logoutResultEvent);
    }

    @Override
    public void logout(RoleInfo roleInfo) {
        LyLog.v("LySDKManager.logout()");
        String directPlatformStr = SharedPreferencesUtils.getString("LOGIN_SP_DIRECT_PLATFORM");
        if (roleInfo != null) {
            this.roleInfo = roleInfo;
            this.userInfo = null;
            roleInfo.setRoleType(RoleType.ROLE_EXIT);
            if (TextUtils.isEmpty(directPlatformStr)) {
                sendLogoutSuccessEvent(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(),
                        AccountStatusCode.LOGOUT_SUCCESS.getDes()));
                return;
            }
        }
        SdkAccountEvent accountEvent = new SdkAccountEvent(EventType.LOGOUT_REQ);
        accountEvent.setPlatformDef(PlatformDef.getPlatformDefByName(directPlatformStr));
        SdkEventManager.postEvent(accountEvent);
        // Clearing the saved platform means the next logout, without a new login in between, takes
        // the local path.
        SharedPreferencesUtils.setString("LOGIN_SP_DIRECT_PLATFORM", "");
    }

    @Override
    public void updateRoleInfo(RoleInfo roleInfo) {
        LyLog.v("LySDKManager.updateRoleInfo()");
        this.roleInfo = roleInfo;

        LyLog.v("角色升级接口" + (roleInfo == null ? "角色信息为空" : roleInfo.getRoleLevel()) );
        // Non-null roles update the error-report role id, are tagged ROLE_LEVELUP, are sent to
        // DataManager and the bus, and are tracked as event 10005.
        if (roleInfo != null) {
            ErrorReportHttp.setRoleId(roleInfo.getRoleId());
            roleInfo.setRoleType(RoleType.ROLE_LEVELUP);
            sendUpdateRoleEvent(roleInfo);
            sensorsTrackRole("10005",null);
            LyLog.v("升级打印参数>" + roleInfo.toString());
        }
    }

    @Override
    public void onCreateRole(RoleInfo roleInfo) {
        LyLog.v("LySDKManager.onCreateRole()");
        this.roleInfo = roleInfo;
        LyLog.v("创角上报，" + (roleInfo == null ? "角色信息为空" : roleInfo.getRoleLevel()) );
        if (roleInfo != null) {
            ErrorReportHttp.setRoleId(roleInfo.getRoleId());
            roleInfo.setRoleType(RoleType.ROLE_CREATED);
            sendUpdateRoleEvent(roleInfo);
            sensorsTrackRole("10005",null);

            // Compares against the level recorded by onLoginServer and only logs. Example:
            // onLoginServer with level 30 followed by onCreateRole with level 1 logs the error; 0
            // after a null login role never triggers it.
            if (loginServerLevel > roleInfo.getRoleLevel()) {
                LyLog.e("玩家在角色登录接口传入的等级高于创角接口。可能在已存在角色的情况下再次调用了创角接口。");
            }
        }
        LyLog.v("创角打印参数>" + roleInfo);
    }

    /**
     * 登入服务器的时候的等级。用于校验是否低于创角的接口。
     */
    private int loginServerLevel = 0;
    @Override
    public void onLoginServer(RoleInfo roleInfo) {
        LyLog.v("LySDKManager.onLoginServer()");
        this.roleInfo = roleInfo;
        LyLog.v("角色登录服务器" + (roleInfo == null ? "角色信息为空" : roleInfo.getRoleLevel()) );
        if (roleInfo != null) {
            ErrorReportHttp.setRoleId(roleInfo.getRoleId());
            roleInfo.setRoleType(RoleType.ROLE_LOGIN);
            sendUpdateRoleEvent(roleInfo);
            sensorsTrackRole("10005",null);
            loginServerLevel = roleInfo.getRoleLevel();
        } else {
            loginServerLevel = 0;
        }
        LyLog.v("登服打印参数>" + roleInfo);
    }

    @Override
    public void sensorsTrackEvent(String eventId, String eventName, Map<String, String> extArgs) {
        LyLog.v("打点上报：" + eventName);
        if (TextUtils.isEmpty(eventId)) {
            eventId = "10002";
        }
        DataManager.getInstance().sensorsTrack(eventId, eventName, extArgs);
    }

    @Override
    public void trackEvent(String eventName, String eventToken, Map<String, String> extendParams) {
        AppEventsManager.getInstance().trackEvent(eventName, eventToken, extendParams);
    }

    @Override
    public void sensorsTrackRole(String eventId, Map<String, String> extArgs) {
        DataManager.getInstance().sensorsTrack(eventId, extArgs);
    }

    @Override
    public void reachAchievement(String achievementId) {
        LyLog.v("LySDKManager.reachAchievement()");
        AchievementEvent achievementEvent = new AchievementEvent.Builder().reachAchievement(achievementId).build();
        SdkEventManager.postEvent(achievementEvent);
    }

    @Override
    public void pay(final Activity activity, SdkPaymentInfo paymentInfo) {
        LyLog.v("LySDKManager.pay()");
        if (!allowRequestApi) { return; }
        if (roleInfo == null) {
            LyLog.e("roleInfo is null, make sure you had call the updateRoleInfo method when user login");
            return;
        }
        PaymentInfo info = new PaymentInfo.Builder()
                .productCode(paymentInfo.getProductCode())
                .productTitle(paymentInfo.getProductTitle())
                .productName(paymentInfo.getProductName())
                .productDesc(paymentInfo.getProductDesc())
                .gameOrderId(paymentInfo.getGameOrderId())
                .gameExt(paymentInfo.getGameExt())
                .amount(paymentInfo.getAmount())
                .buyGameCurrency(paymentInfo.isBuyGameCurrency())
                .deliveryAddress(paymentInfo.getDeliveryAddress())
                .platformUId(platformUId)
                .authToken(authToken)
                .serverId(roleInfo.getServerId())
                .serverName(roleInfo.getServerName())
                .roleId(roleInfo.getRoleId())
                .roleName(roleInfo.getRoleName())
                .roleLv(roleInfo.getRoleLevel())
                .build();
        SdkPayEvent payEvent = new SdkPayEvent.Builder()
                .activity(activity)
                .roleInfo(roleInfo)
                .paymentInfo(info)
                .build();
        SdkEventManager.postEvent(payEvent);
        sensorsTrackEvent("10002", "startPayment", null);
    }

    @Override
    public void share(Activity activity, ShareObject shareObject) {
        LyLog.v("LySDKManager.share()");
        if (!allowRequestApi) { return; }
        ShareEvent shareEvent = new ShareEvent.Builder()
                .activity(activity)
                .shareObject(shareObject)
                .build();
        SdkEventManager.postEvent(shareEvent);
    }

    @Override
    public ApkPlatform getApkPlatform() {
        String pkgName = ContextUtil.getApplicationContext().getPackageName();
        int channelId = ResourceUtil.findIntegerByName("lyChannelId");
        // Package suffixes are checked before channel ids, so a ".an" or ".bilibili" package wins
        // over any channel. Anything unmatched falls back to NORDAVO.
        ApkPlatform platform = ApkPlatform.NORDAVO;
        if (pkgName.endsWith(".an")) {
            platform = ApkPlatform.NORDAVO;
        } else if (pkgName.endsWith(".bilibili")) {
            platform = ApkPlatform.BILI;
        } else if(121 == channelId) {
            platform = ApkPlatform.MUMU;
        } else if(122 == channelId) {
            platform = ApkPlatform.QY;
        } else if (123 == channelId) {
            platform = ApkPlatform.DDY;
        } else if (100000 == channelId) {
            platform = ApkPlatform.QUICK;
        } else if (100001 == channelId) {
            platform = ApkPlatform.QUICK2;
        } else if (100002 == channelId) {
            platform = ApkPlatform.QUICK3;
        }
        LyLog.v("当前一级渠道为:" + platform.getPlatformName());
        return platform;
    }

    @Override
    public String getChannelConfig(String keyWord, String defaultValue) {
        if (SharedPreferencesUtils.contains("WALL_" + keyWord)) {
            return SharedPreferencesUtils.getString("WALL_" + keyWord);
        }
        String keyWordVal = null;
        try {
            keyWordVal = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), keyWord, null);
            if (!TextUtils.isEmpty(keyWordVal)) {
                SharedPreferencesUtils.setString("WALL_" + keyWord, keyWordVal);
                return keyWordVal;
            }
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(keyWordVal)) {
            keyWordVal = ResourceUtil.findStringByName(keyWord);
        }
        LyLog.v("");
        return TextUtils.isEmpty(keyWordVal) ? defaultValue : keyWordVal;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        if (getSdkListener() == null) {
            return;
        }
        switch (event.getEventType()) {
            case SPLASH_RES:
                // The end of the splash starts the OAID lookup, which in turn sends the init
                // request.
                getOaidAndInit();
                break;
            case INIT_RES:
                ReqInitResultEvent initResultEvent = (ReqInitResultEvent) event;
                BaseResult baseResult = initResultEvent.getRes();
                if (baseResult.getCode() == InitStatusCode.SUCCESS.getCode()) {
                    String pkgName = ContextUtil.getApplicationContext().getPackageName();
                    boolean nordavoGame = false;
                    // Only builds whose package ends in ".an", or whose package name is empty, can
                    // be forced to update.
                    if (TextUtils.isEmpty(pkgName) || pkgName.endsWith(".an")) {
                        nordavoGame = true;
                    }
                    final InitResData data = (InitResData) initResultEvent.getData();
                    // needActCode feeds hasUserCenter, and the edition flag is persisted for
                    // isPublishingHouse.
                    needActCode = data.isNeedActCode();
                    SharedPreferencesUtils.setBoolean("isPublishingHouse", data.isEdition());
                    // An empty or unparsable required version leaves verCode at 0, so the
                    // comparison below only passes if 0 exceeds the local version code.
                    int verCode = 0;
                    if (!TextUtils.isEmpty(data.getMandatory_update_version())) {
                        try {
                            verCode = Integer.parseInt(data.getMandatory_update_version());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    // A forced update needs all four: an eligible package, channel 102,
                    // mandatory_update equal to 1 and a newer required version. Example: required
                    // 120 against local 115 on channel 102 blocks the game. On this path
                    // allowRequestApi becomes false, so login, pay, share and showUiView return
                    // without action, and onInitSuccess is not called.
                    if (nordavoGame
                            && BasicInfo.getInstance().getChannelId() == 102
                            && data.getMandatory_update() == 1
                            && verCode > BasicInfo.getInstance().getVersionCode()) {
                        //弹不同的弹框。
                        LoadingDialog.hiddenDialog();
                        allowRequestApi = false;
                        try{
                            LYEmulatorUtil.isEmulator();
                        }catch (Throwable e){
                        }
                        final String linkUrl = data.getMandatory_update_url();
                        // Without an update link the only option offered is exiting the game. The
                        // early return also skips saving the group link below.
                        if (TextUtils.isEmpty(linkUrl)) {
                            final UIAlertView uiAlertView = new UIAlertView();
                            uiAlertView.init();
                            uiAlertView.setMessage("游戏初始化出现异常，请联系客服");
                            uiAlertView.setSubmitListener("退出游戏", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ContextUtil.exitGame();
                                }
                            });
                            uiAlertView.create(ContextUtil.getCurrentActivity());
                            return;
                        }
                        // The update dialog is built through callSdkInMainThread.
                        callSdkInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                String dialogMsg;
                                // Without custom text, the size field divided by 1024 is shown
                                // with an MB label; a size of 51200 gives 50 before
                                // CommonUtil.getNumber formats it. Custom text is URL-decoded
                                // first.
                                if (TextUtils.isEmpty(data.getMandatory_update_txt())) {
                                    dialogMsg = "资源大小："+CommonUtil.getNumber(data.getMandatory_update_size()/1024f)+"MB";
                                } else {
                                    dialogMsg = URLDecoder.decode(data.getMandatory_update_txt());
                                }
                                final UIAlertView uiAlertView = new UIAlertView();
                                uiAlertView.init();
                                uiAlertView.setMessage(dialogMsg);
                                uiAlertView.setSubmitListener("立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        uiAlertView.dismiss();
                                        // The link form picks the update route: a link ending in
                                        // ".apk" (any case) is downloaded in-app, a link ending
                                        // exactly in "&lyLaunch=tap" goes to the TapTap update
                                        // helper, and anything else opens in a browser.
                                        if (linkUrl.toLowerCase().endsWith(".apk")) {
                                            //下载。
                                            DownloadEvent downloadEvent = new DownloadEvent.Builder(EventType.DOWNLOAD_REQ)
                                                    .activity(ContextUtil.getCurrentActivity())
                                                    .versionCode(Integer.parseInt(data.getMandatory_update_version()))
                                                    .downloadUrl(data.getMandatory_update_url())
                                                    .build();
                                            SdkEventManager.postEvent(downloadEvent);
                                        } else if (linkUrl.endsWith("&lyLaunch=tap")) {
                                            String appId = ResourceUtil.findStringByName("taptap_appid");
                                            String realUrl = linkUrl.replace("&lyLaunch=tap", "");
                                            try {
                                                // Fall back to the browser when both TapTap update attempts fail
                                                if (!TapGameUtil.updateGameAndFailToWebInTapTap(ContextUtil.getCurrentActivity(), appId)
                                                        && !TapGameUtil.updateGameAndFailToWebInTapTap(ContextUtil.getCurrentActivity(), appId, realUrl)) {
                                                    Uri uri = Uri.parse(realUrl);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    ContextUtil.getCurrentActivity().startActivity(intent);
                                                }
                                            }catch (Throwable e) {
                                                try {
                                                    Uri uri = Uri.parse(realUrl);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    ContextUtil.getCurrentActivity().startActivity(intent);
                                                } catch (Throwable e2) {
                                                    e2.printStackTrace();
                                                }
                                            }
                                        } else {
                                            // Everything from the last "&lyLaunch=" onward, marker
                                            // included, is dropped before the link is opened; a
                                            // link without the marker is opened unchanged.
                                            String realUrl = linkUrl;
                                            String tag = "&lyLaunch=";
                                            if (realUrl.contains(tag)) {
                                                realUrl = realUrl.substring(0, realUrl.lastIndexOf(tag));
                                            }
                                            try {
                                                Uri uri = Uri.parse(realUrl);
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                ContextUtil.getCurrentActivity().startActivity(intent);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                uiAlertView.create(ContextUtil.getCurrentActivity());
                            }
                        });
                    } else {
                        //初始化完成可以走后续的操作了。
                        allowRequestApi = true;
                        // Init success with no forced update reopens the gated API and tells the
                        // game it may continue.
                        getSdkListener().onInitSuccess();
                    }
                    // The group link from the response is saved on both the normal path and the
                    // forced-update dialog path.
                    SharedPreferencesUtils.setString("qqGroup",((InitResData)initResultEvent.getData()).getQqGroup());
                } else {
                    // A failed init leaves allowRequestApi unchanged and passes the server code
                    // and message through.
                    getSdkListener().onInitFail(baseResult.getCode(), baseResult.getMsg());
                }
                LyLog.d("INIT_RES:" + baseResult);
                break;
            case LOGOUT_RES:
                // Error-report ids are cleared before the game is told, and the role is cleared
                // afterwards so pay and showUiView refuse until a new role is reported.
                ErrorReportHttp.setPlatformUID(null);
                ErrorReportHttp.setRoleId(null);
                getSdkListener().onLogoutSuccess();
                updateRoleInfo(null);
                break;
            case PAY_RES:
                SdkPayResultEvent resultEvent = (SdkPayResultEvent) event;
                // Success is an exact match on TtxStatusCode.SUCCESS; every other code is a
                // failure. The order's gameExt is echoed back so the game can match the callback
                // to its order.
                if (TtxStatusCode.SUCCESS.getCode() ==  resultEvent.getBaseResult().getCode()) {
                    getSdkListener().onPaySuccess(resultEvent.getPaymentInfo().getGameExt());
                    sensorsTrackEvent("10002", "paymentSuccess", null);
                } else {
                    getSdkListener().onPayFail(resultEvent.getPaymentInfo().getGameExt(), resultEvent.getBaseResult().getCode(), resultEvent.getBaseResult().getMsg());
                    sensorsTrackEvent("10002", "paymentFail", null);
                }

                break;
            case SHARE_RES:
                ShareResultEvent shareResultEvent = (ShareResultEvent) event;
                // Codes other than success, cancel and fail produce no callback.
                if (ShareStatusCode.SUCCESS.getCode() ==  shareResultEvent.getRes().getCode()) {
                    getSdkListener().onShareSuccess();
                } else if (ShareStatusCode.CANCEL.getCode() ==  shareResultEvent.getRes().getCode()) {
                    getSdkListener().onShareCancel();
                } else if (ShareStatusCode.FAIL.getCode() ==  shareResultEvent.getRes().getCode()) {
                    getSdkListener().onShareError();
                }
                break;
            case UI_VIEWACTION_RES:
                UiViewResultEvent uiViewResultEvent = (UiViewResultEvent) event;
                getSdkListener().onUiViewClose(uiViewResultEvent.getUiViewAction());
                break;
            case EXIT_RES:
                ExitGameResultEvent exitResultEvent = (ExitGameResultEvent) event;
                // catchErrorMethod wraps the listener call. On a confirmed exit the game is
                // notified first and the process exit follows; on a declined exit the game is only
                // notified.
                if (exitResultEvent.isExit()) {
                    catchErrorMethod(new Runnable() {
                        @Override
                        public void run() {
                            getSdkListener().onExit(true);
                            ContextUtil.exitGame();
                        }
                    });
                } else {
                    catchErrorMethod(new Runnable() {
                        @Override
                        public void run() {
                            getSdkListener().onExit(false);
                        }
                    });
                }

                break;
        }
    }

    /**
     * The lookup is asynchronous, so everything happens in the callback: oaidType goes to
     * setDeviceId, oaid to setUniqueId and the error reporter, and then the init request is sent.
     */
    private void getOaidAndInit() {
        UniqueIDUtil uniqueIDUtil = new UniqueIDUtil();
        uniqueIDUtil.getOAID(new UniqueIDUtil.UniqueIdCallback() {
            @Override
            public void resultUniqueId(String oaidType, String oaid) {
                BasicInfo.getInstance().setDeviceId(oaidType);
                BasicInfo.getInstance().setUniqueId(oaid);
                ErrorReportHttp.setDeviceId(oaid);
                initRequest();
                // The persisted "firstInstall" flag means appInstallation is tracked once per
                // install, while appStartup is tracked on every startup.
                if (!SharedPreferencesUtils.getBoolean("firstInstall", false)) {
                    LySDKManager.getInstance().sensorsTrackEvent("10002", "appInstallation", null);
                    SharedPreferencesUtils.setBoolean("firstInstall", true);
                }
                LySDKManager.getInstance().sensorsTrackEvent("10002", "appStartup", null);
            }
        });
    }

    /**
     * Priority 1 puts this ahead of priority-0 subscribers of the same event, and POSTING runs it
     * on the thread that posted the result. Any account result hides the loading dialog, but only
     * LOGIN_RES is acted on.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void loginResult(SdkAccountResultEvent loginResultEvent) {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        if (loginResultEvent.getEventType() == EventType.LOGIN_RES) {
            BaseResult baseResult = loginResultEvent.getRes();
            LyLog.d("LOGIN_RES:" + baseResult);

            //登录成功，
            if (baseResult.getCode() >= AccountStatusCode.SUCCESS.getCode()
                    && baseResult.getCode() <= 299){
                // platformUId and authToken are kept separately because pay copies them into every
                // order.
                userInfo = new UserInfo.Builder()
                        .userId(loginResultEvent.getPlatformUId())
                        .age(loginResultEvent.getAge())
                        .platformToken(loginResultEvent.getPlatformToken())
                        .authToken(loginResultEvent.getAuthToken())
                        .isRealName(loginResultEvent.isRealName())
                        .platformDef(loginResultEvent.getAccountPlatform()).build();
                platformUId = loginResultEvent.getPlatformUId();
                authToken = loginResultEvent.getAuthToken();

                ErrorReportHttp.setPlatformUID(platformUId);
                // The third value passed to the game is always an empty string here.
                getSdkListener().onLogin(
                        loginResultEvent.getPlatformUId(),
                        loginResultEvent.getPlatformToken(),
                        "");
                // The saved platform name is what sends a later logout down the remote LOGOUT_REQ
                // path.
                SharedPreferencesUtils.setString("LOGIN_SP_DIRECT_PLATFORM",
                        loginResultEvent.getAccountPlatform().getPlatformName());

                sensorsTrackEvent("10002", "loginSuccess", null);
            } else {
                // Codes 441, 443 and 438 still reach onLoginFail but are not tracked as loginFail.
                // A null message is tracked as "NULL", and the null event id defaults to "10002".
                if (baseResult.getCode() != 441
                        && baseResult.getCode() != 443
                        && baseResult.getCode() != 438) {
                    Map<String,String> map = new HashMap<>();
                    map.put("resultCode",Integer.toString(baseResult.getCode()));
                    map.put("resultMsg",TextUtils.isEmpty(baseResult.getMsg()) ? "NULL" : baseResult.getMsg());
                    sensorsTrackEvent(null,"loginFail", map);
                }
                // A failed login clears the error-report platform id and the current role, as well
                // as notifying the game.
                ErrorReportHttp.setPlatformUID(null);
                getSdkListener().onLoginFail(baseResult.getCode(), baseResult.getMsg());
                updateRoleInfo(null);
            }
        }
    }

    @Override
    public void setGameActivity(Activity activity) {
        ContextUtil.GAMEACTIVITYCLAZZ = activity.getClass();
        ContextUtil.setGameActivity(activity);
    }

    @Deprecated
    @Override
    public void setGameActivityClazz(Class<? extends Activity> gameActivityClazz) {
        // Only the class is recorded here, so a game activity instance must come from elsewhere.
        ContextUtil.GAMEACTIVITYCLAZZ = gameActivityClazz;
    }

    @Override
    public void requestFullScreen(Activity activity) {
        ScreenUtil.getInstance(activity).requestFullScreen(activity);
    }

    @Override
    public Context attachBaseContext(Context context) {
       // Passes a null locale, leaving the choice to ResourceUtil.changeLocale.
       return  changeLocale(context, null);
    }

    @Override
    public boolean isPublishingHouse() {
        // Returns the edition flag saved by the last successful init, which persists across
        // launches; it is false if no init has ever succeeded.
        return SharedPreferencesUtils.getBoolean("isPublishingHouse", false);
    }

    public Context changeLocale(Context context, String locale) {
        return ResourceUtil.changeLocale(context, locale);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityNewIntent)
                .activity(activity).data(intent).build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onRestart(Activity activity) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityReStart)
                .activity(activity).build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityResult)
                .activity(activity)
                .requestCode(requestCode)
                .resultCode(resultCode)
                .data(data).build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onRequestPermissionsResult)
                .activity(activity)
                .requestCode(requestCode)
                .permissions(permissions)
                .grantResults(grantResults).build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameWindowFocusChanged)
                .activity(activity).hasFocus(hasFocus).build();
        SdkEventManager.postEvent(lifecycleEvent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        LifecycleEvent lifecycleEvent = new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onGameActivityBackPressed)
                .activity(activity).build();
        SdkEventManager.postEvent(lifecycleEvent);
        SdkEventManager.postEvent(new ExitGameEvent(EventType.EXIT_REQ));
    }

    @Override
    public BasicInfo getBasicInfo() {
        return BasicInfo.getInstance();
    }

    @Override
    public void checkAndRequestPermission(Activity activity, String permission, PermissionListener listener) {
        LyLog.v("尝试请求权限>" + permission);
        PermissionManager.getInstance().checkAndRequest(activity, permission, listener);
    }

    /**
     * Holds a single callback: each openWebView replaces the previous one, and it is not cleared
     * after it fires.
     */
    private WebViewDestoryListener wvDestoryListener;
    @Override
    public void openWebView(Activity activity, String url, String errorPageUrl, WebViewDestoryListener callback) {
        this.wvDestoryListener = callback;
        Intent intent = new Intent(activity, DefaultWebView.class);
        intent.putExtra("web_url", url);
        intent.putExtra("error_page", errorPageUrl);
        activity.startActivity(intent);
    }

    @Override
    public void openBrowser(Activity activity, String targetUrl) {
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(targetUrl);
        intent.setData(content_url);
        try {
            activity.startActivity(intent);
        }catch (Throwable e){
            Toast.makeText(ContextUtil.getCurrentActivity(), "无法正常打开，请确保本机至少存在一个可用浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    public void openAgreementPage(Activity activity, String url){
        // A new ClauseProxy is created for each call.
        ClauseProxy clauseProxy = new ClauseProxy();
        clauseProxy.showClauseProxy(activity,url);
    }

    @Override
    public void showWebViewWithURL(Activity parentActivity, WebViewLocation location, String tag, String url){
        DialogWebViewManager.getInstance().show(parentActivity,location,tag, url);
    }

    @Override
    public void hideWebViewWithURL(String tag){
        DialogWebViewManager.getInstance().hide(tag);
    }

    @Override
    public void closeWebViewWithURL(String[] tag) {
        DialogWebViewManager.getInstance().close(tag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewClose(WebViewCloseEvent closeEvent) {
        if (closeEvent.getActivityName().contains("DefaultWebView")) {
            if (wvDestoryListener != null) {
                wvDestoryListener.webViewDestory();
            }
        }
    }

    @Override
    public int getNotchHeight(Activity activity) {
        return ScreenUtil.getInstance(activity).getNotchHeight();
    }

    @Override
    public void setOnCutoutChangeListener(Activity activity, final OnCutoutChangeListener l) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            l.onCutoutChange(new int[]{0, 0, 0, 0});
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), new
                OnApplyWindowInsetsListener() {

                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                        if (insets != null) {
                            DisplayCutoutCompat cutout = insets.getDisplayCutout();
                            if (cutout != null) {
                                l.onCutoutChange(new int[]{
                                        cutout.getSafeInsetLeft(),
                                        cutout.getSafeInsetTop(),
                                        cutout.getSafeInsetRight(),
                                        cutout.getSafeInsetBottom()
                                });
                            }
                        }
                        // The insets are returned unchanged so normal inset handling of the view
                        // tree continues.
                        return insets;
                    }
                });
    }

    /**
     * Called only with non-null roles from the three role-report methods. DataManager is updated
     * before the bus event is posted, so subscribers to UpdateRoleInfoEvent run after the tracking
     * data already holds the new role.
     */
    private void sendUpdateRoleEvent(RoleInfo roleInfo){
        if (roleInfo != null && (TextUtils.isEmpty(roleInfo.getPlatformUId())
                || TextUtils.isEmpty(roleInfo.getServerId())
                || TextUtils.isEmpty(roleInfo.getRoleId()))) {
            RuntimeException exception = new RuntimeException("PlatformUId 、 ServerId和RoleId不能为空");
        }
        DataManager.getInstance().updateRoleInfo(roleInfo);
        UpdateRoleInfoEvent updateRoleInfoEvent = new UpdateRoleInfoEvent(roleInfo);
        SdkEventManager.postEvent(updateRoleInfoEvent);
    }

}
