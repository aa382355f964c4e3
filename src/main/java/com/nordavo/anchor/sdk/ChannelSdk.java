/*
 * Bridges string-based calls from the game layer to the LySDKManager singleton and sends SDK
 * results back. Request, notify and open methods parse JSON text, build SDK entities such as
 * RoleInfo, SdkPaymentInfo, ShareObject or WebViewLocation, and forward them, mostly with the
 * Activity from Utils.getActivity. The on* methods pack results into JSON (onShare sends plain
 * text) and pass them to Utils.callUnityFun under fixed callback names. Getters return JSON text
 * or "1"/"0" flags. Most methods catch JSONException, print it and return "" or do nothing, so the
 * caller sees no error.
 */
package com.nordavo.anchor.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.nordavo.anchor.Utils;
import com.brirator.core.common.constant.ApkPlatform;
import com.brirator.core.common.constant.LoginType;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.entity.BasicInfo;
import com.brirator.core.common.entity.RoleFriend;
import com.brirator.core.common.entity.RoleInfo;
import com.brirator.core.common.entity.SdkPaymentInfo;
import com.brirator.core.common.entity.UiViewInfo;
import com.brirator.core.common.share.ShareObject;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.RunnableHandler;
import com.brirator.core.common.util.permission.PermissionListener;
import com.brirator.core.common.util.permission.PermissionManager;
import com.brirator.core.entrance.bean.WebViewLocation;
import com.brirator.sdk.LySDKManager;
import com.brirator.widget.dialog.UIAlertDialog;
import com.brirator.widget.dialog.UITip;
import com.brirator.widget.toast.LyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK调用
 */
public class ChannelSdk extends BaseSdk {

    private static String TAG = ChannelSdk.class.getSimpleName();

