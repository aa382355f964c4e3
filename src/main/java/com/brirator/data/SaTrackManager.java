/*
 * Wraps the Sensors Analytics SDK by initializing it once with the configured report URL and
 * sending events enriched with the current user ID, role details and extra arguments. The
 * singleton stores the user ID and role info set through DataManager, and both track overloads
 * read them at send time. SDK errors during setup or sending are caught and logged rather than
 * propagated.
 */
package com.brirator.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.http.GsonUtil;
import com.brirator.data.constants.Constants;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述:sa_sdk封装类
 */

class SaTrackManager {

    private static SaTrackManager instance;
    //用户ID
    private String platformUId;
    //角色信息
    private RoleInfo mRoleInfo;

    //私有构造，单例模式
    private SaTrackManager() {
    }

    /**
     * 获取SaTrackManager实例
     *
     * @param ctx 上下文
     * @return SaTrackManager
     */
    static SaTrackManager getInstance(Context ctx) {
        // The SDK is set up only when the instance is first created, so the Context passed on
        // later calls is ignored.
        if (instance == null) {
            instance = new SaTrackManager();
            initSensorsDataAPI(ctx);
        }
        return instance;
    }

    /**
     * 初始化SensorsDataAPI
     *
     * @param ctx 上下文
     */
    static void initSensorsDataAPI(Context ctx) {
        String serverUrl = Constants.getInstance().getDataReportUrl();
        Log.d("LyLog", "sa_serverUrl = " + serverUrl);
        try {
            // Binds the SDK's shared instance to the server URL first; the later no-argument
            // sharedInstance calls depend on this having run.
            SensorsDataAPI.sharedInstance(ctx, serverUrl);
            SensorsDataAPI.sharedInstance().enableLog(DebugUtils.getInstance().isEnableLog());
        } catch (Throwable e) {
            LyLog.e("请确认神策的androidManifest.xml是否配置，以及是否使用的是当前的包名,quick渠道除外");
        }
    }

    //普通事件,明确的事件名称
    void sensorsTrack(String eventId, String trackName, Map<String, String> extArgs) {
        // Values are typed Object so that the nested extArgs JSONObject can sit beside the plain
        // values.
        Map<String, Object> extMap = new HashMap<>();
        //设置platformUID
        if (!TextUtils.isEmpty(platformUId)) {
            extMap.put("platformUId", platformUId);
        }
        //事件名称
        if (!TextUtils.isEmpty(trackName)) {
            extMap.put("trackEvent", trackName);
        }
        //设置其它角色信息
        if (mRoleInfo != null) {
            extMap.put("roleId", mRoleInfo.getRoleId());
            extMap.put("serverId", mRoleInfo.getServerId());
            extMap.put("roleCreateTime", Long.toString(mRoleInfo.getRoleCTime()));
            extMap.put("roleLv", mRoleInfo.getRoleLevel());
            // Unlike the overload without a name, server and role names are added here only when
            // non-empty.
            if (!TextUtils.isEmpty(mRoleInfo.getServerName())) {
                extMap.put("serverName", mRoleInfo.getServerName());
            }
            if (!TextUtils.isEmpty(mRoleInfo.getRoleName())) {
                extMap.put("roleName", mRoleInfo.getRoleName());
            }
            //如果用户ID为空或者为空字符串,重新尝试赋值
            if (!extMap.containsKey("platformUId") ||
                    TextUtils.isEmpty(extMap.get("platformUId").toString())) {
                //还为空的话，则直接赋值为角色的用户ID
                if (!TextUtils.isEmpty(mRoleInfo.getPlatformUId())) {
                    // Uses the role's own user ID when no stored one exists. The containsKey check
                    // above short-circuits before toString, which would otherwise be called on
                    // null. For example, with platformUId null and a role whose user ID is "u1",
                    // the event is sent with platformUId "u1".
                    extMap.put("platformUId", mRoleInfo.getPlatformUId());
                }
            }
        }
        //扩展参数
        if (extArgs != null && extArgs.size() > 0) {
            // Extra arguments are nested as one JSON object under extArgs instead of being merged
            // into the top-level properties, and an empty map adds nothing.
            extMap.put("extArgs", new JSONObject(extArgs));
        }
        JSONObject mapObj = new JSONObject(extMap);
        try {
            // Sends the event with the BasicInfo singleton serialized by Gson and a timestamp in
            // whole seconds; for example, 12345 ms becomes 12.
            SensorsDataAPI.sharedInstance().track(eventId,mapObj,GsonUtil.getInstance().toJson(BasicInfo.getInstance()),System.currentTimeMillis() / 1000);
        } catch (Throwable e) {
            LyLog.e("请确认神策的androidManifest.xml是否配置，以及是否使用的是当前的包名,quick渠道除外");
        }
    }

    //普通事件,无事件名称
    void sensorsTrack(String eventId,  Map<String, String> extArgs) {
        Map<String, Object> extMap = new HashMap<>();
        //设置platformUID
        if (!TextUtils.isEmpty(platformUId)) {
            extMap.put("platformUId", platformUId);
        }

        //设置其它角色信息
        if (mRoleInfo != null) {
            extMap.put("roleId",mRoleInfo.getRoleId());
            extMap.put("roleCreateTime", Long.toString(mRoleInfo.getRoleCTime()));
            extMap.put("roleLv",mRoleInfo.getRoleLevel());
            extMap.put("serverId",mRoleInfo.getServerId());
            // This overload puts serverName and roleName without checking whether they are empty.
            extMap.put("serverName",mRoleInfo.getServerName());
            extMap.put("roleName",mRoleInfo.getRoleName());
            //如果用户ID为空或者为空字符串,重新尝试赋值
            if (! extMap.containsKey("platformUId") ||
                    TextUtils.isEmpty(extMap.get("platformUId").toString())){
                //还为空的话，则直接赋值为角色的用户ID
                if (!TextUtils.isEmpty(mRoleInfo.getPlatformUId())){
                    extMap.put("platformUId",mRoleInfo.getPlatformUId());
                }
            }
        }

        //扩展参数
        if (extArgs != null && extArgs.size() > 0) {
            extMap.put("extArgs", new JSONObject(extArgs));
        }

        JSONObject mapObj = new JSONObject(extMap);
        try {
            SensorsDataAPI.sharedInstance().track(eventId, mapObj,
                    GsonUtil.getInstance().toJson(BasicInfo.getInstance()),
                    System.currentTimeMillis() / 1000);
        } catch (Throwable e) {
            LyLog.e("请确认神策的androidManifest.xml是否配置，以及是否使用的是当前的包名,quick渠道除外");
        }
    }

    /**
     * 更新用户ID
     *
     * @param platformUId 用户ID
     */
    void setPlatformUId(String platformUId) {
        // Passing null clears the ID, as DataManager does on logout.
        this.platformUId = platformUId;
    }

    /**
     * 更新默认角色信息
     *
     * @param roleInfo 角色信息
     */
    void setRoleInfo(RoleInfo roleInfo) {
        this.mRoleInfo = roleInfo;
    }

}
