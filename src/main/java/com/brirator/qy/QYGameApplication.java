/*
 * Custom Application that forwards process and activity lifecycle callbacks to one
 * SdkApplicationEntity. Android calls attachBaseContext before onCreate, so the entity sees the
 * base context first. onCreate then registers this object as the activity-lifecycle listener, so
 * later activity events are passed on. After that it initialises the channel request helper and
 * the entity, and finally checks for a WeChat entry class.
 */
package com.brirator.qy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.brirator.core.app.SdkApplicationEntity;
import com.pgame.sdkall.sdk.activity.QYApplication;
import com.pgame.sdkall.sdk.activity.RequestInctence;

/**
 * 游戏Application，将应用及Activity生命周期转发给SdkApplicationEntity
 */
public class QYGameApplication extends QYApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Created with the object, so it already exists when attachBaseContext runs before onCreate.
     */
    private SdkApplicationEntity applicationEntity = new SdkApplicationEntity();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        RequestInctence.getInstance().initApp(this);
        applicationEntity.onCreate(this);
        checkWechat();
    }


    /**
     * 检测包名下是否存在微信类
     */
    private void checkWechat() {
        // For a package "com.a.b" the looked-up class is "com.a.b.wxapi.WXEntryActivity"; its
        // absence is only logged and start-up goes on.
        String className = getPackageName() + ".wxapi.WXEntryActivity";
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e("LyLog", "未找到名字为：" + className + "的类，官网包缺少该类，会导致无法微信登录");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applicationEntity.attachBaseContext(base);
    }

    /**
     * Each activity callback passes its arguments straight through; these are interface methods,
     * so there is no super call.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        applicationEntity.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationEntity.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        applicationEntity.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        applicationEntity.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        applicationEntity.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        applicationEntity.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        applicationEntity.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        applicationEntity.onActivityDestroyed(activity);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationEntity.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationEntity.onTrimMemory(level);
    }
}
