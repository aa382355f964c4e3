/*
 * Sends a real-name verification request to the server and turns the reply into a
 * RealNameResultEvent tagged REAL_NAME_RES, posted through SdkEventManager. One instance is
 * created eagerly and shared through getInstance. The request body is the Gson JSON of the given
 * data, and results reach callers only by event, never as a return value.
 */
package com.brirator.task.realname;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.BasePostData;
import com.brirator.task.realname.bean.RealNameResData;
import com.brirator.task.realname.event.RealNameResultEvent;
import com.brirator.task.realname.status.RealNameStatus;
import com.brirator.task.thirdlogin.status.AccountStatusCode;

public class RealNameTask {

    private static RealNameTask task = new RealNameTask();

    public static RealNameTask getInstance() {
        return task;
    }


    public void realNameVerification(final BasePostData data) {
        String url = "/sdk/RealName/authentication";
        // The fixed path is combined with the request's basic info by TaskConfig.buildBaseCodeUrl
        // before posting.
        url = TaskConfig.buildBaseCodeUrl(url, data.getBasicInfo());
        String jsonBody = GsonUtil.getInstance().toJson(data);
        OkHttpUtil.getInstance().postJsonData(url, jsonBody, new OkHttpCallBack<RealNameResData>() {
            @Override
            public void onFailure() {
                BaseResult res = new BaseResult(RealNameStatus.FAIL_NORESPONE.getCode(), RealNameStatus.FAIL_NORESPONE.getDes());
                SdkEventManager.postEvent(new RealNameResultEvent.Builder(EventType.REAL_NAME_RES)
                        .res(res)
                        .build());
            }

            @Override
            public void onResponse(RealNameResData realNameResult) {
                // A null body is handled like a network failure, so listeners get FAIL_NORESPONE
                // (10402) with no age.
                if (null == realNameResult) {
                    onFailure();
                    return;
                } else if (RealNameStatus.SUCCESS.getCode() == realNameResult.getRes().getCode() && !realNameResult.isVerified()) {
                    // A 200 reply that fails isVerified has its result rewritten in place to the
                    // account FAIL_SIGNATURE_ERROR code and message, and is sent without an age,
                    // so the age stays 0.
                    BaseResult res = realNameResult.getRes();
                    res.setCode(AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                    res.setMsg(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    SdkEventManager.postEvent(new RealNameResultEvent.Builder(EventType.REAL_NAME_RES)
                            .res(res)
                            .build());
                } else {
                    // Every other reply, including non-200 server codes, is passed on with its own
                    // result and age.
                    SdkEventManager.postEvent(new RealNameResultEvent.Builder(EventType.REAL_NAME_RES)
                            .res(realNameResult.getRes())
                            .age(realNameResult.getAge())
                            .build());
                }


            }
        }, RealNameResData.class);
    }


}
