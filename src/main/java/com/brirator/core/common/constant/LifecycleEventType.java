package com.brirator.core.common.constant;

/**
 * <p>
 * 生命周期事件类型
 */
public enum LifecycleEventType{
    //应用级别的生命周期事件
    onApplicationCreate,//应用创建事件
    /**
     * Inserting a constant anywhere in this enum shifts the ordinal() of every constant that
     * follows it.
     */
    onRequestPermissionsResult,//权限检查结果
    //游戏级别的生命周期事件
    onGameActivityCreate,//Activity创建
    onGameActivityStart,//对应activity的onStart
    onGameActivityReStart,//对应activity的onRestart
    onGameActivityResume,//对应activity的onResume
    onGameActivityResult,//对应activity的onActivityResult
    onGameActivityPause,//对应activity的onPause
    onGameActivityNewIntent,//对应activity的onNewIntent
    onGameActivityStop,//对应activity的onStop
    onGameActivityDestroy,//Activity销毁
    onGameWindowFocusChanged,//对应activity的onWindowFocusChanged
    onGameActivityBackPressed,//Activity用户点击返回键事件
    /**
     * onGameExit has no Activity callback behind it and no SDK-level twin.
     */
    onGameExit,
    //SDK级别的生命周期事件
    onSdkActivityCreate,//Activity创建
    /**
     * The SDK group repeats the game Activity callbacks except onNewIntent and the exit event.
     */
    onSdkActivityStart,//对应activity的onStart
    onSdkActivityRestart,//对应activity的onRestart
    onSdkActivityResume,//对应activity的onResume
    onSdkActivityResult,//对应activity的onActivityResult
    onSdkActivityPause,//对应activity的onPause
    onSdkActivityStop,//对应activity的onStop
    onSdkActivityDestroy,//Activity销毁
    onSdkWindowFocusChanged,//对应activity的onWindowFocusChanged
    onSdkActivityBackPressed,//Activity用户点击返回键事件
}
