/*
 * Sends a periodic heart event carrying the current user's account fields through SdkEventManager.
 * Every startHeartbeat call stores the user fields under syncObject. It creates the Timer only
 * once, and only after setHeart has set an interval and setServerLoginStatus(true) was called;
 * later calls just replace the fields that the running task reads. destoryHeartbeat cancels both
 * task and timer, so a later start can schedule again.
 */
package com.brirator.antiaddiction.common;

import com.brirator.antiaddiction.task.heart.event.HeartEvent;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.event.SdkEventManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description:  周期性的心跳
 */

public class Heartbeat {

    private String userPlatformUid;//联运用户id
    private int userAccountType;//账号类型

    private int userAge;
    private String userIsRealName;

    private Timer timer = null;

    /**
     * In seconds; 0 until setHeart runs, which keeps startHeartbeat from scheduling.
     */
    private int heart;//心跳时间
    private boolean loginedServer = false;//是否服务器已登录
    TimerTask task;
    /**
     * Guards the four user fields so the timer thread reads a full set from one call, never a mix
     * of two calls.
     */
    private Object syncObject = new Object();

    /**
     * @param heart 设置心跳时差
     */
    public void setHeart(int heart) {
        // Clamped to at least 30: 10 becomes 30, 45 stays 45.
        this.heart = heart <= 30 ? 30 : heart;
    }


    /**
     * @param val 切换心跳状态 配合调用启动心跳方法
     */
    public void setServerLoginStatus(boolean val) {
        this.loginedServer = val;
    }


    /**
     * 启动心跳；如已启动心跳，修改登录账号时触发改动
     */
    public void startHeartbeat(String platformUId, final int age, final int accountType, final String isRealName,final AtomicBoolean isFirst) {
        // The fields are replaced even while the timer already runs, so a changed account goes out
        // on the next tick.
        synchronized (syncObject) {
            this.userPlatformUid = platformUId;
            this.userAccountType = accountType;
            this.userAge = age;
            this.userIsRealName = isRealName;
        }

        if (timer == null) {
            if (heart < 30) return;
            if (!loginedServer) return;
            ///start的时候直接定时触发开始
            if (timer != null)
                return;
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (syncObject) {
                        // An age of 0 is sent as an empty string, and isFirst is read at each tick
                        // (true gives 1, false gives 2), so the caller can flip it after the first
                        // beat.
                        HeartEvent event = new HeartEvent.Builder(EventType.HEART_REQ)
                                .accountType(userAccountType + "")
                                .age(userAge == 0 ? "" : Integer.toString(userAge))
                                .isRealName(userIsRealName)
                                .platformUId(userPlatformUid)
                                .isFirstHeart(isFirst.get()?1:2).build();
                        SdkEventManager.postEvent(event);
                    }
                }
            };
            // First beat after 3 seconds, then every heart seconds; heart 60 gives a period of
            // 60000 ms.
            timer.schedule(task, 3 * 1000, heart * 1000);
        }
    }


    /**
     * 停止心跳
     */
    public void destoryHeartbeat() {
        // Nulling both lets the next startHeartbeat pass the timer == null check and schedule a
        // new task.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }


}
