/*
 * Performs the SDK's process-level setup and turns activity lifecycle callbacks into
 * LifecycleEvents posted through SdkEventManager. attachBaseContext installs MultiDex and stores a
 * locale-adjusted context in ContextUtil. onCreate reads two system properties to switch logging
 * and debug mode, optionally starts Bugly crash reporting, initialises the event listeners and
 * then posts onApplicationCreate. Each activity callback labels its event as a game or SDK event
 * by comparing the activity with ContextUtil.getGameActivity(), and create, start, resume and
 * destroy also update ContextUtil's activity list.
 */
package com.brirator.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.oaid.OaidHelper;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.DebugUtils;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.PropertiesUtil;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

public class SdkApplicationEntity {

    public void attachBaseContext(Context newBase) {
        // MultiDex support
        try {
            // Any Throwable from MultiDex is caught and logged, so locale and context setup below
            // still run.
            MultiDex.install(newBase);
        } catch (Throwable e) {
            Log.e("LyLog", "MultiDex.install error");
            e.printStackTrace();
        }

        // If changeLocale returns null, the unchanged base context is stored instead.
        Context context = ResourceUtil.changeLocale(newBase, null);

        if (context == null) {
            context = newBase;
        }
        ContextUtil.init(context);
    }

    public void onCreate(Application app) {
        // attachBaseContext normally initialises ContextUtil already. The Application is used only
        // when it did not.
        if (ContextUtil.getApplicationContext() == null) {
            ContextUtil.init(app);
        }
        OaidHelper.loadSo();

        boolean enableLog = false;
        // The value is lower-cased before the comparison, so "TRUE" enables logging, while "1",
        // "yes" or the default "false" leave it off.
        String lylog = PropertiesUtil.getString(app, "debug.log.lylog", "false");
        if (!TextUtils.isEmpty(lylog) && "true".equals(lylog.toLowerCase())) {
            enableLog = true;
        }
        Log.e("LyLog", "adb shell setprop debug.log.lylog的值为:" + lylog);
        DebugUtils.getInstance().enableLog(enableLog);

        boolean lydebug = false;
        String debugValue = PropertiesUtil.getString(app, "debug.log.lydebug", "false");
        if (!TextUtils.isEmpty(debugValue) && "true".equals(debugValue.toLowerCase())) {
            lydebug = true;
        }
      Log.e("LyLog", "adb shell setprop debug.log.lydebug的值为:" + debugValue);
        DebugUtils.getInstance().enableDebug(lydebug);
        // Crash reporting starts only when the ly_buglyid string resource is non-empty. Any
        // Throwable during its setup is printed and does not stop startup.
        String buglyID = ResourceUtil.findStringByName("ly_buglyid"); //腾讯bugly上注册的appid
        if (!TextUtils.isEmpty(buglyID)) {
            try {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
                strategy.setAppPackageName(app.getPackageName());
                strategy.setAppChannel(String.valueOf(ResourceUtil.getWalleIntConfigWithResource("lyChannelId")));// 设置渠道
                // Delays Bugly's report by 20000 ms, that is 20 seconds.
                strategy.setAppReportDelay(20000);
                // The lydebug flag read above is passed in as Bugly's debug mode.
                CrashReport.initCrashReport(app, buglyID, lydebug, strategy);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Listeners are initialised before the first post, so they receive onApplicationCreate.
        SdkEventManager.initEventListener();
        //让所有模块监听生命周期
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(LifecycleEventType.onApplicationCreate)
                .application(app)
                .build());

    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A non-null state bundle means the activity is being recreated from saved state, and this
        // is logged.
        if (savedInstanceState != null) {
            LyLog.e("MEMORYRESTART->activity:" + activity.getLocalClassName());
        }

        // Passes false here and in onActivityStarted, and true in onActivityResumed.
        ContextUtil.addActivity(activity, false);
        //让所有模块监听生命周期
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(activity == ContextUtil.getGameActivity() ? LifecycleEventType.onGameActivityCreate : LifecycleEventType.onSdkActivityCreate)
                .activity(activity)
                .build());
    }

