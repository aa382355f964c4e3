/*
 * Posts heart data as JSON to the online endpoint and turns each outcome into a HEART_RES event on
 * SdkEventManager. A single shared instance holds one isReqing flag, so at most one request is in
 * flight; calls made while one is pending are dropped without an event. The flag is cleared on
 * each finishing path (success branch, heartFail, or the Error catch), so the next call can send
 * again.
 */
package com.brirator.antiaddiction.task.heart;

import com.brirator.antiaddiction.task.heart.bean.HeartResData;
import com.brirator.antiaddiction.task.heart.event.HeartResultEvent;
import com.brirator.antiaddiction.task.heart.status.HeartStatus;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.BasePostData;
import com.brirator.task.thirdlogin.status.AccountStatusCode;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeartTask {
    private static HeartTask task = new HeartTask();
    Object lock = new Object();
    /**
     * Set when a request is claimed, cleared when its outcome is handled.
     */
    AtomicBoolean isReqing = new AtomicBoolean(false);


    public static HeartTask getInstance() {
        return task;
    }


    public void uploadHeart(BasePostData data) {
        // Check and set happen under one lock so two threads cannot both see false and both send.
        synchronized (lock) {
            if (isReqing.get()) {
                return;
            }
            isReqing.set(true);
        }
        String url = TaskConfig.buildBaseCodeUrl("/sdk/Protocol/online", data.getBasicInfo());
        String json = GsonUtil.getInstance().toJson(data);
        try {
            OkHttpUtil.getInstance().postJsonData(url, json, new OkHttpCallBack<HeartResData>() {
                @Override
                public void onFailure() {
                    BaseResult result = new BaseResult(HeartStatus.FAIL_NORESPONE.getCode(), HeartStatus.FAIL_NORESPONE.getDes());
                    heartFail(result);
                }

                @Override
                public void onResponse(HeartResData resData) {
                    // A null response is reported like a missing one, with FAIL_NORESPONE (10402).
                    if (resData == null) {
                        onFailure();
                    } else {
                        // A success code on a response that is not verified is rewritten in place
                        // to the signature error code and message from AccountStatusCode and
                        // reported as a failure; any other code, including server failure codes,
                        // goes out as a normal result with its time fields.
                        if (HeartStatus.SUCCESS.getCode() == resData.getRes().getCode() && !resData.isVerified()) {
                            BaseResult res = resData.getRes();
                            res.setCode(AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                            res.setMsg(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                            heartFail(res);
                        } else {
                            // Cleared before posting, so a listener that sends the next heart
                            // right away is not dropped as a duplicate.
                            synchronized (lock) {
                                isReqing.set(false);
                            }
                            // Only this branch copies the time fields; failure events carry just
                            // res, leaving the rest at null, false and 0.
                            HeartResultEvent event = new HeartResultEvent.Builder(EventType.HEART_RES)
                                    .res(resData.getRes())
                                    .limitTime(resData.getLimit_time())
                                    .totalTime(resData.getTotal_time())
                                    .offline(resData.isOffline())
                                    .allowTime(resData.getAllow_time())
                                    .build();
                            SdkEventManager.postEvent(event);
                        }
                    }
                }
            }, HeartResData.class);
        } catch (Exception e) {
            // If postJsonData throws, no callback runs, so heartFail clears the flag here and
            // posts the failure as for a request that got no answer.
            heartFail(new BaseResult(HeartStatus.FAIL_NORESPONE.getCode(), HeartStatus.FAIL_NORESPONE.getDes()));
        } catch (Error e) {
            // An Error clears the flag so later calls can send, but no result event is posted.
            synchronized (lock) {
                isReqing.set(false);
            }
        }

    }

    /**
     * Clears the flag before posting for the same reason as the success branch, then posts an
     * event with only res set.
     */
    private void heartFail(BaseResult res) {
        synchronized (lock) {
            isReqing.set(false);
        }
        HeartResultEvent event = new HeartResultEvent.Builder(EventType.HEART_RES).res(res).build();
        SdkEventManager.postEvent(event);
    }

}
