/*
 * Bridges the SDK's event bus and the QY channel SDK. The constructor registers the instance with
 * SdkEventManager, so its @Subscribe methods receive splash, lifecycle, login, logout, exit, role
 * and share events and turn them into QYManager calls. The channel's answers come back through
 * sdkListener and are posted as result events. The channel is initialised when the game activity
 * is created; onInit then sets channelInitSuccess, which qyLogin waits on before calling the
 * channel login. Payment outcomes are handed to QYGameTtxManager.
 */
package com.brirator.qy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brirator.core.app.SplashView;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.RoleType;
import com.brirator.core.common.constant.ShareStatusCode;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.exit.ExitGameEvent;
import com.brirator.core.common.event.exit.ExitGameResultEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
import com.brirator.core.common.event.share.ShareEvent;
import com.brirator.core.common.event.share.ShareResultEvent;
import com.brirator.core.common.event.splash.SplashEvent;
import com.brirator.core.common.event.splash.SplashResultEvent;
import com.brirator.core.common.event.uiaction.UiViewEvent;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.CommonUtil;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.ImageFileProvider;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.init.status.InitStatusCode;
import com.brirator.task.realname.event.AllowAntiaddictionEvent;
import com.brirator.task.thirdlogin.event.SdkAccountEvent;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountResultEvent;
import com.brirator.task.thirdlogin.status.AccountStatusCode;
import com.brirator.widget.dialog.UITip;
import com.brirator.widget.loading.LoadingDialog;
import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * QY渠道接入：转发生命周期、登录、登出、退出及角色上报事件
 */

public class QYGameManager {


    /**
     * Set only by sdkListener.onInit: true after code 0, false otherwise. qyLogin reads it to
     * decide whether to log in now or retry later.
     */
    private AtomicBoolean channelInitSuccess = new AtomicBoolean(false);
    /**
     * The holder class is loaded, and the manager built, only when getInstance is first called;
     * JVM class initialisation makes that happen once.
     */
    private static class QYGameManagerHolder {
        public static final QYGameManager manager;
        static {
            manager = new QYGameManager();
        }
    }

    public static QYGameManager getInstance() {
        return QYGameManagerHolder.manager;
    }

    public QYGameManager() {
        // Registration makes every @Subscribe method here live; sdkListener is a field
        // initialiser, so it already exists by this point. Calling QYGameTtxManager.getInstance()
        // creates the payment manager now so it is ready for onPay.
        SdkEventManager.register(this);
        //初始化支付管理
        QYGameTtxManager.getInstance();
    }