    public void onConfigurationChanged(Application context, Configuration newConfig) {
        // Both the current activity and its window are null-checked before the screen helper is
        // reinitialised and the navigation bar is hidden.
        if (ContextUtil.getCurrentActivity() != null && ContextUtil.getCurrentActivity().getWindow() != null) {
            ScreenUtil.getInstance(context).init(ContextUtil.getCurrentActivity());
            ScreenUtil.getInstance(context).hideNavigationBar(ContextUtil.getCurrentActivity().getWindow());
        }
        // The locale is re-applied on every configuration change, even when there is no current
        // activity.
        ResourceUtil.changeLocale(context, null);
    }

    public void onActivityStarted(Activity activity) {
        ContextUtil.addActivity(activity, false);
        //让所有模块监听生命周期
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(activity == ContextUtil.getGameActivity() ? LifecycleEventType.onGameActivityStart : LifecycleEventType.onSdkActivityStart)
                .activity(activity)
                .build());
    }

    public void onActivityResumed(Activity activity) {
        ContextUtil.addActivity(activity, true);
        //让所有模块监听生命周期
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(activity == ContextUtil.getGameActivity() ? LifecycleEventType.onGameActivityResume : LifecycleEventType.onSdkActivityResume)
                .activity(activity)
                .build());
    }

    /**
     * Pause and stop only post events and leave ContextUtil's activity list unchanged.
     */
    public void onActivityPaused(Activity activity) {
        //让所有模块监听生命周期
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(activity == ContextUtil.getGameActivity() ? LifecycleEventType.onGameActivityPause : LifecycleEventType.onSdkActivityPause)
                .activity(activity)
                .build());
    }

    public void onActivityStopped(Activity activity) {
        //让所有模块监听生命周期
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(activity == ContextUtil.getGameActivity() ? LifecycleEventType.onGameActivityStop : LifecycleEventType.onSdkActivityStop)
                .activity(activity)
                .build());
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityDestroyed(Activity activity) {
        //让所有模块监听生命周期
        // Posted before the activity is deregistered, while the game activity can still be told
        // apart.
        SdkEventManager.postEvent(new LifecycleEvent.Builder()
                .lifecycleEventType(activity == ContextUtil.getGameActivity() ? LifecycleEventType.onGameActivityDestroy : LifecycleEventType.onSdkActivityDestroy)
                .activity(activity)
                .build());
        ContextUtil.destroyActivity(activity);
    }

    public void onLowMemory() {
        LyLog.e("--------onLowMemory--------");
    }

    /**
     * Maps onTrimMemory levels to readable descriptions, used only for logging.
     */
    static Map<Integer, String> MEMORYSTATUS = new HashMap<Integer, String>();

    static {
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE, "TRIM_MEMORY_RUNNING_MODERATE: 内存不足(后台进程超过5个)，并且该进程优先级比较高，需要清理内存");
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, "TRIM_MEMORY_RUNNING_LOW: 内存不足(后台进程不足5个)，并且该进程优先级比较高，需要清理内存");
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL, "TRIM_MEMORY_RUNNING_CRITICAL: 内存不足(后台进程不足3个)，并且该进程优先级比较高，需要清理内存");
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, "TRIM_MEMORY_UI_HIDDEN: 内存不足，并且该进程的UI已经不可见了");
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND, "TRIM_MEMORY_BACKGROUND: 内存不足，并且该进程是后台进程");
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_MODERATE, "TRIM_MEMORY_MODERATE: 内存不足，并且该进程在后台进程列表的中部");
        MEMORYSTATUS.put(ComponentCallbacks2.TRIM_MEMORY_COMPLETE, "TRIM_MEMORY_COMPLETE: 内存不足，并且该进程在后台进程列表最后一个，马上就要被清理");
    }

    public void onTrimMemory(int level) {
        // For a level that is not in MEMORYSTATUS, get returns null, so the log reads "des->null".
        LyLog.e("onTrimMemory->" + level + " des->" + MEMORYSTATUS.get(level));
    }

}
