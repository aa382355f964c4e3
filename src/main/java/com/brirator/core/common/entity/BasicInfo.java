/*
 * Collects device, app, channel and locale details into one shared object and hands it out through
 * getInstance. The constructor reads game and channel ids from resources, build and telephony
 * values, stored id preferences, the package version, screen size and density, network type and
 * locale. The nested holder builds the object on first access with the application context from
 * ContextUtil. Every later getInstance call overwrites language, region and network type on that
 * shared object, so those three follow the current settings while the other fields keep their
 * first values.
 */
package com.brirator.core.common.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.NetworkUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.core.common.util.UUIDUtil;

import java.util.Locale;

/**
 * 基础配置信息
 */
public class BasicInfo {
    /**
     * Read from an integer resource by name; the two channel ids below come from a separate
     * channel config lookup instead.
     */
    private int gameId;
    private int channelId;
    private int channelIdSecond;
    private String sdkVersion = "";//SDk版本号
    private String osVersion = "";//系统版本号
    private String manufacturer = "";//生产商
    private String model = "";
    private int terminal;
    private String imei = "";
    private String imsi = "";
    /**
     * Holds the kind of id stored in uniqueId, not an id itself; it defaults to the text UUID when
     * no type was saved.
     */
    private String deviceId = "";
    private String uniqueId = "";
    private int versionCode = 0;
    private String versionName = "";
    private String packageName = "";
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    private String networkType = "";
    private String language = "";
    private String regions = "";

    /**
     * Called only from the holder's initializer. A field whose source fails keeps its declared
     * default.
     */
    private BasicInfo(final Context context) {
        this.gameId = ResourceUtil.findIntegerByName(context, "briraTorId");
        this.channelId = ResourceUtil.getWalleIntConfigWithResource("lyChannelId");
        this.channelIdSecond = ResourceUtil.getWalleIntConfigWithResource("lyChannelIdSecond");
        sdkVersion = "1.3.11";
        osVersion = Build.VERSION.RELEASE;
        // A null manufacturer becomes UNKNOWN. The model check uses isEmpty, so null and "" both
        // become UNKNOWN, while a model of only spaces passes the check and trims to "".
        manufacturer = Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER.trim();
        model = TextUtils.isEmpty(Build.MODEL) ? "UNKNOWN" : Build.MODEL.trim();
        terminal = 1;
        imei = LyUtils.getIMEI(context);
        imsi = LyUtils.getIMSI(context);

        // A stored type and id take precedence. With none stored, uniqueId gets a newly generated
        // value each time this constructor runs, and the setters below can replace both later.
        String iDtype = SharedPreferencesUtils.getString("LY_UNIQUEID_TYPE");
        this.deviceId = TextUtils.isEmpty(iDtype) ? "UUID" : iDtype;
        String iD = SharedPreferencesUtils.getString("LY_UNIQUEID_VALUE");
        this.uniqueId = TextUtils.isEmpty(iD) ? UUIDUtil.getUUID() : iD;


        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.packageName = context.getPackageName();
        screenWidth = ScreenUtil.getInstance(context).getScreenWidth();
        screenHeight = ScreenUtil.getInstance(context).getScreenHeight();
        // densityDpi comes from the default display metrics, separately from the width and height
        // that ScreenUtil reports.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        densityDpi = dm.densityDpi;
        networkType = NetworkUtils.getNetworkType(context);
        language = Locale.getDefault().getLanguage();
        regions = Locale.getDefault().getCountry();
    }

    /**
     * Class initialization runs this initializer once, on the first getInstance call, and the JVM
     * makes that step thread-safe. The context used is whatever ContextUtil returns at that
     * moment.
     */
    private static class BasicInfoHolder {
        private static BasicInfo BASICINFO = new BasicInfo(ContextUtil.getApplicationContext());
    }

    public static BasicInfo getInstance() {
        BasicInfo basicInfo = BasicInfoHolder.BASICINFO;
        // These writes change the shared instance, so every holder of it sees the newest language,
        // region and network type after any call.
        basicInfo.language = Locale.getDefault().getLanguage();
        basicInfo.regions = Locale.getDefault().getCountry();
        basicInfo.networkType = NetworkUtils.getNetworkType(ContextUtil.getApplicationContext());
        return basicInfo;
    }

    private int getIntValue(Context context, String ss) {
        return ResourceUtil.findIntegerByName(context, ss);
    }

    public int getGameId() {
        return gameId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelIdSecond() {
        return channelIdSecond;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public int getTerminal() {
        return terminal;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDensityDpi() {
        return densityDpi;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getLanguage() {
        return language;
    }

    public String getRegions() {
        return regions;
    }

    /**
     * Only deviceId and uniqueId can be changed from outside, replacing the values the constructor
     * chose.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