    /**
     * 闪屏事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void splashEvent(final SplashEvent event) {
        // The splash is shown on the game activity's UI thread, and its finish listener posts
        // SplashResultEvent.
        ContextUtil.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashView.showSplashView(ContextUtil.getGameActivity(), new SplashView.SplashFinishListener() {
                    @Override
                    public void onFinish() {
                        SdkEventManager.postEvent(new SplashResultEvent.Builder().build());
                    }
                });
            }
        });

        // Separately from the finish listener, SplashView.onGameReady is called through
        // RunnableHandler after event.getSecondTime().
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashView.onGameReady();
            }
        }, event.getSecondTime());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
        LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();

        // Each game-activity lifecycle event goes to the matching QYManager call with the current
        // game activity; unlisted types are ignored.
        switch (lifecycleEventType) {
            case onGameActivityCreate:
                LyLog.v("QY > onGameActivityCreate");
                SdkInitInfo sdkInitInfo = new SdkInitInfo();
                sdkInitInfo.setmCtx(ContextUtil.getGameActivity());
                // Channel init starts here. channelInitSuccess stays false until onInit answers,
                // so logins requested earlier keep waiting in qyLogin.
                QYManager.getInstace().init(sdkInitInfo, sdkListener);
                break;
            case onGameActivityStart:
                QYManager.getInstace().onStart(ContextUtil.getGameActivity());
                break;
            case onGameActivityResume:
                QYManager.getInstace().onResume(ContextUtil.getGameActivity());
                break;
            case onGameActivityNewIntent:
                QYManager.getInstace().onNewIntent(ContextUtil.getGameActivity(), lifecycleEvent.getData());
                break;
            case onGameActivityReStart:
                QYManager.getInstace().onReStart(ContextUtil.getGameActivity());
                break;
            case onGameActivityPause:
                QYManager.getInstace().onPause(ContextUtil.getGameActivity());
                break;
            case onGameActivityStop:
                QYManager.getInstace().onStop(ContextUtil.getGameActivity());
                break;
            case onGameActivityResult:
                QYManager.getInstace().onActivityResult(ContextUtil.getGameActivity(), lifecycleEvent.getRequestCode(), lifecycleEvent.getResultCode(), lifecycleEvent.getData());
                break;
            case onGameActivityDestroy:
                LyLog.v("QY > onGameActivityCreate");
                // A Throwable from sdkDestroy is printed and swallowed so it does not escape the
                // event handler.
                try {
                    QYManager.getInstace().sdkDestroy();
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收初始化返回数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initEvent(ReqInitResultEvent event) {
        BaseResult res = event.getRes();
        res.getCode();
        InitStatusCode.SUCCESS.getCode();
    }

    /**
     * 游戏调用登录入口事件
     *
     * @param event 登录或登出请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountLogin(SdkAccountEvent event) {
        // LOGIN_REQ becomes a ThirdAccountEvent for platform QY, which thirdAccountEvent below
        // receives. LOGOUT_REQ goes straight to the channel, whose answer arrives in
        // sdkListener.onLogout.
        if (event.getEventType() == EventType.LOGIN_REQ) {
            SdkEventManager.postEvent(new ThirdAccountEvent.Builder(EventType.LOGIN_REQ)
                    .activity(event.getCurrentActivity())
                    .accountPlatform(PlatformDef.QY)
                    .build());

        } else if (event.getEventType() == EventType.LOGOUT_REQ) {
            QYManager.getInstace().logout();
        }
    }

    /**
     * 登录界面兼容
     *
     * @param action ACCOUNT_CENTER时登出渠道账号以切换账号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uiViewAction(UiViewEvent action) {
        // Only ACCOUNT_CENTER acts: logging out of the channel lets the player pick another
        // account, and onLogout again posts the result.
        if (action.getAction() == UiViewAction.ACCOUNT_CENTER) {
            // 账户切换
            QYManager.getInstace().logout();
        }
    }


    /**
     * 调用第三方账号登录入口,即调用渠道的登录方法
     *
     * @param event 第三方账号事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdAccountEvent(ThirdAccountEvent event) {


        // Any LOGIN_REQ starts the channel login; the event's platform is not checked.
        if (event.getEventType() == EventType.LOGIN_REQ) {
            //sdk请求登录事件

            qyLogin();
        }
    }

    private void qyLogin() {
        // 渠道初始化未成功时,延迟1.5秒后重试登录
        if (!channelInitSuccess.get()) {
            // Until onInit reports success, login is retried every 1500 ms with no limit. Each
            // retry re-checks the flag, so the channel login runs on the first retry after init
            // succeeds.
            RunnableHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    qyLogin();
                }
            }, 1500);
            return;
        }

        QYManager.getInstace().login();
    }

    /**
     * 登录结果处理：成功时直接发送防沉迷允许事件，失败时提示重新登录并拦截该事件
     *
     * @param event 登录结果事件
     */
    @Subscribe(priority = Integer.MAX_VALUE, threadMode = ThreadMode.POSTING)
    public void sdkAccountResult(final SdkAccountResultEvent event) {
        // Highest priority with POSTING mode makes this run first, on the posting thread, which
        // EventBus requires for cancelEventDelivery below.
        if (event.getEventType() == EventType.LOGIN_RES) {

            if (LoadingDialog.isShowing()) {
                LoadingDialog.hiddenDialog();
            }

            // Codes from AccountStatusCode.SUCCESS's code up to 299 inclusive count as success;
            // every other code takes the failure branch.
            if (event.getRes().getCode() >= AccountStatusCode.SUCCESS.getCode()
                    && event.getRes().getCode() <= 299) {
                // On success the channel login is treated as real-name checked. An allow event
                // with age 100 and realName true is posted, carrying the platform user id, token
                // and platform. The login event is not cancelled, so it goes on to lower-priority
                // subscribers.
                AllowAntiaddictionEvent e = new AllowAntiaddictionEvent();
                e.setEventType(EventType.ANTIADDICTION_ALLOW);
                e.setAge(100);
                e.setPlatformId(event.getPlatformUId());
                e.setAuthToken(event.getAuthToken());
                e.setPlatformDef(event.getAccountPlatform());
                e.setRealName(true);
                SdkEventManager.postEvent(e);
            } else {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.hiddenDialog();
                }
                // The failure dialog shows the result message, and its button restarts qyLogin,
                // which again waits for channel init if needed.
                new UITip.Builder(ContextUtil.getGameActivity())
                        .setTitle("登录失败")
                        .setMessage(event.getRes().getMsg())
                        .setSubmitClickListener("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                qyLogin();
                            }
                        })
                        .build()
                        .show();
                // Cancelling stops lower-priority subscribers from seeing this failed login,
                // leaving the player with only the retry dialog.
                SdkEventManager.cancelEventDelivery(event);
            }
        }
    }

    /**
     * 游戏退出入口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gameExit(ExitGameEvent event) {
        // The outcome arrives later in sdkListener.onExit, which posts ExitGameResultEvent.
        QYManager.getInstace().sdkExit();
    }


    /**
     * 登录失败
     */
    private void loginError(BaseResult baseResult) {
        // Each login and logout result method first hides a showing loading dialog, then posts its
        // result event.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        // The channel's error reaches the rest of the SDK as a LOGIN_RES result with platform QY,
        // which sdkAccountResult handles.
        SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                .accountPlatform(PlatformDef.QY)
                .res(baseResult)
                .build());
    }

    /**
     * 登录成功
     *
     * @param platformToken
     * @param extArgs
     */
    private void loginSuccess(String platformUid, String platformToken, String extArgs,String platformId,String timestamp) {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        // extArgs example: platformId "7", timestamp "1700" and platformUserId "u1" give
        // "platformId=7&timestamp=1700&platformUserId=u1". Values are joined as they are.
        SdkEventManager.postEvent(new ThirdAccountResultEvent.Builder(EventType.LOGIN_RES)
                .platformUid(platformUid)
                .platformToken(platformToken)
                .extArgs("platformId="+platformId+"&timestamp="+timestamp+"&platformUserId="+extArgs)
                .loginPlatform(PlatformDef.QY)
                .res(new BaseResult(AccountStatusCode.AUTHORIZED.getCode(), AccountStatusCode.AUTHORIZED.getDes()))
                .build());
    }

    /**
     * 用户取消登录
     */
    private void loginCancel() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                .accountPlatform(PlatformDef.QY)
                .res(new BaseResult(AccountStatusCode.CANCEL.getCode(), AccountStatusCode.CANCEL.getDes()))
                .build());
    }

    /**
     * 渠道SDK回调，返回码0表示成功
     */
    private SDKListener sdkListener = new SDKListener() {
        // Code 0 is the only success; any other code is logged and clears the flag, so pending and
        // later logins keep retrying.
        @Override
        public void onInit(int i) {

            if (i == 0) {
                channelInitSuccess.set(true);
            } else {

                LyLog.e("初始化失败：" + i);
                channelInitSuccess.set(false);
            }
        }

        /**
         * 用户登录返回结果。
         *
         * @param data      回调数据。
         * @param errorCode 返回码
         */
        @Override
        public void onLogin(Object data, int errorCode) {

            // Only code 0 is a successful login, and then data is read as CallbackInfo. Otherwise
            // errorCode and data's text form the failure message sent through loginError.
            if (errorCode == 0) {
                CallbackInfo callbackInfo = (CallbackInfo) data;
                String platformId = callbackInfo.platformId;
                String platformUserId = callbackInfo.platformUserId;
                String userId = callbackInfo.userId;
                String timestamp = callbackInfo.timestamp;
                String sign = callbackInfo.sign;


                // The channel's userId becomes platformUid and sign becomes the platform token.
                // platformUserId, platformId and timestamp go only into extArgs, and the result
                // carries the AUTHORIZED code.
                loginSuccess(userId, sign, platformUserId,platformId,timestamp);
            } else {

                loginError(new BaseResult(errorCode, "登录失败原因(" + errorCode + "):" + data.toString()));

                LyLog.e("登录失败原因(" + errorCode + "):" + data.toString());
            }
        }

        /**
         * 登出成功
         */
        @Override
        public void onLogout(int i) {
            // Only a successful logout is reported, as LOGOUT_RES; other codes post nothing.
            if (i == 0) {
                logout();
            }
        }

        @Override
        public void onExit(int i) {
            // Code 0 destroys the channel SDK, ignoring any Throwable, and posts isExit true. Any
            // other code posts isExit false.
            if (i == 0) {
                try {
                    QYManager.getInstace().sdkDestroy();
                } catch (Throwable ignored) {
                }
                SdkEventManager.postEvent(new ExitGameResultEvent.Builder(EventType.EXIT_RES)
                        .isExit(true)
                        .build());
            } else {
                SdkEventManager.postEvent(new ExitGameResultEvent.Builder(EventType.EXIT_RES)
                        .isExit(false)
                        .build());
            }
        }

        @Override
        public void onPay(int i) {
            // Payment results go to QYGameTtxManager; a nonzero code becomes the failure code and
            // appears in the message.
            if (i == 0) {
                QYGameTtxManager.getInstance().paySuccess();
            } else {
                QYGameTtxManager.getInstance().payFail(new BaseResult(i, "支付失败 (" + i + ")"));
            }
        }

    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roleInfo(UpdateRoleInfoEvent event) {
        RoleInfo roleInfo = event.getRoleInfo();
        int infoType;
        // Created, login and level-up map to channel types 0, 1 and 2; any other role type returns
        // without reporting.
        if (roleInfo.getRoleType() == RoleType.ROLE_CREATED) {
            //创建角色
            infoType = 0;
        } else if (roleInfo.getRoleType() == RoleType.ROLE_LOGIN) {
            //登陆角色
            infoType = 1;
        } else if (roleInfo.getRoleType() == RoleType.ROLE_LEVELUP) {
            //角色升级
            infoType = 2;
        } else {
            return;
        }

        RoleInfos roleInfos = new RoleInfos();
        roleInfos.setInfoType(infoType);//角色信息类型
        roleInfos.setRoleId(CommonUtil.readString(roleInfo.getRoleId()));//角色ID
        roleInfos.setRoleLevel(CommonUtil.readNumber(roleInfo.getRoleLevel()));//角色等级
        if (infoType == 2) {
            // Only level-ups send a time, in seconds: 12345678 ms gives "12345".
            roleInfos.setRoleUpLevelTime("" + System.currentTimeMillis() / 1000);//角色升级时间
        }
        //其他角色可选参数上传
        roleInfos.setRoleName(CommonUtil.readString(roleInfo.getRoleName()));//角色名字
        // The creation time is sent as the raw value's string form, without conversion.
        roleInfos.setCreateRoleTime(roleInfo.getRoleCTime() + "");//角色创建时间
        roleInfos.setServerId(CommonUtil.readString(roleInfo.getServerId()));//区服ID
        roleInfos.setServerName(CommonUtil.readString(roleInfo.getServerName()));//区服名字
        roleInfos.setBalance(CommonUtil.readNumber(roleInfo.getRoleBalance()));
        roleInfos.setPartyName(CommonUtil.readString(roleInfo.getGuildName()));
        QYManager.getInstace().sdkRoleInfo(roleInfos);
    }

    /**
     * 分享：调起系统分享面板
     * <p>
     * Title, description and link go to an ACTION_SEND chooser, with the image at imgPath when one
     * is given. The image must lie in a shareData/ folder of ImageFileProvider's paths; a missing
     * file is left out. A started chooser counts as success; FAIL when no app can take the share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {
        Activity activity = event.getActivity();
        ShareObject shareObject = event.getShareObject();
        // The text body is the description, a newline, then the link, so the link sits on its own
        // line.
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareObject.getTitle())
                .putExtra(Intent.EXTRA_TEXT, shareObject.getDes() + "\n" + shareObject.getLinkUrl());
        // An empty imgPath names no file, so fileToUri gives null and the share is text only.
        String imageUri = ImageFileProvider.fileToUri(activity, activity.getPackageName(), new File(shareObject.getImgPath()));
        if (imageUri != null) {
            send.setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        ShareStatusCode status = ShareStatusCode.FAIL;
        if (send.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(send, shareObject.getTitle()));
            status = ShareStatusCode.SUCCESS;
        }
        SdkEventManager.postEvent(new ShareResultEvent.Builder()
                .res(new BaseResult(status.getCode(), status.getDes()))
                .build());
    }

    /**
     * 登出事件（便于处理账号中心切换账号事件）
     */
    private void logout() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.hiddenDialog();
        }
        // Posted for channel logouts from both LOGOUT_REQ and the account-center switch, with
        // platform QY and the LOGOUT_SUCCESS code.
        SdkEventManager.postEvent(new SdkAccountResultEvent.Builder(EventType.LOGOUT_RES)
                .res(new BaseResult(AccountStatusCode.LOGOUT_SUCCESS.getCode(), AccountStatusCode.LOGOUT_SUCCESS.getDes()))
                .accountPlatform(PlatformDef.QY)
                .build());
    }
}
