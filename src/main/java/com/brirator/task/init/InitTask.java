/*
 * Sends the SDK init request one at a time and turns the reply into a ReqInitResultEvent posted on
 * SdkEventManager. postInitData sets the initing flag and posts a serialized InitReqData to the
 * init URL. The callback clears the flag, replaces a success code with the signature-error code
 * when the reply fails verification, and posts the event. A failed or null reply instead goes
 * through sendInitFail, which posts the same event type carrying a FAIL result.
 */
package com.brirator.task.init;

import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.init.bean.InitReqData;
import com.brirator.task.init.bean.InitResData;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.init.status.InitStatusCode;

public class InitTask {
    /**
     * 用来防止Init过程中被多次调用
     */
    private boolean initing;

    public static InitTask getInstance() {
        return InitTaskHolder.INITTASK;
    }

    public void postInitData() {
        // A call made while a request is outstanding returns without sending anything or posting
        // an event.
        if (initing) {
            return;
        }
        initing = true;
        postInitDataInternal();
    }

    private void postInitDataInternal() {
        final InitReqData initReqData = new InitReqData();
        String data = GsonUtil.getInstance().toJson(initReqData);
        String url = TaskConfig.buildUrl("/sdk/Operate/init", initReqData.getBasicInfo());

        OkHttpUtil.getInstance().postJsonData(url, data, new OkHttpCallBack<InitResData>() {
            @Override
            public void onFailure() {
                sendInitFail();
            }


            @Override
            public void onResponse(InitResData reqInitResult) {
                initing = false;
                if (reqInitResult == null) {
                    onFailure();
                    return;
                }
                // Only a success code is checked against isVerified(); any other code reaches
                // listeners unchanged.
                if (InitStatusCode.SUCCESS.getCode() == reqInitResult.getRes().getCode()) {
                    if (!reqInitResult.isVerified()) {
                        reqInitResult.getRes().setCode(InitStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                        reqInitResult.getRes().setMsg(InitStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    }
                }
                ReqInitResultEvent event = new ReqInitResultEvent<>();
                event.setResult(reqInitResult, reqInitResult.getRes());
                SdkEventManager.postEvent(event);
            }
        }, InitResData.class);
    }


    private void sendInitFail() {
        initing = false;
        // Listeners receive this built reply like a real one, with the FAIL code and an empty
        // message.
        InitResData initResData = new InitResData.Builder().res(new BaseResult(InitStatusCode.FAIL.getCode(), "")).build();
        ReqInitResultEvent event = new ReqInitResultEvent<>();
        event.setResult(initResData, initResData.getRes());
        SdkEventManager.postEvent(event);
    }


    private static class InitTaskHolder {
        private static InitTask INITTASK = new InitTask();
    }
}
