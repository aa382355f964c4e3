/*
 * Turns a successful third-party sign-in into a login request to the SDK server and reports the
 * outcome as an SdkAccountResultEvent tagged LOGIN_RES. handleThirdPlatformLoginSuccess copies the
 * third-party event's fields into a LoginReqData, together with the refresh token stored under
 * ACCOUNT_REFRESHTOKEN in shared preferences. postLoginData posts that data as JSON and sorts the
 * reply in its callback. sendPost then delivers each resulting event on the game activity's UI
 * thread. The single instance is created lazily by a holder class.
 */
package com.brirator.task.thirdlogin;

import android.text.TextUtils;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.BasePostData;
import com.brirator.task.thirdlogin.bean.LoginReqData;
import com.brirator.task.thirdlogin.bean.LoginResData;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountResultEvent;
import com.brirator.task.thirdlogin.status.AccountStatusCode;

public class LoginTask {

    /**
     * 私有静态构造对象
     */
    private static class LoginTaskHolder {
        /**
         * The holder class is initialised only once, on its first access from getInstance, so the
         * instance is created lazily and exactly once.
         */
        private static LoginTask LOGINTASK = new LoginTask();
    }

    /**
     * 单例模式构造
     */
    public static LoginTask getInstance() {
        return LoginTaskHolder.LOGINTASK;
    }


    /**
     * The platform from getPlatformDef supplies accountType, so it must be non-null here. The
     * account name is passed on separately so the success event can fall back to the server's
     * account mark when the name is empty.
     */
    public void handleThirdPlatformLoginSuccess(ThirdAccountResultEvent thirdAccountResultEvent) {
        LoginReqData data = new LoginReqData
                .Builder()
                .accountType(thirdAccountResultEvent.getPlatformDef().getPlatformId())
                .accountName(thirdAccountResultEvent.getAccountName())
                .password(thirdAccountResultEvent.getPassword())
                .verifyCode(thirdAccountResultEvent.getPhoneCode())
                .accountToken(thirdAccountResultEvent.getAccountToken())
                .thirdUId(thirdAccountResultEvent.getPlatformUid())
                .thirdToken(thirdAccountResultEvent.getPlatformToken())
                .extArgs(thirdAccountResultEvent.getExtArgs())
                .refreshToken(SharedPreferencesUtils.getString("ACCOUNT_REFRESHTOKEN"))
                .build();
        postLoginData(data, "/sdk/UserLogin/login", thirdAccountResultEvent.getAccountName());
    }


