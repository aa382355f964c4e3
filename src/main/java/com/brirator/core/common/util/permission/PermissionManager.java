/*
 * Tracks a single runtime permission request at a time and reports its outcome to a
 * PermissionListener. checkAndRequest stores the permission, the requesting activity's toString()
 * and the listener in shared fields. It then asks the system, sends the user to the app's settings
 * page through a dialog, or answers at once. A SharedPreferences flag keyed by the permission name
 * tells a first request from a repeat one. Results come back as LifecycleEvent posts to
 * lifecycelResult, which matches them to the stored request by request code and activity and ends
 * it through finishRequest. Because the state holds one request, a new checkAndRequest replaces
 * any pending request and its listener.
 */
package com.brirator.core.common.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.widget.WidgetFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
 * @Note <p>
 *       权限管理器
 *       </p>
 */
public class PermissionManager {
    /** 待添加的权限常量名称列在下方 */
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialisation ensures it is built once.
     */
    private static class PermissionManagerHolder {
        private static final PermissionManager PERMISSIONMANAGER = new PermissionManager();
    }
    /**
     * Every system request uses this code, and lifecycelResult ignores permission results that
     * carry any other code.
     */
    private int defaultRequestCode = 100;
    // 当前请求回调所在的activity
    private String curActivityName = null;
    // 当前请求的权限名称
    private String curPermission = null;
    // 当前请求的权限回调接口
    private PermissionListener curPermissionListener = null;
    // 标识是否已跳转到设置界面手动设置权限
    private boolean startSetting = false;

    /**
     * 单例
     */
    private PermissionManager() {
        // Registration is what routes LifecycleEvent posts into lifecycelResult; without it no
        // request would ever finish.
        SdkEventManager.register(this);
    }

    /**
     * 获取当前的单例
     * 
     * @return
     */
    public static PermissionManager getInstance() {
        return PermissionManagerHolder.PERMISSIONMANAGER;
    }

