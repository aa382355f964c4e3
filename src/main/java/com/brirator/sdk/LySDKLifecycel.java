/*
 * Base for the SDK entry point that tracks whether init or login must be retried and replays them
 * when the game activity resumes. Game callbacks go through sdkListenerProxy, which clears the
 * retry flags on success and forwards to the game's listener. An init failure sets needInit and,
 * once the game activity has resumed, shows a dialog offering retry or Wi-Fi settings. Lifecycle
 * events arrive through appLifecycleEvent: a resume dismisses pending dialogs and replays deferred
 * work, and a destroy sends a tracking event.
 */
package com.brirator.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.brirator.core.common.constant.LoginType;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.entrance.BriraTorSdk;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.task.init.event.ReqInitEvent;
import com.brirator.widget.dialog.UIAlertDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LySDKLifecycel implements
        BriraTorSdk {

    protected LySDKLifecycel() {
    }

    /**
     * Init-failure dialog while shown, null otherwise; cleared on resume, by either button, or
     * when replaced.
     */
    protected UIAlertDialog networkAlertDialog;

    /**
     * While this is non-null, showInitFailDialog only sets needInit and shows nothing; a resume
     * dismisses and clears it.
     */
    protected UIAlertDialog loginFailedDialog;

    /**
     * Set on resume; until then an init failure only sets needInit, so the first resume retries
     * it.
     */
    protected boolean gameActivityResumed;

    /**
     * 是否需要init
     */
    protected volatile boolean needInit = false;

    /**
     * 是否需要login
     */
    protected volatile boolean needLogin = false;

    /**
     * Login type replayed when a deferred login runs.
     */
    protected LoginType loginType = LoginType.DEFAULT;

    protected SdkListener sdkListener;

    /**
     * Proxy handed out by getSdkListener; every forward is skipped when the game has set no
     * listener.
     */
    protected SdkListener sdkListenerProxy = new SdkListener() {


        @Override
        public void onInitSuccess() {
            // Clearing the flag stops a later resume from requesting init again.
            LySDKLifecycel.this.needInit = false;
            if (sdkListener != null) {
                try {
                    // Exceptions thrown by the game's onInitSuccess are printed here and not
                    // passed back to the caller.
                    sdkListener.onInitSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInitFail(int code, String des) {
            // Init failure is not forwarded to the game; it sets needInit and may show the retry
            // dialog instead.
            LySDKLifecycel.this.showInitFailDialog(code, des);
        }

        @Override
        public void onLogin(String userId, String platformToken, String authToken) {
            LySDKLifecycel.this.needLogin = false;
            if (sdkListener != null) {
                sdkListener.onLogin(userId, platformToken, authToken);
            }
        }

        @Override
        public void onLoginFail(int code, String des) {
            if (sdkListener != null) {
                sdkListener.onLoginFail(code, des);
            }
        }

        @Override
        public void onUiViewClose(UiViewAction uiViewAction) {
            if (sdkListener != null) {
                sdkListener.onUiViewClose(uiViewAction);
            }
        }

        @Override
        public void onLogoutSuccess() {
            if (sdkListener != null) {
                sdkListener.onLogoutSuccess();
            }
        }

        @Override
        public void onLogoutFail() {
            if (sdkListener != null) {
                sdkListener.onLogoutFail();
            }
        }

        @Override
        public void onExit(boolean isExited) {
            if (sdkListener != null) {
                sdkListener.onExit(isExited);
            }
        }

        @Override
        public void onPaySuccess(String gameExtra) {
            if (sdkListener != null) {
                sdkListener.onPaySuccess(gameExtra);
            }
        }

        @Override
        public void onPayFail(String gameExtra, int code, String des) {
            if (sdkListener != null) {
                sdkListener.onPayFail(gameExtra, code, des);
            }
        }

        @Override
        public void onShareSuccess() {
            if (sdkListener != null) {
                sdkListener.onShareSuccess();
            }
        }

        @Override
        public void onShareCancel() {
            if (sdkListener != null) {
                sdkListener.onShareCancel();
            }
        }

        @Override
        public void onShareError() {
            if (sdkListener != null) {
                sdkListener.onShareError();
            }
        }
    };

    @Subscribe(priority = 0, threadMode = ThreadMode.MAIN)
    public void appLifecycleEvent(LifecycleEvent lifecycleEvent) {
        switch (lifecycleEvent.getLifecycleEventType()) {
            case onGameActivityResume:
                // Steps run in order: dismiss the init dialog, retry init, dismiss the login
                // dialog, then replay login, so an init request is always posted before the
                // replayed login.
                gameActivityResumed = true;
                if (networkAlertDialog != null) {
                    networkAlertDialog.dismiss();
                    networkAlertDialog = null;
                }
                if (needInit) {
                    // The flag is cleared before initRequest so a new failure it causes can set it
                    // again.
                    needInit = false;
                    initRequest();
                }
                if (loginFailedDialog != null) {
                    loginFailedDialog.dismiss();
                    loginFailedDialog = null;
                }
                if (needLogin) {
                    needLogin = false;
                    login(lifecycleEvent.getActivity(), loginType);
                }
                break;

            case onGameActivityDestroy:
                // Destroy only sends a tracking event; dialogs and flags are left as they are.
                LySDKManager.getInstance().sensorsTrackEvent("10002","appClose",null);
                break;
            default:
                break;
        }
    }


    private void showInitFailDialog(int code, String des) {
        // Set even when no dialog is shown; e.g. a failure before the first resume leaves
        // gameActivityResumed false, so that resume calls initRequest.
        needInit = true;
        if (gameActivityResumed && loginFailedDialog == null) {
            // Any older dialog is dismissed so only one is on screen.
            if (networkAlertDialog != null) {
                networkAlertDialog.dismiss();
                networkAlertDialog = null;
            }
            String tip = "初始化失败(" + code + "),请重试";
            networkAlertDialog = new UIAlertDialog.Builder(ContextUtil.getGameActivity()).setMessage(tip)
                    .setSubmitClickListener(ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_try"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            needInit = false;
                            networkAlertDialog = null;
                            initRequest();
                            // After a retry, a login deferred during the failure is replayed at
                            // once rather than waiting for a resume.
                            if (needLogin) {
                                needLogin = false;
                                login(ContextUtil.getCurrentActivity(), loginType);
                            }
                        }
                    })
                    .setCancelClickListener(ResourceUtil.findStringByName(ContextUtil.getGameActivity(), "tips_init_towifi"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // needInit stays true so returning from Wi-Fi settings and resuming
                            // the game retries init.
                            needInit = true;
                            networkAlertDialog = null;
                            NetworkUtils.toWifiSettings(ContextUtil.getCurrentActivity());
                        }
                    })
                    .allowOutsideDismiss(false)
                    .build();
            networkAlertDialog.show();
        }

    }

    private void initRequest() {
        Activity mainActivity = ContextUtil.getGameActivity();
        // With no current activity on record, the game activity is added before the init request
        // is posted.
        if (ContextUtil.getCurrentActivity() == null) {
            ContextUtil.addActivity(mainActivity, false);
        }
        SdkEventManager.postEvent(new ReqInitEvent.Builder().build());
    }


    /**
     * The runnable is queued through RunnableHandler's main queue rather than run here.
     */
    protected void callSdkInMainThread(final Runnable runnable) {
        RunnableHandler.runOnMainQueue(runnable);
    }

    /**
     * Any Throwable is logged and printed, never rethrown, so the caller carries on.
     */
    protected void catchErrorMethod(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            LyLog.e("出现异常:" + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Returns the proxy, not the game's listener, so the flag handling above always runs.
     */
    protected SdkListener getSdkListener() {
        return sdkListenerProxy;
    }

}