    /**
     * Builds one JSON entry per key of the inherited getProperties result. Each value is
     * LySDKManager's channel config for that key, with the properties value as the default, passed
     * through Utils.getCheckString. Returns "" when the properties are null or the JSON cannot be
     * built.
     */
    public static String getGameInfo() {
        Properties properties = getProperties();
        if (properties == null) {
            System.out.println("properties is null");
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            for (String key : properties.stringPropertyNames()) {
                String defVlue = properties.getProperty(key);
                String value = LySDKManager.getInstance().getChannelConfig(key, defVlue);
                json.put(key, Utils.getCheckString(value));
            }
            // Android's org.json writes "/" as "\/", so this restores plain slashes; a value "a/b"
            // serialises as "a\/b" and is returned as "a/b".
            String resData = json.toString().replace("\\/", "/");
            System.out.println(resData);
            return resData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void restartApplication() {
        ContextUtil.restartApplication();
    }

    /**
     * Returns a two-key JSON object holding the name and id of the ApkPlatform reported by
     * LySDKManager, or "" if the JSON cannot be built.
     */
    public static String getChannelData(String key) {
        ApkPlatform apkPlatform = LySDKManager.getInstance().getApkPlatform();
        try {
            JSONObject json = new JSONObject();
            json.put("channelName", apkPlatform.getPlatformName());
            json.put("channelId", apkPlatform.getPlatformId());
            return json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A string that is not valid JSON is logged and becomes null, and the JSONObject overload then
     * returns a RoleInfo built from an empty builder, so callers never receive null from here.
     */
    private static RoleInfo GetRoleInfo(String unityRole) {
        JSONObject roleData = null;
        try {
            roleData = new JSONObject(unityRole);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "构建用户信息数据失败 String");
        }

        return GetRoleInfo(roleData);
    }

    /**
     * Uses opt* getters, so missing keys become "" for strings and 0 for numbers instead of
     * throwing. If a friend_list entry is not an object, getJSONObject throws, the catch logs it,
     * and the builder is still built with every field set before the failure but no friend list.
     */
    private static RoleInfo GetRoleInfo(JSONObject roleData) {
        RoleInfo.Builder role = new RoleInfo.Builder();
        if (roleData != null) {
            try {
                // 玩家基本信息
                role.serverId(roleData.optString("server_id"));// 服务器id
                role.serverName(roleData.optString("server_name"));// 服务器名字
                role.serverCTime(roleData.optLong("server_create_time"));// 服务器开始时间
                role.platformUId(roleData.optString("platform_user_id"));// 平台uid
                role.roleId(roleData.optString("role_id"));// 角色id
                role.roleName(roleData.optString("role_name"));// 角色名字
                role.roleLevel(roleData.optInt("role_lvl"));// 角色等级
                role.roleGender(roleData.optInt("role_sex"));// 角色性别
                role.vipLevel(roleData.optInt("vip_lvl"));// 玩家vip等级
                role.professionId(roleData.optString("profession_id"));// 职业id
                role.professionName(roleData.optString("profession_name"));// 职业名称
                role.roleExp(roleData.optLong("role_exp"));// 经验
                role.roleCTime(roleData.optLong("role_create_time"));// 角色创建时间
                role.loginTime(roleData.optLong("login_time"));// 最后登录时间
                role.logoutTime(roleData.optLong("logout_time"));// 最后登出时间
                role.onlineTime(roleData.optLong("online_time"));// 在线时长
                role.guildId(roleData.optString("guild_id"));// 公会id
                role.guildName(roleData.optString("guild_name"));// 公会名称
                role.guildRoleId(roleData.optString("guild_role_id"));// 公会职务id
                role.guildRoleName(roleData.optString("guild_role_name"));// 公会职务名字
                role.battleStrength(roleData.optLong("fight_num")); // 战力

                // 可交易货币账户余额
                role.balanceId(roleData.optInt("money_type"));
                role.roleBalance(roleData.optLong("money_num"));
                role.roleBalanceName(roleData.optString("money_name"));

                role.roleUpdateTime(roleData.optLong("role_update_time"));// 用户数据最后更新时间

                // When friend_list is absent, an empty list is still passed to the builder rather
                // than leaving it unset.
                List<RoleFriend> roleFriendList = new ArrayList<>();
                JSONArray roleFriendArray = roleData.optJSONArray("friend_list");
                // 角色好友信息
                if (null != roleFriendArray) {
                    for (int i = 0; i < roleFriendArray.length(); i++) {
                        JSONObject jsonObject = roleFriendArray.getJSONObject(i);

                        RoleFriend.Builder roleFriend = new RoleFriend.Builder();
                        roleFriend.roleid(jsonObject.optLong("friend_role_id"));
                        roleFriend.intimacy(jsonObject.optLong("friend_intimacy"));
                        // The relation id and its display name are set together through one nexus
                        // call.
                        roleFriend.nexus(jsonObject.optInt("friend_relation_id"), jsonObject.optString("friend_relation_name"));
                        roleFriendList.add(roleFriend.build());
                    }
                }

                role.roleFriendList(roleFriendList);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "构建用户信息数据失败 RoleInfo");
            }
        }

        return role.build();
    }

    /**
     * Returns before logging in if the text is not JSON. A missing "type" key gives 0 through
     * optInt, and that id is passed to LoginType.getLoginTypeById unchanged.
     */
    public static void reqSdkLogin(String jsonString) {
        JSONObject dataInfo = null;
        try {
            dataInfo = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "构建登录SDK数据失败");
            return;
        }

        // 登录类型
        int type = dataInfo.optInt("type");
        LySDKManager.getInstance().login(Utils.getActivity(), LoginType.getLoginTypeById(type));
    }

    /**
     * Each value goes through Utils.getCheckString before being put, then the object is sent as
     * the "OnLogin" callback, e.g. {"userId":"u1","token":"t","authorToken":"a"}.
     */
    public static void onSdkLogin(String userId, String token, String authorToken) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", Utils.getCheckString(userId));
            json.put("token", Utils.getCheckString(token));
            json.put("authorToken", Utils.getCheckString(authorToken));
            Utils.callUnityFun("OnLogin", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reqSdkSwitchAccount() {
    }

    /**
     * Sends the flag as a number, e.g. {"isSuccess":1}, to the "OnSwitchAccount" callback.
     */
    public static void onSdkSwitchAccount(int isSuccess) {
        try {
            JSONObject json = new JSONObject();
            json.put("isSuccess", isSuccess);
            Utils.callUnityFun("OnSwitchAccount", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty string logs out with a null role, and any other text is parsed into a RoleInfo
     * first. A null argument throws on equals, which the catch swallows, so no logout call is
     * made.
     */
    public static void reqSdkLogout(String unityRole) {
        try {
            if (unityRole.equals("")) {
                LySDKManager.getInstance().logout(null);
                return;
            }

            LySDKManager.getInstance().logout(GetRoleInfo(unityRole));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"isSuccess":n} to the "OnExit" callback.
     */
    public static void onSdkExit(int isSuccess) {
        try {
            JSONObject json = new JSONObject();
            json.put("isSuccess", isSuccess);
            Utils.callUnityFun("OnExit", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"isSuccess":n} to the "OnLogout" callback.
     */
    public static void onSdkLogout(int isSuccess) {
        try {
            JSONObject json = new JSONObject();
            json.put("isSuccess", isSuccess);
            Utils.callUnityFun("OnLogout", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The "sent" log line only means onCreateRole returned without throwing. Invalid JSON still
     * sends a RoleInfo built from an empty builder.
     */
    public static void notifyCreateRoleSuc(String unityRole) {
        Log.d(TAG, "通知创角成功：" + unityRole);
        try {
            LySDKManager.getInstance().onCreateRole(GetRoleInfo(unityRole));
            Log.d(TAG, "通知创角发送成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "通知创角发送失败");
        }

    }

    /**
     * Same pattern as role creation, but the parsed role goes to onLoginServer.
     */
    public static void notifyLoginServerSuc(String unityRole) {
        Log.d(TAG, "通知角色登录服务器成功：" + unityRole);
        try {
            LySDKManager.getInstance().onLoginServer(GetRoleInfo(unityRole));
            Log.d(TAG, "通知角色登录服务器发送成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "通知角色登录服务器发送失败");
        }
    }

    /**
     * A level-up is reported by sending the whole parsed role through updateRoleInfo, not just the
     * new level.
     */
    public static void notifyRoleLvlUpSuc(String unityRole) {
        Log.d(TAG, "通知角色升级成功：" + unityRole);
        try {
            LySDKManager.getInstance().updateRoleInfo(GetRoleInfo(unityRole));
            Log.d(TAG, "通知角色升级发送成功");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "通知角色升级发送失败");
        }
    }

    /**
     *@Description 通用事件打点接口
     *
     * @param eventId   打点ID
     * @param eventName 打点名称
     * @param unityData 打点自定义属性,key,value的json字符串
     */
    public static void notifyCommonSuc(String eventId, String eventName, String unityData) {
        // The log is written before any parsing, so it also appears for events that fail to send.
        Log.d(TAG, "通用打点通知成功：" + unityData);

        // An empty id or name is replaced by a fixed default, so the SDK always receives non-empty
        // values. A null argument throws here, outside the try.
        if (eventId.equals("")) {
            eventId = "10002";
        }
        if (eventName.equals("")) {
            eventName = "通用名称";
        }

        // Stays null when unityData is empty, so the SDK then receives null rather than an empty
        // map.
        Map<String, String> properties = null;
        try {
            if (!unityData.equals("")) {
                properties = new HashMap<String, String>();
                JSONObject jsonObject = new JSONObject(unityData);
                for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String key = String.valueOf(iterator.next());
                    // Every value is turned into text by concatenation, so {"lv":3,"tags":["a"]}
                    // gives "3" and ["a"], and a JSON null gives "null".
                    properties.put(key, jsonObject.get(key)+"");
                }
            }

            // Reached only when parsing succeeds; on a JSONException the event is not sent at all.
            LySDKManager.getInstance().sensorsTrackEvent(eventId, eventName, properties);
            Log.d(TAG, "通用打点通知发送成功:" + eventId + "," + eventName);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "通用打点通知发送失败:" + eventId + "," + eventName);
        }
    }

    /**
     * Encodes the SDK's boolean as the string "1" or "0".
     */
    public static String getIsBranch() {
        return LySDKManager.getInstance().isPublishingHouse() ? "1" : "0";
    }

    /**
     * Every key is read with getString, so one missing key throws and the whole payment is dropped
     * with only a stack trace. The description is read from the key "productDes". getString
     * coerces numbers, so "amount":6 becomes "6". isCurrencyProduct is true only for "1" or the
     * number 1; "true" or "0" give false.
     */
    public static void reqSdkPay(String data) {
        try {
            JSONObject json = new JSONObject(data);

            SdkPaymentInfo.Builder payInfo = new SdkPaymentInfo.Builder()
                    .gameOrderId(json.getString("gameOrderId")) //游戏订单号
                    .gameExt(json.getString("gameExt")) //游戏透传参数
                    .deliveryAddress(json.getString("deliveryAddress")) //道具发货地址
                    .amount(json.getString("amount")) //支付金额
                    .productCode(json.getString("productCode")) //商品码
                    .productTitle(json.getString("productTitle")) //商品标题
                    .productName(json.getString("productName")) //商品名称

                    .productDesc(json.getString("productDes")) //商品描述
                    .buyGameCurrency("1".equals(json.getString("isCurrencyProduct"))); //是否是游戏虚拟币商品，是:true, 否:false

            LySDKManager.getInstance().pay(Utils.getActivity(),payInfo.build());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * des is put as given, without getCheckString, so a null des removes the key and the callback
     * JSON has no "des" entry. The other three fields are always present.
     */
    public static void onSdkPay(int isSuccess, String gameExt, int code, String des) {
        try {
            JSONObject json = new JSONObject();
            json.put("isSuccess", isSuccess);
            json.put("gameExt", Utils.getCheckString(gameExt));
            json.put("code", code);
            json.put("des", des);
            Utils.callUnityFun("OnPay", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "1" when the SDK reports a user center, otherwise "0".
     */
    public static String hasUserCenter() {
         
        if (LySDKManager.getInstance().hasUserCenter()) {
            return "1";
        }

        return "0";
    }

    /**
     * Expects a JSON array of role objects, each converted with GetRoleInfo(JSONObject). An
     * element that is not an object aborts with no UI shown, while "[]" opens the account center
     * with a zero-length role array.
     */
    public static void openSdkUserUI(String unityRole) {
        try {
            List<RoleInfo> roleInfo = new ArrayList<>();
            JSONArray roleArray = new JSONArray(unityRole);
            for (int i = 0; i < roleArray.length(); i++) {
                JSONObject roleObject = roleArray.getJSONObject(i);
                roleInfo.add(GetRoleInfo(roleObject));
            }

            RoleInfo[] roleList = roleInfo.toArray(new RoleInfo[roleInfo.size()]);
            UiViewInfo.Builder uiViewInfo = new UiViewInfo.Builder(UiViewAction.ACCOUNT_CENTER).userRoleInfo(roleList);
            LySDKManager.getInstance().showUiView(Utils.getActivity(), uiViewInfo.build());

            Log.d(TAG, "启动Sdk的用户中心界面成功");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "启动Sdk的用户中心界面失败");
        }
    }

    /**
     * Always requests read external storage through PermissionManager, whatever string is passed,
     * and the outcome is not reported back to the game.
     */
    public static void checkSdkAuthorize(String permissionStr) {
        PermissionManager.getInstance().checkAndRequest(Utils.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionListener() {
                    @Override
                    public void requestPermissionResult(boolean result) {

                    }
                });
    }

    /**
     * All four keys are read with getString, so a missing one throws and nothing is shared.
     */
    public static void share(String unityData) {
        try {
            JSONObject json = new JSONObject(unityData);

            ShareObject.Builder share = new ShareObject.Builder()
                    .imgPath(json.getString("imgPath")) //图片路径
                    .title(json.getString("title")) //标题
                    .des(json.getString("des")) //分享描述
                    .linkUrl(json.getString("linkUrl")); //链接地址

            ShareObject shareObject = share.build();
            LySDKManager.getInstance().share(Utils.getActivity(), shareObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other callbacks, sends the bare number as text, e.g. result 0 is sent as "0", not
     * as JSON.
     */
    public static void onShare(int result) {
        Utils.callUnityFun("OnShare", Integer.toString(result));
    }

    /**
     * Screen width and height come from getRealMetrics on the default display, which gives the
     * full physical display size. Every other value comes from BasicInfo, with the string ones
     * passed through Utils.getCheckString. Returns "" if the JSON cannot be built.
     */
    public static String getSdkInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) Utils.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        BasicInfo basicInfo = BasicInfo.getInstance();

        try {
            JSONObject json = new JSONObject();
            json.put("gameId", basicInfo.getGameId());
            json.put("channelId", basicInfo.getChannelId());
            json.put("subChannelId", basicInfo.getChannelIdSecond());
            json.put("sdkVersion", basicInfo.getSdkVersion());

            json.put("osVersion", Utils.getCheckString(basicInfo.getOsVersion()));
            json.put("manufacturer", Utils.getCheckString(basicInfo.getManufacturer()));
            json.put("deviceModel", Utils.getCheckString(basicInfo.getModel()));
            json.put("deviceType", basicInfo.getTerminal());
            json.put("imei", Utils.getCheckString(basicInfo.getImei()));
            json.put("imsi", Utils.getCheckString(basicInfo.getImsi()));
            json.put("deviceId", Utils.getCheckString(basicInfo.getDeviceId()));
            json.put("uniqueId", Utils.getCheckString(basicInfo.getUniqueId()));

            json.put("versionCode", basicInfo.getVersionCode());
            json.put("versionName", Utils.getCheckString(basicInfo.getVersionName()));
            json.put("packageName", Utils.getCheckString(basicInfo.getPackageName()));
            json.put("screenWidth", dm.widthPixels);
            json.put("screenHeight", dm.heightPixels);
            json.put("densityDpi", basicInfo.getDensityDpi());
            json.put("networkType", Utils.getCheckString(basicInfo.getNetworkType()));
            json.put("language", Utils.getCheckString(basicInfo.getLanguage()));
            json.put("regions", Utils.getCheckString(basicInfo.getRegions()));
            return json.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Runs on the calling thread, unlike the web view methods below, and opens the "webUrl" value
     * in a browser through the SDK.
     */
    public static void jumpBrowserWebView(String unityData) {
        try {
            JSONObject json = new JSONObject(unityData);
            Activity activity = Utils.getActivity();
            LySDKManager.getInstance().openBrowser(activity, json.getString("webUrl"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *@Description 打开SDK的内置浏览器
     *
     * @param unityData
     */
    public static void openSDKUIBrowser(final String unityData) {
        // The work is posted to the main queue, so this method returns before the page opens and a
        // parse error shows only as a stack trace.
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(unityData);
                    LySDKManager.getInstance().openAgreementPage(Utils.getActivity(),json.getString("webUrl"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void openWebView(final String unityData) {
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(unityData);
                    // getInt coerces numeric strings, so "posX":"100" works, while a non-numeric
                    // value throws and no web view is shown.
                    WebViewLocation location = new WebViewLocation(json.getInt("posX"), json.getInt("posY"), json.getInt("width"), json.getInt("height"));
                    LySDKManager.getInstance().showWebViewWithURL(Utils.getActivity(), location, json.getString("webId"), json.getString("webUrl"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the web view named by "webId" on the main queue. Parsing happens there too, so errors
     * are only printed.
     */
    public static void hideWebView(final String unityData) {
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(unityData);
                    LySDKManager.getInstance().hideWebViewWithURL(json.getString("webId"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes several web views in one call, on the main queue, from an underscore-joined id
     * string.
     */
    public static void closeWebView(final String unityData) {
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(unityData);
                    String webIdList = json.getString("webIdList");
                    // Splits on "_", so "a_b_c" becomes ["a","b","c"], an id that itself contains
                    // "_" is split apart, and "" becomes a single empty id.
                    String[] ids = webIdList.split("_");
                    LySDKManager.getInstance().closeWebViewWithURL(ids);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns "1" when the SDK says the group-join entry should be shown, otherwise "0".
     */
    public static String getIsShowJoinQQGroup() {
        if(LySDKManager.getInstance().showJoinQQGroup()) {
            return "1";
        }

        return "0";
    }

    /**
     * Calls the SDK's group-join action and reports its boolean result as "1" or "0".
     */
    public static String getJoinQQGroup() {
        if(LySDKManager.getInstance().joinQQGroup()) {
            return "1";
        }

        return "0";
    }

    /**
     * Only checks the current grant state and never shows a request.
     */
    public static boolean checkPermission(String permission) {
        return PermissionManager.getInstance().checkPermission(Utils.getActivity(), permission);
    }

    /**
     * Shows an explanation dialog through OpenDialog first, and the SDK requests the permission
     * only after the user confirms. The success or failed text is shown as a long toast, and an
     * empty string means no toast. Cancelling does nothing.
     */
    public static void checkAndRequestPermission(String permission, String title, String message, String submit, String cancel, String success, String failed) {
        final Activity activity = Utils.getActivity();

        OpenDialog(activity, title, message, submit, cancel, new Utils.DialogCallBack(){
            @Override
            public void onOkHandler() {
                LySDKManager.getInstance().checkAndRequestPermission(activity, permission, new PermissionListener() {
                    @Override
                    public void requestPermissionResult(boolean result) {
                        // 权限申请是否成功
                        if (result) {
                            if(!success.equals("")) {
                                LyToast.showLongTimeToast(activity, success);
                            }
                        } else {
                            if(!failed.equals("")) {
                                LyToast.showLongTimeToast(activity, failed);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancelHandler() {
            }
        });
    }

    /**
     * Reports the "achievementId" value to the SDK, and a missing key means nothing is reported.
     */
    public static void reachAchievement(String unityData) {
        try {
            JSONObject json = new JSONObject(unityData);
            LySDKManager.getInstance().reachAchievement(json.getString("achievementId"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three paths. If all four strings are empty, onOkHandler runs at once with no
     * UI. If cancel is non-empty, a two-button UIAlertDialog is shown. Otherwise a UITip is shown
     * whose close control calls onCancelHandler. For example, title "", message "Need storage",
     * submit "OK" and cancel "" give a UITip. Null strings throw on equals.
     */
    public static void OpenDialog(Context activity, String title, String message, String submit, String cancel, final Utils.DialogCallBack command) {
        // 没有弹窗内容时直接确认
        if (title.equals("") && message.equals("") && submit.equals("") && cancel.equals("")) {
            command.onOkHandler();
            return;
        } else if (!cancel.equals("")) {
            new UIAlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setSubmitClickListener(submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            command.onOkHandler();
                        }
                    })
                    .setCancelClickListener(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            command.onCancelHandler();
                        }
                    })
                    .build().show();
        } else {
            new UITip.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setSubmitClickListener(submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            command.onOkHandler();
                        }
                    })
                    .setCloseClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            command.onCancelHandler();
                        }
                    })
                    .build().show();
        }
    }
}
