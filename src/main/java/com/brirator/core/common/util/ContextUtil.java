/*
 * Keeps process-wide references to the application context, the activity now shown, the game
 * activity and a map of tracked activities, all inside one lazily created singleton. Lifecycle
 * code keeps these current through addActivity, removeActivity and destroyActivity. Other code
 * reads them through static getters, which return null until something has created the instance.
 * exitGame finishes every tracked activity still alive, or ends the process when there is no
 * instance. restartApplication relaunches the app and then kills the current process.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ContextUtil {

    /**
     * Compared by class identity in addActivity to pick out the game activity; while this is null,
     * no activity matches.
     */
    public static Class GAMEACTIVITYCLAZZ;

    /**
     * Start target used by restartApplication on API 31 and above; setLaunchActivityClazz must set
     * it before that call.
     */
    private static Class launchActivityClazz;

    public static void setLaunchActivityClazz(Class cla) {
        launchActivityClazz = cla;
    }

    private static ContextUtil instance;

    private Context mApplicationContext;

    private volatile Activity mCurrentActivity;

    private volatile Activity mGameActivity;

    /**
     * Keyed by each activity's hashCode and holding weak references, so an activity that is never
     * removed can still be garbage-collected.
     */
    private Map<Integer, WeakReference<Activity>> mActivityMap;

    private ContextUtil(Context ctx) {
        this.mApplicationContext = ctx;
        mActivityMap = new HashMap<>();
    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public static void init(Context ctx) {
        // A repeat call is ignored once a context is held, so the first caller's context stays in
        // place.
        if (null != instance && null != getApplicationContext()) {
            return;
        }
        // Stores the application context when there is one, so no activity is kept alive through
        // this field.
        instance = new ContextUtil(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    /**
     * 获取游戏Activity
     *
     * @return 游戏activity
     */
    public static Activity getGameActivity() {
        if (null == instance || instance.mGameActivity == null) {
            return null;
        }
        return instance.mGameActivity;
    }

    /**
     * 设置当前游戏activity
     */
    public static void setGameActivity(Activity act) {
        if (null == instance) {
            // Setting the game activity before init creates the singleton from the activity's
            // Application.
            instance = new ContextUtil(act.getApplication());
        }
        // Setting the same activity again is a no-op.
        if (instance.mGameActivity != null
                && act == instance.mGameActivity) {
            return;
        }
        instance.mGameActivity = act;
    }

    /**
     * 获取当前展示的activity
     *
     * @return activity对象
     */
    public static Activity getCurrentActivity() {
        if (null == instance) {
            return null;
        }
        return instance.mCurrentActivity;
    }

    /**
     * 设置当前展示的activity
     *
     * @param act
     */
    private static void setCurrentActivity(Activity act) {
        if (null != instance) {
            instance.mCurrentActivity = act;
        } else {
            instance = new ContextUtil(act.getApplication());
            instance.mCurrentActivity = act;
        }
    }

    /**
     * 获取应用的applicationcontext,可用于产生application级别的toast等
     *
     * @return context
     */
    public static Context getApplicationContext() {
        if (null == instance) {
            return null;
        }
        return instance.mApplicationContext;
    }

    /**
     * 移除activity
     *
     * @param act
     */
    public static void removeActivity(Activity act) {
        if (act == null) {
            return;
        }
        if (null != instance) {
            // Each field is cleared only when it holds this exact instance, so removing some other
            // activity leaves current and game untouched.
            if (instance.mCurrentActivity != null && instance.mCurrentActivity == act) {
                instance.mCurrentActivity = null;
            }
            if (instance.mGameActivity != null && instance.mGameActivity == act) {
                instance.mGameActivity = null;
            }
            // Removes by hashCode, the same key that addActivity used.
            if (instance.mActivityMap.containsKey(act.hashCode())) {
                instance.mActivityMap.remove(act.hashCode());
            }
        }
    }

    /**
     * 添加activity
     *
     * @param act
     */
    public static void addActivity(Activity act, boolean isFocused) {
        // Activities that are already finishing are never tracked or made current.
        if (act == null || act.isFinishing()) {
            return;
        }
        if (instance == null) {
            init(act);
        }
        // The activity becomes current when none is set or the current one is finishing. Otherwise
        // it replaces the current one only when it reports focus and is a different object.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            setCurrentActivity(act);
        } else if (isFocused && !act.equals(getCurrentActivity())) {
            setCurrentActivity(act);
        }
        if (GAMEACTIVITYCLAZZ == act.getClass()) {
            setGameActivity(act);
        }

        // A second add of the same activity keeps the existing reference instead of replacing it.
        if (!instance.mActivityMap.containsKey(act.hashCode())) {
            instance.mActivityMap.put(act.hashCode(), new WeakReference<>(act));
        }
    }

    public static void exitGame() {
        if (instance != null && instance.mActivityMap != null) {
            if (!instance.mActivityMap.isEmpty()) {
                Set<Map.Entry<Integer, WeakReference<Activity>>> entrySet = instance.mActivityMap.entrySet();
                for (Map.Entry<Integer, WeakReference<Activity>> entry : entrySet) {
                    WeakReference<Activity> reference = entry.getValue();
                    // Calls finish only on activities whose reference is still alive and not
                    // already finishing. An instance whose map is empty ends up doing nothing.
                    if (reference != null && reference.get() != null && !reference.get().isFinishing()) {
                        reference.get().finish();
                    }
                }
            }
        } else {
            // Reached only when no instance exists; the whole process then exits with status 0.
            Log.d("LyLog", "结束游戏！-1");
            System.exit(0);
        }
    }

    public static void destroyActivity(Activity act) {
        removeActivity(act);
        if (instance != null && null != instance.mActivityMap) {
            // Only logs when the last tracked activity goes; nothing is finished or exited here.
            if (instance.mActivityMap.isEmpty()) {
                Log.d("LyLog", "结束游戏！-2");
            }
        }
    }

    /**
     * 检查设备是否已经安装某个app
     *
     * @param packageName app包名
     * @return 是否已安装
     */
    public static boolean hasAppInDevice(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which is caught and leaves
            // packageInfo null, so the method returns false.
            PackageManager packageManager = getCurrentActivity().getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 重启app
     */
    public static void restartApplication() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31 and above, starts launchActivityClazz directly as a new task from the
                // current activity, before the process is killed below.
                final Intent intent = new Intent(getGameActivity(), launchActivityClazz);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getCurrentActivity().startActivity(intent);
            } else {
                Intent intent = getGameActivity().getPackageManager().getLaunchIntentForPackage(getGameActivity().getPackageName());
                PendingIntent restartIntent = PendingIntent.getActivity(getGameActivity(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager mgr = (AlarmManager) getGameActivity().getSystemService(Context.ALARM_SERVICE);
                // On older versions, an RTC alarm set 250 ms from now fires the app's launch
                // intent once the process is gone.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 250, restartIntent);
            }
            // Ends the current process straight after the relaunch is scheduled or started.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable th) {
            th.printStackTrace();
            // Any failure in the restart path falls back to exitGame, which closes the app without
            // relaunching it.
            ContextUtil.exitGame();
        }
    }

}