    private void postLoginData(final BasePostData data, String url, final String accountName) {

        // Unlike RealNameTask, which uses buildBaseCodeUrl, login builds its URL with
        // TaskConfig.buildUrl from the path and the request's basic info.
        url = TaskConfig.buildUrl(url, data.getBasicInfo());
        String jsonBody = GsonUtil.getInstance().toJson(data);
        OkHttpUtil.getInstance().postJsonData(url, jsonBody, new OkHttpCallBack<LoginResData>() {
            @Override
            public void onFailure() {
                // The TOKEN platform id is the default when data is not a LoginReqData or reading
                // its account type throws, so the failure event is still built with a platform id.
                int accountType = PlatformDef.TOKEN.getPlatformId();
                try {
                    if (data instanceof LoginReqData) {
                        accountType = ((LoginReqData) data).getAccountType();
                    }
                } catch (Throwable e) {
                    accountType = PlatformDef.TOKEN.getPlatformId();
                }
                // A network failure, a null body and any exception thrown while handling a reply
                // all end here with FAIL_NORESPONE and no user fields.
                BaseResult res = new BaseResult(AccountStatusCode.FAIL_NORESPONE.getCode(), AccountStatusCode.FAIL_NORESPONE.getDes());
                SdkAccountResultEvent accountResultEventEntity = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                        .res(res)
                        .accountPlatform(PlatformDef.getPlatformDefById(accountType))
                        .build();
                sendPost(accountResultEventEntity);
            }

            @Override
            public void onResponse(LoginResData loginResult) {

                try {
                    SdkAccountResultEvent accountResultEventEntity = null;
                    // A null body goes to onFailure, and the return skips the branches below.
                    if (null == loginResult) {
                        onFailure();
                        return;
                    } else if (AccountStatusCode.SUCCESS.getCode() == loginResult.getRes().getCode()
                            && !loginResult.isVerified()) {
                        // A 200 code whose response fails isVerified is rewritten in place to
                        // FAIL_SIGNATURE_ERROR, and only the result and platform are sent. This
                        // check runs first, so an unverified reply with empty tokens reports the
                        // signature error.
                        BaseResult res = loginResult.getRes();
                        res.setCode(AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                        res.setMsg(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                        accountResultEventEntity = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                                .res(res)
                                .accountPlatform(PlatformDef.getPlatformDefById(loginResult.getAccountType()))
                                .build();
                        sendPost(accountResultEventEntity);
                        return;
                    } else if (AccountStatusCode.SUCCESS.getCode() == loginResult.getRes().getCode()
                            && (TextUtils.isEmpty(loginResult.getPlatformUId())
                            || TextUtils.isEmpty(loginResult.getPlatformToken())
                            || TextUtils.isEmpty(loginResult.getAuthToken())
                    )
                    ) {
                        // A verified 200 reply missing the platform uid, platform token or auth
                        // token is rewritten to FAIL_UNDEFIND and sent without any user fields.
                        // For example, an empty auth token with code 200 yields FAIL_UNDEFIND.
                        BaseResult res = loginResult.getRes();
                        res.setCode(AccountStatusCode.FAIL_UNDEFIND.getCode());
                        res.setMsg(AccountStatusCode.FAIL_UNDEFIND.getDes());
                        accountResultEventEntity = new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                                .res(res)
                                .accountPlatform(PlatformDef.getPlatformDefById(loginResult.getAccountType()))
                                .build();
                        sendPost(accountResultEventEntity);
                    } else {


                        // As in the error branches above, the platform is resolved from accountType.
                        // Non-200 server codes also reach this branch and are sent with all fields.
                        PlatformDef platformDefById = PlatformDef.getPlatformDefById(loginResult.getAccountType());

                        // userAccount uses getAccountMark when the accountName from
                        // handleThirdPlatformLoginSuccess is null or empty, and keeps the given
                        // name otherwise.
                        accountResultEventEntity =
                                new SdkAccountResultEvent.Builder(EventType.LOGIN_RES)
                                        .res(loginResult.getRes())
                                        .accountPlatform(platformDefById)
                                        .platformUId(loginResult.getPlatformUId())
                                        .platformToken(loginResult.getPlatformToken())
                                        .accountToken(loginResult.getAccountToken())
                                        .thirdUId(loginResult.getThirdUId())
                                        .firstJoinDate(loginResult.getFirstJoinDate())
                                        .loginDate(loginResult.getTimestamp())
                                        .firstJoin(loginResult.isFirstJoin())
                                        .isRealName(loginResult.isRealName())
                                        .needRealName(loginResult.needRealName())
                                        .age(loginResult.getAge())
                                        .accountMark(loginResult.getAccountMark())
                                        .phone(loginResult.getPhone())
                                        .authToken(loginResult.getAuthToken())
                                        .userAccount(TextUtils.isEmpty(accountName)
                                                ? loginResult.getAccountMark() : accountName)
                                        .build();
                        sendPost(accountResultEventEntity);
                    }
                } catch (Throwable e) {
                    // An exception while reading the reply, such as a null getRes, is reported
                    // through onFailure as FAIL_NORESPONE.
                    onFailure();
                }

            }
        }, 0, LoginResData.class);
    }


    /**
     * Posting is moved onto the UI thread of the game activity from ContextUtil, so listeners run
     * there. A game activity must exist when this is called.
     */
    private void sendPost(final SdkAccountResultEvent accountResultEvent) {
        ContextUtil.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkEventManager.postEvent(accountResultEvent);
            }
        });
    }


}
