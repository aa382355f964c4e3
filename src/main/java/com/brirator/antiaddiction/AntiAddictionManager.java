/*
 * Tracks login and anti-addiction state posted on the SDK event bus and uses it to drive a
 * Heartbeat. An init-success event hands the Heartbeat its config. Allow and restart events record
 * the player's platform id, age, real-name flag and auth token. A role-login event marks the
 * server login and starts the beat. Activity lifecycle events start it when the game activity
 * resumes and stop it when neither the game nor the three listed SDK screens are in front. Each
 * HeartEvent becomes an upload through HeartTask, and each HeartResultEvent may stop the beat and
 * show a dialog chosen by its status code. Every handler is delivered on the main thread, so the
 * fields are only touched there.
 */
package com.brirator.antiaddiction;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.brirator.antiaddiction.common.Heartbeat;
import com.brirator.antiaddiction.task.heart.HeartTask;
import com.brirator.antiaddiction.task.heart.bean.HeartReqData;
import com.brirator.antiaddiction.task.heart.event.HeartEvent;
import com.brirator.antiaddiction.task.heart.event.HeartResultEvent;
import com.brirator.antiaddiction.task.heart.status.HeartStatus;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.constant.RoleType;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.exit.ExitGameResultEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
import com.brirator.core.common.event.uiaction.UiViewEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.task.init.bean.InitResData;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.init.status.InitStatusCode;
import com.brirator.task.realname.event.AllowAntiaddictionEvent;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.widget.dialog.UITip;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 防沉迷管理器<br><br>
 *  主要是为了捕捉系列事件：<br>
 *  1，是否需要防沉迷<br>
 *  2，用户是否第一次登录游戏<br>
 *  3，和游戏相关的生命周期事件<br>
 *
 */
public class AntiAddictionManager {
    public AntiAddictionManager(){
        SdkEventManager.register(this);
    }

    /**
     * Returns the instance held by ManagerHolder, which the JVM creates on the first call, so the
     * manager subscribes to the bus only once getInstance has been called.
     */
    public static AntiAddictionManager getInstance(){
        return ManagerHolder.manager;
    }

    private static class  ManagerHolder{
        public final static AntiAddictionManager manager = new AntiAddictionManager();
    }

    /**
     * Set by both allow and restart events; loginOut leaves it unchanged, so a later role login
     * can start the beat with whatever identity fields remain.
     */
    private boolean allowAnti = false; //是否需要防沉迷
    private boolean serverIsLogged = false;   //是否允许登录 默认服务器没有允许登录。
    private int userAge = 0;
    private String platformId;
    private PlatformDef platformDef;
    private boolean isRealName;
    /**
     * The same AtomicBoolean object is passed into every startHeartbeat call, so clearing it in
     * heartReslut is visible to the Heartbeat without restarting it.
     */
    private AtomicBoolean isFirst = new AtomicBoolean(true);
    private Heartbeat heart = new Heartbeat();
    /**
     * Lets onSdkActivityStop tell whether the game activity came back to the front before an SDK
     * screen stopped.
     */
    private boolean gameActHasResume = false;
    private String authToken;