    /**
     * 检测安全权限
     * 
     * @param context
     * @param permission 权限众值
     * @return
     */
    public boolean checkPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED yields true; any other status, such as PERMISSION_DENIED, yields
        // false.
        boolean result = true;
        if (ActivityCompat.checkSelfPermission(context,
                permission) != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }
        return result;
    }

    /**
     * 检测并请求安全权限
     * 
     * @param activity - 申请权限的界面
     * @param permission - 需要申请的权限名称
     * @param listener - 权限请求结果回调
     */
    public void checkAndRequest(Activity activity, String permission, PermissionListener listener) {
        // Clears a settings flag left by an earlier request, so only a settings trip started by
        // this call is treated as a return from settings.
        startSetting = false;
        // Runtime permissions exist only from Android 6.0 (API 23); older systems take the else
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            curPermission = permission;
            // The activity's toString() is stored as its identity and compared against the
            // activity carried by later lifecycle events.
            curActivityName = activity.toString();
            curPermissionListener = listener;
            // True means this permission was requested before.
            // shouldShowRequestPermissionRationale is also false before the very first request, so
            // without this flag a first request would be sent to settings.
            if (SharedPreferencesUtils.getBoolean(permission, false)) {
                if (ActivityCompat.checkSelfPermission(activity,
                        permission) == PackageManager.PERMISSION_DENIED) {
                    // After an earlier request, a false rationale means the system will not show
                    // the prompt again (for example after "don't ask again"), so only the settings
                    // page can grant it.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            permission)) {
                        // 跳转到应用详情界面，进行权限设置
                        toSetting(activity, defaultRequestCode, permission);
                    } else {
                        // 直接请求安卓权限
                        ActivityCompat.requestPermissions(activity,
                                new String[] {
                                        permission
                                }, defaultRequestCode);
                        SharedPreferencesUtils.setBoolean(permission, true);
                    }
                } else {
                    // 权限已允许，直接回调
                    finishRequest(true);
                }
            } else {
                // 第一次申请权限
                ActivityCompat.requestPermissions(activity,
                        new String[] {
                                permission
                        }, defaultRequestCode);
                // Records the first request, so the next call for this permission takes the branch
                // above.
                SharedPreferencesUtils.setBoolean(permission, true);
            }
        } else {
            // Clears any state left by an older request. The listener is called directly because
            // this branch never stored it, so finishRequest would find none.
            permissionFinished();
            // Android6.0以下，不进行权限申请动作，直接回调已授权
            if (null != listener) {
                listener.requestPermissionResult(true);
            }
        }
    }

    /**
     * 响应生命周期事件
     * 
     * @param lifecycelEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void lifecycelResult(LifecycleEvent lifecycelEvent) {
        // Events without an activity cannot be matched to a request and are dropped.
        if (lifecycelEvent.getActivity() == null) {
            return;
        }
        // 获取当前回调界面名称[用于区分回调界面]
        String currentActivityName = lifecycelEvent.getActivity().toString();
        // Example: a result with code 100 from the same activity instance that asked ends the
        // request; a result for another activity leaves it pending.
        if (LifecycleEventType.onRequestPermissionsResult == lifecycelEvent.getLifecycleEventType()) {
            int requestCode = lifecycelEvent.getRequestCode();
            int[] grantResults = lifecycelEvent.getGrantResults();
            // An empty grantResults, as when the request is interrupted, is reported as not
            // granted.
            int grantResult = grantResults.length <= 0 ? PackageManager.PERMISSION_DENIED : grantResults[0];
            // 判断申请权限回调[通过Activity判断是否是哪个界面回调]
            if (defaultRequestCode == requestCode && currentActivityName.equals(curActivityName)) {
                finishRequest(grantResult == PackageManager.PERMISSION_GRANTED);
            }
        } else if (startSetting && (lifecycelEvent.getLifecycleEventType() == LifecycleEventType.onGameActivityStart
                || lifecycelEvent.getLifecycleEventType() == LifecycleEventType.onSdkActivityStart)
                && currentActivityName.equals(curActivityName)) {
            // The settings page returns no permission result. On the next start event of the
            // matching activity after settings was launched, the current permission state is read
            // and reported.
            finishRequest(ActivityCompat.checkSelfPermission(lifecycelEvent.getActivity(), curPermission) == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * 跳转到应用详情界面，进行权限设置
     */
    private void toSetting(final Activity activity, final int requestCode, String permission) {
        // The title and the settings-path hint are format strings that take the app name.
        String app_name = ResourceUtil.getAppName();
        String title = String.format(ResourceUtil.findStringByName("req_permission_title"), app_name);
        String btn_setting = ResourceUtil.findStringByName("btn_permission_setting");
        String settingPath = String.format(ResourceUtil.findStringByName("req_permission_path"), app_name);

        List<String> permissions = new ArrayList<>();
        permissions.add(permission);
        // For one permission the message is its description lines, then two line breaks, then the
        // settings-path text; the markup is <br /> tags rather than newlines.
        String message = buildPermissionDes(permissions.toArray(new String[permissions.size()]), true) + "<br /><br />" + settingPath;

        // The dialog is shown on the current activity, while the settings intent is started from
        // the requesting activity.
        WidgetFactory.getInstance().showDialog(ContextUtil.getCurrentActivity(), title, message, btn_setting,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // A "package:" URI with ACTION_APPLICATION_DETAILS_SETTINGS opens this
                        // app's details page, where permissions can be switched on.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        // Set only once settings has been launched, so that the next start of the
                        // requesting activity is treated as the return from settings.
                        startSetting = true;
                    }
                }, "\u5173\u95ed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog ends the request as not granted.
                        finishRequest(false);
                    }
                });
    }

    /**
     * 构建权限描述文字
     * 
     * @param permissions
     * @param toSetting
     * @return
     */
    private String buildPermissionDes(String[] permissions, boolean toSetting) {
        // Builds HTML-like text from string-array resources, one block per permission, with blocks
        // separated by two line breaks.
        StringBuilder allDes = new StringBuilder();
        for (int i = 0, length = permissions.length; i < length; i++) {
            String permission = permissions[i];
            // Example: "android.permission.CAMERA" becomes the resource key
            // "android_permission_CAMERA_des".
            String key = permission.replaceAll("\\.", "_") + "_des";
            String[] des = ResourceUtil.findStringArrayByName(key);
            // Missing arrays and arrays with fewer than three entries add nothing, so the result
            // can be an empty string.
            if (des != null && des.length > 2) {
                if (allDes.length() > 0) {
                    allDes.append("<br /><br />");
                }
                allDes.append(des[1]);
                allDes.append("<br />");
                // When going to settings and a fourth entry exists, it replaces the third as the
                // text shown under the entry at index 1.
                if (toSetting && des.length >= 4) {
                    allDes.append(des[3]);
                } else {
                    allDes.append(des[2]);
                }
            }
        }
        return allDes.toString();
    }

    /**
     * 释放全局变量
     */
    /**
     * Ends the current request, then tells its listener. The state is cleared first, so a request
     * that the listener starts from its callback keeps its own state.
     */
    private void finishRequest(boolean granted) {
        PermissionListener listener = curPermissionListener;
        permissionFinished();
        if (listener != null) {
            listener.requestPermissionResult(granted);
        }
    }

    private void permissionFinished() {
        // Resets all four request fields, so later lifecycle events cannot match a finished
        // request.
        startSetting = false;
        curActivityName = null;
        curPermission = null;
        curPermissionListener = null;
    }
}
