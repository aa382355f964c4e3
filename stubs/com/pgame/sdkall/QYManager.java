// Stand-in for the QY channel SDK's com.pgame.sdkall.QYManager (sign-in and billing service of the
// QY channel, not in any registry). Only the calls this project makes. Every answer goes to the
// SDKListener given to init, on the main thread, as the channel SDK does:
// init 0; login signs in one local test account (code 0 with a CallbackInfo); logout 0; exit 0;
// pay answers unpaid. Role reports are kept in reportedRoles. The setTest* switches are for tests
// only and are all off by default.
package com.pgame.sdkall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.SDKListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QYManager {

    private static final String TAG = "QYManager";

    /** The local test account that login signs in. */
    public static final String TEST_USER_ID = "qy_test_user";
    public static final String TEST_TOKEN = "qy_token_test";
    public static final String TEST_PLATFORM_ID = "1";
    public static final String TEST_PLATFORM_USER_ID = "qy_platform_test_user";

    /** Result codes: 0 is success for every callback. */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAIL = 1;

    /** Role reports, oldest first. Iterate inside synchronized (reportedRoles). */
    public static final List<RoleInfos> reportedRoles = Collections.synchronizedList(new ArrayList<RoleInfos>());

    private static volatile boolean testLoginFail = false;
    private static volatile boolean testExitKeepPlaying = false;
    private static volatile boolean testPayResult = false;

    private static final QYManager instance = new QYManager();

    private volatile SDKListener listener;

    public static QYManager getInstace() {
        return instance;
    }

    /** Test only: true makes login answer a failure. */
    public static void setTestLoginFail(boolean fail) {
        testLoginFail = fail;
    }

    /** Test only: true makes exit answer "keep playing". */
    public static void setTestExitKeepPlaying(boolean keepPlaying) {
        testExitKeepPlaying = keepPlaying;
    }

    /** Test only: true makes pay answer paid. */
    public static void setTestPayResult(boolean paid) {
        testPayResult = paid;
    }

    public void init(SdkInitInfo sdkInitInfo, SDKListener sdkListener) {
        listener = sdkListener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(CODE_SUCCESS);
            }
        });
    }

    public void login() {
        post(new Runnable() {
            @Override
            public void run() {
                if (testLoginFail) {
                    listener.onLogin("登录失败", CODE_FAIL);
                    return;
                }
                CallbackInfo info = new CallbackInfo();
                info.userId = TEST_USER_ID;
                info.sign = TEST_TOKEN;
                info.platformId = TEST_PLATFORM_ID;
                info.platformUserId = TEST_PLATFORM_USER_ID;
                info.timestamp = Long.toString(System.currentTimeMillis() / 1000);
                listener.onLogin(info, CODE_SUCCESS);
            }
        });
    }

    public void logout() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLogout(CODE_SUCCESS);
            }
        });
    }

    public void sdkExit() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(testExitKeepPlaying ? CODE_FAIL : CODE_SUCCESS);
            }
        });
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        reportedRoles.add(roleInfos);
        Log.d(TAG, "sdkRoleInfo type=" + roleInfos.getInfoType() + " roleId=" + roleInfos.getRoleId());
    }

    public void pay(QYPayInfo qyPayInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPay(testPayResult ? CODE_SUCCESS : CODE_FAIL);
            }
        });
    }

    public void sdkDestroy() {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onReStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Answers are dropped if init was never called, since there is no listener to answer. */
    private void post(final Runnable answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    answer.run();
                }
            }
        });
    }
}
