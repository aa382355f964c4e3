/*
 * Reports connectivity state through ConnectivityManager: whether the active network is Wi-Fi,
 * whether any network is connected, and a network-type label. It also opens the system Wi-Fi
 * settings screen. The label is only ever "WIFI" or "NULL", so mobile data, a missing permission
 * and any failure all read as "NULL".
 */
package com.brirator.core.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.brirator.core.common.util.permission.PermissionManager;

public class NetworkUtils {
    /**
     * 当前网络是否为WIFI模式
     *
     * @param context
     * @return
     */
    public static boolean isWifiNetWork(Context context) {
        // 获取系统的网络服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前活动的网络
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        // Uses the older NetworkInfo API on every Android version; no active network, or any type
        // other than Wi-Fi, gives false.
        if (null != network) {
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                // 当前为WIFI网络
                return true;
            } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                // 当前为移动网络
                return false;
            }
        }

        return false;
    }

    /**
     * 检查网络是否可用
     *
     * @param ctx
     * @return
     */
    public static boolean isNetworkAvaiable(Context ctx) {
        ConnectivityManager conManager = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        if (networkinfo == null || !networkinfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType(Context context) {
        try {
            // Checked first, so a missing ACCESS_NETWORK_STATE grant returns "NULL" before any
            // ConnectivityManager call.
            if (!PermissionManager.getInstance().checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return "NULL";
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return "NULL";
            // On API 23 and later, only the active network's transports decide the result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Android 6.0 方案，使用 NetworkCapabilities
                Network currentNetwork = cm.getActiveNetwork();
                if (currentNetwork == null) return "NULL";
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(currentNetwork);
                if (capabilities == null) return "NULL";
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return "WIFI";
                }
                return "NULL";
            } else {
                // Android 6.0 以下使用 NetworkInfo
                NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                    return "WIFI";
                }
                return "NULL";
            }
        } catch (Exception e) {
        }

        // Also reached when any call above throws, since the empty catch swallows the exception.
        return "NULL";
    }

    /**
     * 跳转至WIFI设置界面
     *
     * @param context 上下文
     */
    public static void toWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK lets a non-Activity context start the screen, which would otherwise throw.
        // SINGLE_TOP reuses a settings screen already at the top, and NO_ANIMATION suppresses the
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
