/*
 * Asks the server to create a temporary user and reports the outcome as an event. createTmpUser
 * copies the fields of a request event into a request body and posts it as JSON. The HTTP callback
 * turns a failure, an unverified reply or a verified reply into a TmpUserResultEvent of type
 * TMPUSER_RES. Each result is posted to the event manager on the game activity's UI thread. One
 * shared instance is reached through getInstance.
 */
package com.brirator.task.tmpuser;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.core.common.util.http.OkHttpCallBack;
import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.task.constant.TaskConfig;
import com.brirator.task.entity.request.BasePostData;
import com.brirator.task.thirdlogin.status.AccountStatusCode;
import com.brirator.task.tmpuser.bean.TmpUserReqData;
import com.brirator.task.tmpuser.bean.TmpUserResData;
import com.brirator.task.tmpuser.event.TmpUserEvent;
import com.brirator.task.tmpuser.event.TmpUserResultEvent;
import com.brirator.task.tmpuser.status.TmpUserStatusCode;

public class TmpUserTask {

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely, when TmpUserTaskHolder is
     * first loaded.
     */
    public static TmpUserTask getInstance() {
        return TmpUserTaskHolder.TMPUSERTASK;
    }


    public void createTmpUser(TmpUserEvent event) {
        TmpUserReqData data = new TmpUserReqData.Builder()
                .platformUId(event.getPlatformUId())
                .authToken(event.getAuthToken())
                .refresh(event.getRefresh())
                .build();
        postCreateTmpUserData(data, "/sdk/UserLogin/createTmpUser");
    }


    private void postCreateTmpUserData(BasePostData basePostData, String action) {
        // The URL combines the action path with the request's basic info, and the body is the Gson
        // serialization of the whole request object.
        String url = TaskConfig.buildUrl(action, basePostData.getBasicInfo());
        String postBody = GsonUtil.getInstance().toJson(basePostData);

        // TmpUserResData.class tells the utility what type to parse the reply into before
        // onResponse receives it.
        OkHttpUtil.getInstance().postJsonData(url, postBody, new OkHttpCallBack<TmpUserResData>() {
            @Override
            public void onFailure() {
                // A failed call has no server result to reuse, so a fresh BaseResult is built with
                // FAIL_NORESPONE (10402).
                BaseResult res = new BaseResult(TmpUserStatusCode.FAIL_NORESPONE.getCode(), TmpUserStatusCode.FAIL_NORESPONE.getDes());
                TmpUserResultEvent createUserResultEvent = new TmpUserResultEvent.Builder().
                        eventType(EventType.TMPUSER_RES).
                        res(res).
                        build();
                sendPost(createUserResultEvent);
            }

            @Override
            public void onResponse(TmpUserResData createUserResData) {
                // A reply that parsed to null is reported exactly like a network failure.
                if (createUserResData == null) {
                    onFailure();
                    return;
                }
                // For an unverified reply, the server's own result object is reused, but its code
                // and message are overwritten with the signature-error pair (10401). User, pwd and
                // overTime are not forwarded.
                if (!createUserResData.isVerified()) {
                    BaseResult res = createUserResData.getRes();
                    res.setCode(AccountStatusCode.FAIL_SIGNATURE_ERROR.getCode());
                    res.setMsg(AccountStatusCode.FAIL_SIGNATURE_ERROR.getDes());
                    TmpUserResultEvent event = new TmpUserResultEvent.Builder().eventType(EventType.TMPUSER_RES)
                            .res(res)
                            .build();
                    sendPost(event);
                } else {
                    // For a verified reply, the server's result is forwarded unchanged together
                    // with the credentials, so listeners must still check the result code to tell
                    // success from a server-side failure.
                    TmpUserResultEvent tmpUserResultEvent = new TmpUserResultEvent.Builder()
                            .res(createUserResData.getRes())
                            .eventType(EventType.TMPUSER_RES)
                            .user(createUserResData.getUser())
                            .pwd(createUserResData.getPwd())
                            .overTime(createUserResData.getOverTime())
                            .build();
                    sendPost(tmpUserResultEvent);
                }
            }
        }, 0, TmpUserResData.class);
    }


    /**
     * Delivers every result on the UI thread, whichever thread the HTTP callback ran on; this
     * needs ContextUtil to supply a game activity.
     */
    private void sendPost(final TmpUserResultEvent createUserResultEvent) {
        ContextUtil.getGameActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkEventManager.postEvent(createUserResultEvent);
            }
        });
    }


    private static class TmpUserTaskHolder {
        private static TmpUserTask TMPUSERTASK = new TmpUserTask();
    }


}
