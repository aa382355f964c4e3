/*
 * Base Application for host apps that embed the SDK. It registers itself as the activity lifecycle
 * listener and forwards every process and activity callback to a single SdkApplicationEntity,
 * which does the actual work. Android calls attachBaseContext before onCreate, so the entity's
 * context setup always runs before its onCreate. Subclasses supply attachBaseSdkContext, which
 * runs after the entity has handled the base context, and onSdkCreate, which runs last in
 * onCreate.
 */
package com.brirator.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public abstract class BaseSdkApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Created when the Application object is constructed, so it already exists when
     * attachBaseContext forwards to it.
     */
    private SdkApplicationEntity applicationEntity=new SdkApplicationEntity();

    @Override
    public void onCreate() {
        super.onCreate();

        // Activity callbacks only start arriving after this registration, so it is done before any
        // SDK setup that could launch an activity.
        this.registerActivityLifecycleCallbacks(this);
        applicationEntity.onCreate(this);
        // Only logs when the WeChat entry class is missing. Startup continues either way.
        checkWechat();
        onSdkCreate();
    }

    private void checkWechat() {
        final String className = getPackageName() + ".wxapi.WXEntryActivity";
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e("LyLog","未找到名字为：" + className + "的类，官网包缺少该类，会导致无法微信登录");
        }
    }

    //********************************子类需要实现的方法******************************************

    /**
     * 执行SDK初始化
     */
    public abstract void onSdkCreate();

    /**
     * 设置替换SDK的语言Context
     * @param newBase
     */
    public abstract void attachBaseSdkContext(Context newBase);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The entity stores its context before the subclass hook runs, so the subclass can rely on
        // ContextUtil being initialised.
        applicationEntity.attachBaseContext(base);
        attachBaseSdkContext(base);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        applicationEntity.onActivityCreated(activity,savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationEntity.onConfigurationChanged(this,newConfig);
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
        applicationEntity.onActivitySaveInstanceState(activity,outState);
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
