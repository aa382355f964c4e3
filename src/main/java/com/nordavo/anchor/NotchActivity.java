/*
 * NotchActivity detects a display cutout and keeps the result in static fields that the getters
 * read. onCreate first records the real screen size, then picks a detection path. On API 28 and
 * above it uses the system DisplayCutout insets. On older devices it chooses by manufacturer
 * string and uses reflection, a system property or a package feature check. Most vendor paths
 * reset the height and flag to 0 before probing and set flag 1 with a height only on success. The
 * API 28 path writes its values later, in a posted runnable, so reading the getters right after
 * onCreate can return the values from before detection.
 */
package com.nordavo.anchor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class NotchActivity {

    /**
     * 刘海屏适配类型：
     * NONE：无需适配；
     * AndroidP：系统 DisplayCutout 接口；
     * HuaWei、XiaoMi、OPPO、VIVO：各厂商的刘海屏接口。
     */
    public enum NotchType{
        NONE,
        AndroidP,
        HuaWei,
        XiaoMi,
        OPPO,
        VIVO
    }

    //是否有缺口
    protected static int mHasNotch;
    //缺口的高度：如果是0，则无缺口。
    protected static int mNotchHeight;
    //屏幕宽度，单位像素
    protected static int mWidthPixels;
    //屏幕高度，单位像素
    protected static int mHeightPixels;

    public static int getNotchHeight(){
        return mNotchHeight;
    }

    public static int getHasNotch(){
        return mHasNotch;
    }

    /**
     * The parameter must really be an Activity, because getScreenPixels and notchAndroidP both
     * cast it.
     */
    protected static void onCreate(Context activity){

        getScreenPixels(activity);
        // The default case is never reached, because getNotchType only returns the values handled
        // above.
        NotchType type = getNotchType();

        switch(type){
            case NONE: {
                mNotchHeight = 0;
                mHasNotch = 2;
            }
            break;
            case AndroidP: {
                notchAndroidP(activity);
            }
            break;
            case XiaoMi: {
                notchXiaomi(activity);
            }
            break;
            case HuaWei: {
                notchHuawei(activity);
            }
            break;
            case VIVO: {
                notchVivo(activity);
            }
            break;
            case OPPO: {
                notchOppo(activity);
            }
            break;
            default: {
                break;
            }
        }

    }

    private static NotchType getNotchType(){

        // The API level is checked before the manufacturer, so devices on API 28 and above never
        // take a vendor path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return NotchType.AndroidP;
        }

        // Upper-casing makes the substring match ignore case. The first match in the order below
        // wins.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        if(manufacturer.contains("HUAWEI")){
            return NotchType.HuaWei;
        } else if(manufacturer.contains("XIAOMI")){
            return NotchType.XiaoMi;
        } else if(manufacturer.contains("OPPO")){
            return NotchType.OPPO;
        } else if(manufacturer.contains("VIVO")){
            return NotchType.VIVO;
        } else {
            return NotchType.NONE;
        }

    }

    public static int  getWidthPixels(){
        return mWidthPixels;
    }

    public static int getHeightPixels(){
        return mHeightPixels;
    }

    protected static void getScreenPixels(Context contex){
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)contex).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mWidthPixels = metrics.widthPixels;
        mHeightPixels = metrics.heightPixels;
    }

    //---------------Android P------------------------------------------------------------------------

    protected static void notchAndroidP(Context context){

        Activity activity = (Activity)context;

        WindowManager.LayoutParams lp =  activity.getWindow().getAttributes();
        // SHORT_EDGES lets the window draw into cutout areas on the screen's short edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
        final View decorView = activity.getWindow().getDecorView();
        // Insets are read in a posted runnable, on a later pass of the main message loop, after
        // the decor view is attached to its window.
        decorView.post(new Runnable() {
            @Override public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout displayCutout = insets.getDisplayCutout();
                if (displayCutout != null) {
                    // The first positive inset wins, in the order top, left, right, bottom. For
                    // example, top 0 and left 88 give 88. If all four are 0, the flag still
                    // becomes 1 and the height keeps its earlier value.
                    if (displayCutout.getSafeInsetTop() > 0) { // 顶部水滴屏
                        mNotchHeight = displayCutout.getSafeInsetTop();
                    } else if (displayCutout.getSafeInsetLeft() > 0) { // 左边刘海屏
                        mNotchHeight = displayCutout.getSafeInsetLeft();
                    } else if (displayCutout.getSafeInsetRight() > 0) { // 右边刘海屏
                        mNotchHeight = displayCutout.getSafeInsetRight();
                    } else if(displayCutout.getSafeInsetBottom() > 0) { //  底部刘海屏
                        mNotchHeight = displayCutout.getSafeInsetBottom();
                    }

                    mHasNotch = 1;
                } else {
                    // A null cutout means there is none, so both fields become 0.
                    mNotchHeight = 0;
                    mHasNotch = 0;
                }
            }
        });
    }

    //---------------huawei-------------------------------------------------------------------------

    protected static void notchHuawei(Context context){
        try {
            // Reset before the reflective calls, so any exception below leaves height 0 and flag
            // 0.
            mNotchHeight = 0;
            mHasNotch = 0;
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreenMethod = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            boolean hasNotchInScreen = (boolean)hasNotchInScreenMethod.invoke(HwNotchSizeUtil);
            if (hasNotchInScreen) {
                Method getNotchSizeMethod = HwNotchSizeUtil.getMethod("getNotchSize");
                int[] ret = (int[])getNotchSizeMethod.invoke(HwNotchSizeUtil);
                // Expects exactly two ints and takes ret[1] as the height, so {324, 80} gives 80.
                // Any other shape returns early and leaves 0/0.
                if(ret == null || ret.length != 2){
                    return;
                }
                mNotchHeight = ret[1];
                mHasNotch = 1;
            }

        } catch (Exception e) {
            Log.e("Notch", e.toString());
        }
    }

    //---------------xiaomi-------------------------------------------------------------------------
    protected static void notchXiaomi(Context context){
        try {
            mNotchHeight = 0;
            mHasNotch = 0;
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] paramTypes = new Class[1];
            paramTypes[0] = String.class;
            Method get = SystemProperties.getMethod("get", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = "ro.miui.notch";
            String hasNotch = (String)get.invoke(SystemProperties, params);
            // The property must equal "1" exactly. Any other string returns early and leaves 0/0.
            if ( hasNotch.compareTo("1") != 0) {
                return;
            }
            // The height comes from the framework dimen "notch_height". An identifier of 0 means
            // the resource was not found, so both fields stay 0.
            int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (resourceId > 0) {
                mNotchHeight =context.getResources().getDimensionPixelSize(resourceId);
                mHasNotch = 1;
            }

        } catch (Exception e) {
            Log.e("Notch", e.toString());
        }
    }

    //---------------oppo-------------------------------------------------------------------------

    protected static void notchOppo(Context context){
        mNotchHeight = 0;
        mHasNotch = 0;
        // Uses a plain package feature check without reflection. When the feature is present, the
        // height is set to the fixed value 80.
        boolean ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        if(ret){
            mNotchHeight = 80;
            mHasNotch = 1;
        }
    }

    //---------------vivo-------------------------------------------------------------------------

    protected static void notchVivo(Context context){
        try {
            mNotchHeight = 0;
            mHasNotch = 0;
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            //参数类型
            Class[] paramTypes = new Class[1];
            paramTypes[0] = int.class;
            Method isFeatureSupportMethod = ftFeature.getMethod("isFeatureSupport", paramTypes);
            //参数
            Object[] params = new Object[1];
            params[0] = 32;
            // Calls the hidden isFeatureSupport reflectively with the int 32. If it returns true,
            // a fixed height of 32 is stored.
            boolean result = (boolean)isFeatureSupportMethod.invoke(ftFeature, params);
            if (result) {
                //凹槽区域长度
                mNotchHeight = 32;
                mHasNotch = 1;
            }

        } catch (Exception e) {
            // Reflection failures, such as a missing class or method, are logged under the "Notch"
            // tag and leave the fields reset to 0.
            Log.e("Notch", e.toString());
        }
    }

}
