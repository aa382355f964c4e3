/*
 * Keeps one shared instance that records the real display size, scales design pixels to the device
 * and decides how a game window treats system bars and display cutouts. Notch detection runs once
 * in handleNotchInScreen, either at once or from a window-insets callback, and the result and
 * height are stored through SharedPreferencesUtils so later launches read them back instead of
 * detecting again. requestFullScreen calls requestWindowFeature, which the platform accepts only
 * before content is set, so it belongs early in activity setup; it then starts detection.
 * hideNavigationBar combines the cached notch flag, the useCutout setting and the launcher
 * activity's declared orientation to choose between immersive full screen and a mode that keeps
 * the status bar. Inset listeners are fanned out from one dispatcher attached to the current
 * activity's decor view.
 */
package com.brirator.core.common.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ScreenUtil {
    public Resources res;
    /**
     * Landscape-normalised size set by init: screenWidth always holds the longer side and
     * screenHeight the shorter, whatever the device rotation.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Static, so once any instance has run init, getInstance will not run it again.
     */
    private static volatile boolean hasInited = false;
    private static volatile ScreenUtil screenUtil;
    /**
     * Double-checked locking on the volatile field. init runs only on the call that creates the
     * instance, so a null context on that first call leaves both sizes at zero until init is
     * called directly.
     */
    public static ScreenUtil getInstance(Context context) {
        if (screenUtil == null) {
            synchronized (ScreenUtil.class) {
                if (screenUtil == null) {
                    screenUtil = new ScreenUtil();
                    if (context != null && !hasInited)
                        screenUtil.init(context);
                }
            }
        }
        return screenUtil;
    }

    public static int countTextSize(Context appContext, float pxSize) {
        return ScreenUtil.getInstance(appContext).getVerticalPX(pxSize);
    }

    /**
     * Rounds half up for positive values, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
     * truncated to 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * True when any of the four checks reports a notch; they are tried in the order written and
     * stop at the first true.
     */
    private static boolean hasNotch(Context context) {
        if (huaweiHasNotch(context) || oppoHasNotch(context) || vivoHasNotch(context) || hardHasNotch(context)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean hardHasNotch(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature("android.hardware.notch_support")) {
            return true;
        }else {
            return false;
        }
    }

    private static boolean oppoHasNotch(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks the class up by name and calls its static no-argument method by reflection, so a
     * device without that class or method simply reports false.
     */
    private static boolean huaweiHasNotch(Context context) {
        if(context == null) {
            return false;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same reflective pattern with one int argument; any failure, including a missing class or
     * method, yields false.
     */
    private static boolean vivoHasNotch(Context context) {
        if(context == null) {
            return false;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            return (boolean)method.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tri-state: null means detection has not run and nothing is stored yet; it is filled from
     * preferences or by handleNotchInScreen.
     */
    private Boolean hasNotchInScreen;
    /**
     * Cached by getLauncherOrientation after the first lookup; volatile because several threads
     * may read it.
     */
    private volatile Integer screenOrientation;
    private Integer notchHeight;
    private Boolean useCutout;
    /**
     * Looked up once by name with false as the fallback argument, then cached for the life of the
     * instance.
     */
    public boolean isUseCutout() {
        if (useCutout == null) {
            useCutout = ResourceUtil.findBoolByName("useCutout", false);
        }
        return useCutout;
    }
    /**
     * Reloads the stored flag only on Android O and later while the launcher orientation is not
     * landscape; otherwise it returns whatever value the field already holds, and null counts as
     * no cutout.
     */
    public boolean isHasCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isLandscape(ContextUtil.getApplicationContext())) {
            if (hasNotchInScreen == null) {
                hasNotchInScreen = SharedPreferencesUtils.getBoolean("hasNotchInScreen", null);
            }
        }
        return hasNotchInScreen != null && hasNotchInScreen;
    }
    /**
     * Falls back to a scaled 110 design pixels when no height was stored, e.g. 110 / 1080 × 720 =
     * 73.3, truncated to 73 on a 720-pixel short side.
     */
    public int getNotchHeight() {
        if (!isHasCutout()) return 0;

        if (notchHeight == null) {
            notchHeight = SharedPreferencesUtils.getInteger("notchHeight", null);
        }
        return notchHeight == null ? ScreenUtil.getInstance(ContextUtil.getApplicationContext()).getHorizontalPX(110) : notchHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void init(Context context) {
        hasInited = true;
        res = context.getResources();
        try{
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager)ContextUtil.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            // A portrait reading such as 1080 × 2400 is swapped so screenWidth = 2400 and
            // screenHeight = 1080.
            if (w > h) {
                screenWidth = w;
                screenHeight = h;
            } else {
                screenWidth = h;
                screenHeight = w;
            }
        }catch(Exception ex){
            ex.printStackTrace();
            // Any failure leaves a 1920 × 1080 default so the scaling methods still return usable
            // numbers.
            screenWidth  = 1920;
            screenHeight = 1080;

        }
    }

    /**
     * Both scaling methods use the shorter side against a 1080 design base: 540 design pixels on a
     * 1440-pixel short side give 540 / 1080 × 1440 = 720.
     */
    public int getHorizontalPX(double valuePX) {
        Double value = (valuePX/1080) * getScreenHeight();
        return value.intValue();
    }

    public int getVerticalPX(double valuePX) {
        Double value = (valuePX/1080) * getScreenHeight();
        return value.intValue();
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public interface SafeInsetListener {
        void onSafeInsetChange(int safeInsetLeft, int safeInsetTop, int safeInsetRight, int safeInsetBottom);
    }

    /**
     * flag stays -1 only when neither branch runs, so the system UI visibility is then left
     * unchanged.
     */
    public void hideNavigationBar(final Window window) {
        int flag = -1;
        View decorView = window.getDecorView();
        boolean hasCutout = isHasCutout();
        // Portrait game on a notched screen that does not opt into cutouts: leave full screen so
        // content stays below the status bar, and hide only the navigation bar.
        if (hasCutout && !isUseCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !isLandscape(ContextUtil.getApplicationContext())) {
            LyLog.d("凹口屏，竖屏游戏启用非全屏模式");
            exitFullSreen(window);
            // 隐藏导航栏（沉浸式粘性），保留状态栏
            flag = 0x00001302;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Opting into cutouts lets content draw into the short-edge cutout area on Android P
            // and later.
            if (hasCutout && isUseCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            LyLog.d("全屏模式");
            flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //内容全屏 会覆盖虚拟按键
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 布局位置不会因为状态栏的隐藏和显示而改变
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 内容全屏 会覆盖statusBar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.TRANSPARENT);// 虚拟导航键背景透明
            window.setStatusBarColor(Color.TRANSPARENT); // 状态栏透明
        }
        // Applied in every branch, so the screen stays on for the whole session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (flag > -1) {
            decorView.setSystemUiVisibility(flag);
        }
    }


    /**
     * Lookup order: an activity of this package handling the custom action, then one handling
     * MAIN, then sensor landscape. UNSPECIFIED is also mapped to sensor landscape, so the result
     * is never unspecified.
     */
    public int getLauncherOrientation(Context context) {
        if (screenOrientation != null) {
            return screenOrientation;
        }
        ResolveInfo resolveInfo = getResolveInfo("com.brirator.action.main", context);
        if (resolveInfo != null && resolveInfo.activityInfo != null) {
            screenOrientation = resolveInfo.activityInfo.screenOrientation;
        } else {
            resolveInfo = getResolveInfo(Intent.ACTION_MAIN, context);
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                screenOrientation = resolveInfo.activityInfo.screenOrientation;
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            }
        }
        if (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == screenOrientation) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return screenOrientation;
    }

    /**
     * Restricted to this package; when several activities match, only the first entry of the
     * returned list is used, and an empty list gives null.
     */
    public ResolveInfo getResolveInfo(String actionName, Context context) {
        Intent mainIntent = new Intent(actionName, null);
        mainIntent.setPackage(context.getPackageName());
        PackageManager packageManager = context.getPackageManager();
        //取得所有可能的解决意图
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        if (apps.isEmpty()) {
            return null;
        }
        return apps.get(0);
    }

    /**
     * Returns the file URI string of screenshot.png in the cache directory, overwritten on each
     * call; it returns null when writing fails with an IOException and an empty string for any
     * other failure.
     */
    public String screenshot(Activity activity) {
        try {
            String saveImgPath = null;
            Window window = activity.getWindow();
            // Capturing the root view includes the decor, so bars and background are in the image,
            // not only the content view.
            View view = window.getDecorView().findViewById(android.R.id.content).getRootView();//当前应用的屏幕
            view.setDrawingCacheEnabled(true);//保存高清的屏幕截图,使上面的方法可以得到正常的截取的包含背景在内的“全屏”图片
            view.buildDrawingCache(true);
            Bitmap bitmap = view.getDrawingCache(true);//获取屏幕"视图"
            try {
                File fullPath = activity.getCacheDir();
                String fileName = "screenshot.png";//图片名字
                File file = new File(fullPath.getAbsolutePath(), fileName);
                file.createNewFile();
                saveImgPath = file.toURI().toString();
                try (OutputStream fout = new FileOutputStream(file)) {
                    // Quality 100 is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            view.setDrawingCacheEnabled(false);
            bitmap.recycle();
            return saveImgPath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @param context
     * @return 是否横屏
     */
    public boolean isLandscape(Context context) {
        int screenOrientation = getLauncherOrientation(context);
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int orient = wm.getDefaultDisplay().getRotation();
            if (orient == Surface.ROTATION_90 || orient == Surface.ROTATION_270) {
                return true;
            }
            return false;
        }
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            return false;
        }
        return true;
    }

    public void requestFullScreen(Activity activity) {
        try {
            // Kept in its own try so a failure while registering the activity still lets the
            // fullscreen and notch steps below run.
            ContextUtil.init(activity);
            ContextUtil.addActivity(activity, false);
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (hasNotchInScreen == null) {
                hasNotchInScreen = SharedPreferencesUtils.getBoolean("hasNotchInScreen", null);
            }
            // Detection runs only when nothing is stored yet; on O_MR1 and later the result
            // arrives later through the insets callback, so the cutout check below may still see
            // false on this first call.
            if (hasNotchInScreen == null) {
                handleNotchInScreen(activity);
            }
            if (isHasCutout() && isUseCutout()) {
                setCutoutMode(activity.getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears only FLAG_FULLSCREEN and, on P and later, forbids drawing into the cutout, so content
     * sits below the status bar.
     */
    public void exitFullSreen(Window window) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
        } catch (Exception e) {
            LyLog.e("exitFullSreen 发生异常: " + e.getMessage());
        }
    }
    private List<androidx.core.view.OnApplyWindowInsetsListener> onApplyWindowInsetsListeners;
    private androidx.core.view.OnApplyWindowInsetsListener onApplyWindowInsetsListener;
    /**
     * Runs on the main queue so the list and dispatcher are touched from one thread. The
     * dispatcher is attached once to the decor view of the activity that is current at the first
     * registration; later listeners are only appended to the list.
     */
    private void addOnApplyWindowInsetsListener(final androidx.core.view.OnApplyWindowInsetsListener listener) {
        RunnableHandler.runOnMainQueue(new Runnable() {
            @Override
            public void run() {
                if (onApplyWindowInsetsListeners == null) {
                    onApplyWindowInsetsListeners = new ArrayList<>();
                }
                onApplyWindowInsetsListeners.add(listener);
                if (onApplyWindowInsetsListener == null) {
                    onApplyWindowInsetsListener = new androidx.core.view.OnApplyWindowInsetsListener() {
                        @Override
                        public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
                            // Each listener gets the same incoming insets; what they return is
                            // ignored and the original insets are passed on unchanged.
                            for (OnApplyWindowInsetsListener listener1 : onApplyWindowInsetsListeners) {
                                listener1.onApplyWindowInsets(view, windowInsetsCompat);
                            }
                            return windowInsetsCompat;
                        }
                    };
                    ViewCompat.setOnApplyWindowInsetsListener(ContextUtil.getCurrentActivity().getWindow().getDecorView(), onApplyWindowInsetsListener);
                }
            }
        });
    }

    /**
     * Reports the cutout's safe insets on each inset dispatch, or four zeros when the insets carry
     * no cutout; nothing is reported when the insets object is null.
     */
    public void setSafeInsetListener(final SafeInsetListener safeInsetListener) {
        addOnApplyWindowInsetsListener( new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
                if (windowInsetsCompat != null) {
                    DisplayCutoutCompat displayCutout = windowInsetsCompat.getDisplayCutout();
                    if (safeInsetListener != null) {
                        if (displayCutout != null) {
                            safeInsetListener.onSafeInsetChange(
                                    displayCutout.getSafeInsetLeft(),
                                    displayCutout.getSafeInsetTop(),
                                    displayCutout.getSafeInsetRight(),
                                    displayCutout.getSafeInsetBottom()
                            );
                        } else {
                            safeInsetListener.onSafeInsetChange(0,0,0,0);
                        }
                    }
                }
                return windowInsetsCompat;
            }
        });
    }

    @SuppressLint("RestrictedApi")
    public void handleNotchInScreen(final Activity activity) {
        if (hasNotchInScreen == null) {
            hasNotchInScreen = SharedPreferencesUtils.getBoolean("hasNotchInScreen", null);
        }
        if (hasNotchInScreen != null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hasNotchInScreen = false;
            SharedPreferencesUtils.setBoolean("hasNotchInScreen", false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edge mode is set before the insets arrive so the system reports the
                // cutout's safe insets.
                setCutoutMode(activity.getWindow(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }
            addOnApplyWindowInsetsListener(new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat windowInsetsCompat) {
                    // The null guard makes the callback decide only once, even though the
                    // dispatcher fires on every inset change.
                    if (hasNotchInScreen == null) {
                        DisplayCutoutCompat displayCutout = windowInsetsCompat.getDisplayCutout();
                        if (displayCutout != null) {
                            notchHeight = 0;
                            // Takes the first non-zero safe inset in the order top, left, right,
                            // bottom, e.g. top 0 and left 88 give a height of 88 and a notch.
                            if (displayCutout.getSafeInsetTop() > 0) {
                                notchHeight = displayCutout.getSafeInsetTop();
                            } else if (displayCutout.getSafeInsetLeft() > 0) {
                                notchHeight = displayCutout.getSafeInsetLeft();
                            } else if (displayCutout.getSafeInsetRight() > 0) {
                                notchHeight = displayCutout.getSafeInsetRight();
                            } else if (displayCutout.getSafeInsetBottom() > 0) {
                                notchHeight = displayCutout.getSafeInsetBottom();
                            }
                            hasNotchInScreen = notchHeight > 0;
                            if (hasNotchInScreen) {
                                // The height is stored only for a real notch, so getNotchHeight
                                // falls back to its scaled default otherwise.
                                SharedPreferencesUtils.setInt("notchHeight", notchHeight);
                            }
                        } else {
                            // Without cutout information the result falls back to the reflective
                            // and feature checks.
                            hasNotchInScreen = hasNotch(activity);
                        }
                        SharedPreferencesUtils.setBoolean("hasNotchInScreen", hasNotchInScreen);
                        if (hasNotchInScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            hideNavigationBar(activity.getWindow());
                        }
                    }
                    return windowInsetsCompat;
                }
            });
        } else {
            hasNotchInScreen = hasNotch(activity);
            SharedPreferencesUtils.setBoolean("hasNotchInScreen", hasNotchInScreen);
        }
        // Covers the case where the result was already known or decided at once; the callback path
        // calls hideNavigationBar itself when it finds a notch.
        if (isHasCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hideNavigationBar(activity.getWindow());
        }
    }


    /**
     * Error is caught as well as Exception, so a linkage error on a platform without this layout
     * field is only logged.
     */
    private void setCutoutMode(Window window, int mode) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = mode;
            window.setAttributes(lp);
        } catch (Exception ex) {
            Log.e("LyLog", "setCutoutMode Exception:" + ex.getMessage());
        } catch (java.lang.Error ex) {
            Log.e("LyLog", "setCutoutMode Error:" + ex.getMessage());
        }
    }
}