    /**
     * 判断当前是否在游戏内,判断游戏的任意一个界面是否是第一个视图
     * @param lifecycleEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityLife(LifecycleEvent lifecycleEvent){
        LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();
        switch (lifecycleEventType){
            case onGameActivityResume:
                gameActHasResume = true;
                // Passes -1 when no platform is known and "1" or "2" for real-name yes or no;
                // platformId may still be null before any allow event or after logout.
                heart.startHeartbeat(platformId,userAge, platformDef == null ? -1:platformDef.getPlatformId(),isRealName?"1":"2",isFirst);
                ApplicationInfo appInfo = null;
                // A NameNotFoundException is only printed; the heartbeat call above has already
                // run either way.
                try {
                    appInfo = lifecycleEvent.getActivity().getPackageManager()
                            .getApplicationInfo(lifecycleEvent.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                    // An application with no meta-data has a null bundle.
                    if (appInfo.metaData != null) {
                        appInfo.metaData.getString("Anti-addiction");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case onGameActivityStop:
                gameActHasResume = false;
                // ContextUtil.getCurrentActivity() must be non-null here. Screens are matched by
                // whether the activity's toString contains the class name, so a game stop caused
                // by opening one of these three SDK screens keeps the beat alive.
                String currentOnGameStop = ContextUtil.getCurrentActivity().toString();
                if(!currentOnGameStop.contains("com.brirator.antiaddiction.fragment.LyAntiaddictionAct") && !currentOnGameStop.contains("com.brirator.ui.fragment.LyMainActivity")&&!currentOnGameStop.contains("com.brirator.wechat.activity.WxQrActivity")){
                    heart.destoryHeartbeat();
                }
                break;
            case onSdkActivityStop:
                String currentOnSdkStop = ContextUtil.getCurrentActivity().toString();
                // Android resumes the returning activity before stopping the one that leaves.
                // Closing an SDK screen back to the game therefore sees gameActHasResume true and
                // keeps the beat. An SDK screen stopping with no game activity in front stops it.
                if(currentOnSdkStop.contains("com.brirator.antiaddiction.fragment.LyAntiaddictionAct")||currentOnSdkStop.contains("com.brirator.ui.fragment.LyMainActivity")||currentOnSdkStop.contains("com.brirator.wechat.activity.WxQrActivity")){
                    if(!gameActHasResume){
                        heart.destoryHeartbeat();
                    }
                }

                break;
        }
    }

    /**
     * 当SDK初始化成功后获取防沉迷数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initResult(ReqInitResultEvent event){
        if(event.getRes().getCode() == InitStatusCode.SUCCESS.getCode()){
            InitResData data = (InitResData) event.getData();
            // Tears down any running beat before setHeart, so a repeated init does not keep a beat
            // built on the old config.
            heart.destoryHeartbeat();
            heart.setHeart(data.getHeart());
        }
    }

    /**
     * 获得防沉迷数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void allowAntiaddiction(AllowAntiaddictionEvent event){
        // Both getPlatformDef() and getEventType() are dereferenced for logging, so they must be
        // non-null on every AllowAntiaddictionEvent.
        LyLog.e("心跳设置：platformDef:"+event.getPlatformDef().getPlatformName()+"  platformId:"+event.getPlatformId() + "   EventType:"+event.getEventType().getTypeName());
        // ALLOW only stores the player data; the heartbeat waits for a role-login event.
        if(event.getEventType() == EventType.ANTIADDICTION_ALLOW){
            allowAnti = true;
            platformDef = event.getPlatformDef();
            platformId = event.getPlatformId();
            authToken = event.getAuthToken();
            userAge = event.getAge();
            isRealName = event.isRealName();
            LyLog.e("设置登录方式："+event.getPlatformDef().getPlatformName());
        }

        // RESTART stores the same fields, but it restarts the beat only when a role login has
        // already been seen.
        if(event.getEventType() == EventType.ANTIADDICTION_RESTART){
            allowAnti = true;
            platformDef = event.getPlatformDef();
            platformId = event.getPlatformId();
            authToken = event.getAuthToken();
            userAge = event.getAge();
            isRealName = event.isRealName();
            if(serverIsLogged){//防止用户在发起切换帐号的时候，切换失败，那么防沉迷会重新启动 ，只有在开始了之后才能重新启动
                startAniAddictionHeart();
                LyLog.e("重新启动心跳");
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginServer(UpdateRoleInfoEvent event){
        // Only ROLE_LOGIN marks the server login; other role types leave state untouched.
        if(event.getRoleInfo().getRoleType() == RoleType.ROLE_LOGIN){
            serverIsLogged = true;
            startAniAddictionHeart();
        }
    }

    private void startAniAddictionHeart(){
        // Without an earlier allow or restart event, a role login sets serverIsLogged but starts
        // nothing.
        if(allowAnti){
            heart.setServerLoginStatus(true);
            heart.startHeartbeat(platformId,userAge,platformDef == null ? -1:platformDef.getPlatformId(),isRealName?"1":"2",isFirst);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(SdkAccountResultEvent event){
        // Logout clears the platform identity and real-name flag. userAge, authToken and allowAnti
        // keep their values.
        if(event.getEventType() == EventType.LOGOUT_RES){
            serverIsLogged = false;
            platformId = null;
            platformDef = null;
            isRealName = false;
            heart.setServerLoginStatus(false);
            heart.destoryHeartbeat();// 要考虑服务器拒绝请求的情景
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void heartEvent(HeartEvent heartEvent){
        // Copies the HeartEvent fields one to one into the request before HeartTask uploads it.
        HeartReqData.Builder builder = new HeartReqData.Builder();
        HeartReqData heartReqData = builder
                .accountType(heartEvent.getAccountType())
                .age(heartEvent.getAge())
                .isRealName(heartEvent.getIsRealName())
                .platformUId(heartEvent.getPlatformUId())
                .isFirstHeart(heartEvent.getIsFirstHeart())
                .build();
        HeartTask.getInstance().uploadHeart(heartReqData);
    }

    /**
     * 游戏防沉迷通知<br><br>
     *
     * 1，注意只有状态码正确的情况下{@link HeartStatus}第一次登陆的就提示用户<br>
     * 2，注意当{@link HeartResultEvent#isOffline()} == true 这种情景下。需要停掉{@link Heartbeat}<br>
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void heartReslut(HeartResultEvent event){

        // SUCCESS and the three listed codes clear the first-heartbeat flag. For example, a 441
        // response makes every later startHeartbeat see false.
        if(event.getRes().getCode() == HeartStatus.SUCCESS.getCode() ||
                event.getRes().getCode() == 441 ||
                event.getRes().getCode() == 442 ||
                event.getRes().getCode() == 443){
            isFirst.set(false);
            LyLog.e("心跳 剩余时间"+ event.getLimitTime() + " 已使用时间"+event.getTotalTime());
            // The offline check runs before the code-specific dialogs, so an offline 441 both
            // stops the beat and still shows its exit dialog.
            if(event.isOffline()){
                heart.setServerLoginStatus(false);
                heart.destoryHeartbeat();// 要考虑服务器拒绝请求的情景
            }

            if(event.getRes().getCode() == 441){ // 时间到，游戏强制退出
                // The dialog is attached to whatever activity is current. Its only button
                // dismisses it and posts an ExitGameResultEvent with isExit true.
                UITip tip = new UITip.Builder(ContextUtil.getCurrentActivity())
                        .setMessage(event.getRes().getMsg(), Color.BLACK)
                        .setSubmitClickListener("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SdkEventManager.postEvent(new ExitGameResultEvent.Builder(EventType.EXIT_RES).isExit(true).build());
                            }
                        })
                        .build();
                tip.show();

            }else if(event.getRes().getCode()== 442){//试玩用户无权拥有在线时长 用户依照提示进行升级。
                UITip tip = new UITip.Builder(ContextUtil.getCurrentActivity())
                        .setMessage(event.getRes().getMsg(), Color.BLACK)
                        .setSubmitClickListener("立刻升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The upgrade view is fed the platformId and authToken from the
                                // last allow or restart event. After a logout, platformId is null
                                // here.
                                SdkEventManager.postEvent(new UiViewEvent.Builder().action(UiViewAction.GUEST_UPGRADLE)
                                        .activity(ContextUtil.getGameActivity())
                                        .userId(platformId)  //设置成账号刚刚的平台ID
                                        .authToken(authToken)
                                        .setViewState(false,false)
                                        .build());
                            }
                        })
                        .build();
                tip.show();
            } else if(event.getRes().getCode()== 443){
                // Same flow as the 441 branch, except the message uses the dialog's default
                // colour.
                UITip tip = new UITip.Builder(ContextUtil.getCurrentActivity())
                        .setMessage(event.getRes().getMsg())
                        .setSubmitClickListener("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SdkEventManager.postEvent(new ExitGameResultEvent.Builder(EventType.EXIT_RES).isExit(true).build());
                            }
                        })
                        .build();
                tip.show();
            }
        }else {

            // Codes 201 to 299 inclusive show the server message with a button that only dismisses
            // the dialog. Any other code, such as 500, shows nothing and leaves isFirst unchanged.
            if(event.getRes().getCode()>=201 && event.getRes().getCode() <=299){// 2xx 提示类状态码，仅显示服务器消息
                isFirst.set(false);
                String msg = event.getRes().getMsg();
                UITip tip = new UITip.Builder(ContextUtil.getCurrentActivity())
                        .setMessage(msg)
                        .setSubmitClickListener("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .build();
                tip.show();
            }
        }

    }
}
