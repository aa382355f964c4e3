/*
 * Bridges SDK events to analytics by subscribing to the event bus and turning track events and
 * login or logout results into calls on SaTrackManager. It also offers direct tracking and
 * role-update methods. Each call goes to the SaTrackManager singleton, obtained with the
 * application context, which keeps the user ID and role info that this class sets and clears.
 * Registration happens in the constructor, so getInstance must be called before events are posted
 * for them to reach these handlers.
 */
package com.brirator.data;

import android.text.TextUtils;
import android.util.Log;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.TrackEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.status.AccountStatusCode;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 数据统计类
 */

public class DataManager {


    private static DataManager dataManager;

    /**
     * 单例模式
     */
    private DataManager() {
        SdkEventManager.register(this);
    }

    public static DataManager getInstance() {
        if (dataManager == null) {
            dataManager = new DataManager();
        }
        return dataManager;
    }

    /**
     * 收到数据事件的回调
     *
     * @param trackEvent 数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackEvent(TrackEvent trackEvent) {

        Map<String,String> maps = null;
        try {
            maps = trackEvent.properties;
        } catch (Exception e) {
            LyLog.e(e.getMessage());
        }
        // When the event has a description but no code, both fields go into the property map, and
        // a new map is created if the event supplied none, so the description still reaches the
        // tracker.
        if (TextUtils.isEmpty(trackEvent.code) && !TextUtils.isEmpty(trackEvent.description)) {
            if (maps == null) {
                maps = new HashMap<>();
            }
            maps.put("code", trackEvent.code);
            maps.put("description", trackEvent.description);
        }
        // Delivered on the main thread. The event's type supplies the analytics event ID, and maps
        // may be null when no properties were set.
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).sensorsTrack(trackEvent.getEventType().eventId,maps);

    }

    /**
     * 提供给第三方调用的统计接口1
     *
     * @param eventId 事件ID
     * @param args    附加参数
     */
    public void sensorsTrack(String eventId, Map<String,String> args){
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).sensorsTrack(eventId,args);
    }

    /**
     * 提供给第三方调用的统计接口2
     *
     * @param eventId 事件ID
     * @param trackName 事件名称
     * @param args    附加参数
     */
    public void sensorsTrack(String eventId,String trackName, Map<String,String> args){
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).sensorsTrack(eventId,trackName,args);
    }

    /**
     * 更新角色信息
     *
     * @param roleInfo 角色信息
     */
    public void updateRoleInfo(RoleInfo roleInfo) {
        SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setRoleInfo(roleInfo);

    }

    /**
     * 登录或注销的回调
     *
     * @param sdkAccountResultEvent 事件体
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    public void onSdkAccountResultEvent(SdkAccountResultEvent sdkAccountResultEvent) {
        // Runs on the posting thread with priority 2, so it is called before lower-priority
        // subscribers of the same event. Event types other than login and logout results are
        // ignored.
        if (sdkAccountResultEvent.getEventType() == EventType.LOGIN_RES) {

            BaseResult baseResult = sdkAccountResultEvent.getRes();
            // Login counts as successful for any result code from AccountStatusCode.SUCCESS's code
            // through 299. Only then is the platform user ID stored for later events.
            if (baseResult.getCode() >= AccountStatusCode.SUCCESS.getCode()
                    && baseResult.getCode() <= 299) {
                SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setPlatformUId(sdkAccountResultEvent.getPlatformUId());
                Log.e("devuser", "DataManager 检测到登录成功");
            }
        } else if (sdkAccountResultEvent.getEventType() == EventType.LOGOUT_RES) {
            // On logout both the user ID and the role info are cleared, so later events carry
            // neither until a new login or role update.
            SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setPlatformUId(null);
            SaTrackManager.getInstance(ContextUtil.getApplicationContext()).setRoleInfo(null);
            Log.e("devuser", "DataManager 检测到登录失败");
        }
    }

}
