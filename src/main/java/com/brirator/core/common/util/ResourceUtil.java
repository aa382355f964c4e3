/*
 * Looks up the app's resources by type and name in the application context's package. It also
 * reads manifest meta-data for the application, activities, services and receivers, and provides
 * app label, icon, locale, bitmap, package-version and channel-config helpers. Most lookups go
 * through getResourcesIdByName, which returns 0 for an unknown name. Callers treat that 0
 * differently: some return it, and others catch the resulting NotFoundException and return null,
 * -1, an empty string or a default. All meta-data readers share one lazily cached PackageManager.
 * changeLocale keeps its chosen locale in the static mDefaultLocale, so a later call with an empty
 * locale reuses it.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.brirator.walle.WalleHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceUtil {

    /**
     * Filled once by getPackageManager from the application context; read it only through that
     * method so it is never null.
     */
    private static PackageManager mPackageManager;

    /**
     * Last locale string accepted by changeLocale, such as zh_CN or en-US. It is kept across calls
     * and is filled from the default_locale string resource when empty.
     */
    private static String mDefaultLocale;

    // 通过资源名称获取资源文件id
    public static int getResourcesIdByName(String type, String resourcesName) {
        // The name is always resolved in the application context's package, even when the resource
        // is later read through another context. getIdentifier returns 0 for an unknown name or
        // type, and that 0 is logged and returned rather than thrown.
        int resid = getAppResources().getIdentifier(resourcesName, type, ContextUtil.getApplicationContext()
                .getPackageName());
        if (resid == 0) {
            Log.e("LyLog", "资源文件读取不到 resourcesName:" + resourcesName);
        }
        return resid;
    }

    /**
     * 通过资源名称获取视图layout资源文件id
     */
    public static int findLayoutIdByName(String resourcesName) {
        return getResourcesIdByName("layout", resourcesName);
    }

    public static int findXMLIdByName(String resourcesName) {
        return getResourcesIdByName("xml", resourcesName);
    }

    /**
     * Resolves the name under the layout type and passes that id to the activity's findViewById.
     */
    public static View findLayoutByName(Activity act, String resourcesName) {
        return act.findViewById(findLayoutIdByName(resourcesName));
    }

    /**
     * Double-checked lazy initialisation under the class lock: the first caller stores the
     * application context's PackageManager and later calls return the same instance.
     */
    private static PackageManager getPackageManager() {
        if (mPackageManager == null) {
            synchronized (ResourceUtil.class) {
                if (mPackageManager == null) {
                    mPackageManager = ContextUtil.getApplicationContext().getPackageManager();
                    return mPackageManager;
                }
            }
        }
        return mPackageManager;
    }

    // 通过资源名称获取颜色资源
    public static ColorStateList findColorStateListByName(String colorName) {
        // An unknown name passes id 0, so getColorStateList throws NotFoundException to the
        // caller; nothing here catches it.
        return getAppResources().getColorStateList(getResourcesIdByName("color", colorName));
    }

    public static int findColorByName(String colorName) {
        // A missing color prints the stack trace and yields -1.
        try {
            return getAppResources().getColor(getResourcesIdByName("color", colorName));
        } catch (NotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 通过资源名称获取字符串数组资源
     */
    public static String[] findStringArrayByName(String arrayName) {
        // Null signals a missing array, so callers must null-check before iterating.
        try {
            return getAppResources().getStringArray(getResourcesIdByName("array", arrayName));
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * 通过名称获取数组ID
     */
    public static int findArrayIdByName(String arrayName) {
        return getResourcesIdByName("array", arrayName);
    }

    /**
     * 通过名称获取styleable ID
     */
    public static int findStyleableByName(String styleableName) {
        return getResourcesIdByName("styleable", styleableName);
    }

    /**
     * 通过名称获取字符串资源ID
     */
    public static int findStringIdByName(String stringName) {
        return getResourcesIdByName("string", stringName);
    }

    public static String findStringByName(String stringName) {
        return findStringByName(ContextUtil.getApplicationContext(), stringName);
    }

    public static Integer findIntegerByName(String stringName) {
        return findIntegerByName(ContextUtil.getApplicationContext(), stringName);
    }

    /**
     * Any exception, including NotFoundException for id 0, yields defValue. For example,
     * findBoolByName("unknown", true) logs and returns true.
     */
    public static boolean findBoolByName(String name, boolean defValue) {
        try {
            return getAppResources().getBoolean(getResourcesIdByName("bool", name));
        } catch (Exception e) {
            Log.d("LyLog", "读取不到资源：" + name);
            return defValue;
        }
    }

    public static Resources getAppResources() {
        return getAppResources(ContextUtil.getApplicationContext());
    }

    /**
     * The id comes from the application's package, while the text comes from the given context's
     * resources. A locale-wrapped context returned by changeLocale therefore yields the translated
     * string. A missing name logs and returns the empty string, not null.
     */
    public static String findStringByName(Context context, String stringName) {
        int strId = 0;
        String str = "";
        try {
            strId = getResourcesIdByName("string", stringName);
            str = getAppResources(context).getString(strId);
        } catch (Exception ex) {
            Log.e("LyLog", "resourcesName:" + stringName);
        }
        return str;
    }

    private static Resources getAppResources(Context context) {
        return context.getResources();
    }

    /**
     * Same pattern as findStringByName, but a missing integer yields null instead of a default;
     * getWalleIntConfigWithResource maps that null to 0.
     */
    public static Integer findIntegerByName(Context context, String stringName) {
        int strId = 0;
        Integer value = null;
        try {
            strId = getResourcesIdByName("integer", stringName);
            value = getAppResources(context).getInteger(strId);
        } catch (Exception ex) {
            Log.e("LyLog", "resourcesName:" + stringName);
        }
        return value;
    }

    public static View findViewByName(Activity act, String resourcesName) {
        return act.findViewById(getResourcesIdByName("id", resourcesName));
    }

    /**
     * 通过资源名称获取视图id
     * 可以用于Activity查找视图
     */
    public static int findViewIdByName(String resourcesName) {
        return getResourcesIdByName("id", resourcesName);
    }

    public static int findDrawableIdByName(String resourcesName) {
        // -1 is returned only if the lookup throws; an unknown name returns 0. This is why
        // getAppIcon tests for values of 0 or below.
        int resId = -1;
        try {
            resId = getResourcesIdByName("drawable", resourcesName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static Drawable findDrawableById(int resId) {
        try {
            return getAppResources().getDrawable(resId);
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable findDrawableByName(String resName) {
        try {
            // An unknown name gives id 0, so getDrawable throws NotFoundException and null is
            // returned.
            return getAppResources().getDrawable(findDrawableIdByName(resName));
        } catch (NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int findMipmapIdByName(String resourcesName) {
        return getResourcesIdByName("mipmap", resourcesName);
    }

    public static int findAnimIdByName(String resourcesName) {
        return getResourcesIdByName("anim", resourcesName);
    }

    public static int findStyleIdByName(String resourcesName) {
        return getResourcesIdByName("style", resourcesName);
    }

    public static float findDimenByName(String dimenName) {
        // getDimension returns the value scaled to pixels for the current display metrics; an
        // unknown name throws NotFoundException to the caller.
        return getAppResources().getDimension(getResourcesIdByName("dimen", dimenName));
    }

    public static String getStringFromAssets(String filaName, String endFix) {
        // The asset path is the name, a dot and the extension, so ("config", "json") opens
        // config.json. Try-with-resources closes the stream.
        try (InputStream is = ContextUtil.getApplicationContext().getAssets()
                    .open(filaName + "." + endFix)) {
            // Sizes the buffer from available() and fills it with a single read, then decodes it
            // with the default charset and trims surrounding whitespace.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer).trim();
        } catch (IOException e) {
            // Any I/O failure, including a missing asset, surfaces as an unchecked
            // RuntimeException that wraps the IOException.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取Application的metaData
     */
    public static JSONObject getApplicationMetaData(String[] a_strKey) {
        ApplicationInfo appInfo = null;
        JSONObject metaJson = null;
        try {
            // GET_META_DATA is needed; without it ApplicationInfo.metaData is not filled in.
            appInfo = getPackageManager().getApplicationInfo(
                    ContextUtil.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo != null) {
                // The object is created before the loop. An app without meta-data therefore gets
                // an empty JSON object, while a failed package lookup returns null.
                metaJson = new JSONObject();
                int i = 0;
                while (appInfo.metaData != null && i < a_strKey.length) {
                    // getString gives null for a missing or non-string value, and org.json put
                    // with a null value removes the key, so such keys are absent from the result.
                    metaJson.put(a_strKey[i], appInfo.metaData.getString(a_strKey[i]));
                    i++;
                }

            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metaJson;
    }

    public static String getApplicationMetaData(String a_strKey) {
        ApplicationInfo appInfo = null;
        String strValue = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(
                    ContextUtil.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // An absent key leaves the result null.
            if (appInfo.metaData.containsKey(a_strKey)) {
                Object obj = appInfo.metaData.get(a_strKey);
                if (obj instanceof String) {
                    strValue = (String) obj;
                } else {
                    // Non-string values become text by concatenation, so an Integer 5 becomes "5"
                    // and a Boolean true becomes "true".
                    strValue = "" + obj;
                }
                if (!TextUtils.isEmpty(strValue)) {
                    // Strips a two-character x_ or X_ prefix: a manifest value of x_1001 is
                    // returned as "1001", while an unprefixed value is returned unchanged.
                    if (strValue.startsWith("x_") || strValue.startsWith("X_")) {
                        strValue = strValue.substring("x_".length());
                    }
                }
            }
        }
        return strValue;
    }

    public static long getApplicationLongMetaData(String a_strKey) {
        ApplicationInfo appInfo = null;
        long result = 0;
        try {
            appInfo = getPackageManager().getApplicationInfo(
                    ContextUtil.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            if (appInfo.metaData.containsKey(a_strKey)) {
                Object obj = appInfo.metaData.get(a_strKey);
                // A value stored as Long is returned directly. Any other value counts only when
                // its text starts with x_ or X_; an unprefixed Integer such as 7 leaves the result
                // at 0.
                if (obj instanceof Long) {
                    result = (Long) obj;
                } else {
                    String strValue = "" + obj;
                    if (!TextUtils.isEmpty(strValue)) {
                        if (strValue.startsWith("x_") || strValue.startsWith("X_")) {
                            // x_123456789012 becomes 123456789012. A prefixed value whose
                            // remainder is not a valid long throws NumberFormatException to the
                            // caller.
                            result = Long.parseLong(strValue.substring("x_".length()));
                        }
                    }
                }
            }
        }
        return result;
    }

    public static int getApplicationIntMetaData(String a_strKey) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(
                    ContextUtil.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // Bundle.getInt returns 0 for a missing key or a value of another type, so 0 stands
            // both for absent and for zero.
            return appInfo.metaData.getInt(a_strKey);
        }
        return 0;
    }

    /**
     * 从Application中获取meta data数据
     */
    public static boolean getApplicationMetaBooleanData(String a_strKey) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(
                    ContextUtil.getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true only when the application info could not be read. With readable info, a
        // missing meta-data bundle or key gives false.
        if (appInfo != null) {
            return appInfo.metaData != null && appInfo.metaData.getBoolean(a_strKey);
        }
        return true;
    }

    /**
     * 获取当前Activity的metaData
     */
    public static String getActivityMetaData(Activity act, String a_strKey) {
        ActivityInfo actInfo = null;
        try {
            // Reads the calling activity's own component; getString yields null for a missing or
            // non-string value.
            actInfo = getPackageManager().getActivityInfo(act.getComponentName(),
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (actInfo != null && actInfo.metaData != null) {
            return actInfo.metaData.getString(a_strKey);
        }
        return null;
    }

    public static String getActivityMetaData(Activity act, String a_strKey, Class<?> destAct) {
        ActivityInfo actInfo = null;
        try {
            // Builds the component from the caller's package and destAct, so another declared
            // activity's meta-data can be read without starting it.
            actInfo = getPackageManager().getActivityInfo(new ComponentName(act, destAct),
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (actInfo != null && actInfo.metaData != null) {
            return actInfo.metaData.getString(a_strKey);
        }
        return null;
    }

    public static JSONObject getActivityMetaData(Activity act, String[] a_strKey) {
        ActivityInfo actInfo = null;
        JSONObject metaJson = null;
        try {
            actInfo = getPackageManager().getActivityInfo(act.getComponentName(),
                    PackageManager.GET_META_DATA);
            if (actInfo != null) {
                // Same rules as the application JSON variant: an empty object when the activity
                // has no meta-data, null when the lookup fails, and keys with missing or
                // non-string values left out.
                metaJson = new JSONObject();
                int i = 0;
                while (actInfo.metaData != null && i < a_strKey.length) {
                    metaJson.put(a_strKey[i], actInfo.metaData.getString(a_strKey[i]));
                    i++;
                }

            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metaJson;
    }

    /**
     * 获取当前Service的metaData
     *
     * @param service
     *            Service类
     */
    public static String getServiceMetaData(String a_strKey, Class<?> service) {
        // The component is built from the application context. A class not declared in this
        // package's manifest makes the lookup fail, and null is returned.
        ComponentName componentName = new ComponentName(ContextUtil.getApplicationContext(),
                service);
        ServiceInfo serviceInfo = null;
        try {
            serviceInfo = getPackageManager().getServiceInfo(componentName,
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (serviceInfo != null && serviceInfo.metaData != null) {
            return serviceInfo.metaData.getString(a_strKey);
        }
        return null;
    }

    /**
     * 获取当前Receiver的metaData
     *
     * @param receiver
     *            receiver类
     */
    public static String getReceiverMetaData(String a_strKey, Class<?> receiver) {
        ComponentName componentName = new ComponentName(ContextUtil.getApplicationContext(),
                receiver);
        ActivityInfo actInfo = null;
        try {
            // The receiver's info comes back as an ActivityInfo, and its meta-data is read the
            // same way as an activity's.
            actInfo = getPackageManager().getReceiverInfo(componentName,
                    PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (actInfo != null && actInfo.metaData != null) {
            return actInfo.metaData.getString(a_strKey);
        }
        return null;
    }

    /**
     * 获取手机已安装的应用程序名称
     *
     * @return String
     */
    public static String getLocalAppName() {
        PackageManager pm = getPackageManager();
        String strLabel;
        try {
            ApplicationInfo info = pm.getApplicationInfo(ContextUtil.getApplicationContext()
                    .getPackageName(), PackageManager.GET_META_DATA);
            // loadLabel falls back to the package name when no label is set; any exception yields
            // an empty string.
            strLabel = info.loadLabel(pm).toString();
        } catch (Exception e) {
            LyLog.d(e.getLocalizedMessage());
            strLabel = "";
        }
        return strLabel;
    }

    public static String getAppName() {
        PackageManager pm = getPackageManager();
        String strLabel = null;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(ContextUtil.getApplicationContext()
                    .getPackageName(), 0);
            ApplicationInfo info = pkgInfo.applicationInfo;
            // labelRes is 0 when the manifest label is a literal rather than a resource. getString
            // then throws, the exception is logged, and the app_name string resource is tried,
            // which returns "" if it is also missing.
            int labelRes = info.labelRes;
            strLabel = getAppResources().getString(labelRes);
        } catch (Exception e) {
            LyLog.d(e.getLocalizedMessage());
        }
        if (TextUtils.isEmpty(strLabel)) {
            strLabel = findStringByName("app_name");
        }
        return strLabel;
    }

    public static int getAppIcon() {
        PackageManager pm = getPackageManager();
        int iconResId = 0;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(ContextUtil.getApplicationContext()
                    .getPackageName(), 0);
            ApplicationInfo info = pkgInfo.applicationInfo;
            iconResId = info.icon;
        } catch (Exception e) {
            LyLog.d(e.getLocalizedMessage());
        }
        // Fallback order is the manifest icon, then mipmap game_icon, then drawable game_icon; the
        // result is 0 when none exists.
        if (iconResId <= 0) {
            iconResId = findMipmapIdByName("game_icon");
        }
        if (iconResId <= 0) {
            iconResId = findDrawableIdByName("game_icon");
        }
        return iconResId;
    }


    /**
     * 将一个RGB字符串转换成Color，0x或0X前缀会替换为#，解析失败返回0
     */
    public static int parseColor(String rgb) {
        Integer clr = 0;
        // replace swaps every occurrence, so 0xFF00FF00 becomes #FF00FF00, which Color.parseColor
        // reads as opaque green.
        rgb = rgb.replace("0x", "#");
        rgb = rgb.replace("0X", "#");
        try {
            // Any parse failure leaves the result at 0, which as a color int is fully transparent
            // black.
            clr = Color.parseColor(rgb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return clr;
    }


    public static Context changeLocale(Context context, String mLocale) {
        String language = mLocale;
        // The first call stores its argument even when it is empty. Later calls replace the stored
        // locale only with a non-empty value, so an empty argument reuses the previous locale.
        if (mDefaultLocale == null) {
            mDefaultLocale = language;
        } else if (!TextUtils.isEmpty(language)) {
            if (!language.equals(mDefaultLocale)) {
                mDefaultLocale = language;
            }
        }
        if (TextUtils.isEmpty(mDefaultLocale)) {
            Resources resources = context.getResources();
            // Falls back to the default_locale string resource. If that resource does not exist,
            // getIdentifier gives 0 and getString throws NotFoundException to the caller.
            mDefaultLocale = resources.getString(resources.getIdentifier("default_locale", "string", context.getPackageName()));
            if (TextUtils.isEmpty(mDefaultLocale)) {
                // 如果没有设置语言，直接返回原Context
                return context;
            }
        }
        if (!TextUtils.isEmpty(mDefaultLocale)) {
            // Splits on underscore if one is present, otherwise on hyphen: zh_CN gives [zh, CN]
            // and en-US gives [en, US].
            String[] mLocaleGroup = mDefaultLocale.split(mDefaultLocale.contains("_") ? "_" : "-");
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            String currentLanguageCode = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguageCode = config.getLocales().get(0).getLanguage();
            } else {
                currentLanguageCode = config.locale.getLanguage();
            }
            // Only the language part is compared. Asking for zh_TW while the current language is
            // zh returns the context unchanged.
            if (currentLanguageCode.equals(mLocaleGroup[0])) {
                return context;
            }
            // The country is used only when there are exactly two parts. For en or zh_Hans_CN the
            // country of the current default locale is taken instead.
            Locale mLocaleChanged = new Locale(mLocaleGroup[0], mLocaleGroup.length == 2 ? mLocaleGroup[1] : Locale.getDefault().getCountry());
            // Changes the process-wide default locale as well as the resources, so later
            // Locale.getDefault calls anywhere see the new locale.
            Locale.setDefault(mLocaleChanged);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(mLocaleChanged);
                context.getResources().updateConfiguration(config, metrics);
                // The application's resources are updated separately only when they are a
                // different object from this context's, such as when an activity context is
                // passed.
                if (context.getApplicationContext() != null && context.getApplicationContext().getResources() != context.getResources()) {
                    setApplicationLanguage(context, mLocaleChanged);
                }
                // On API 17 and up the caller must use the returned context, because
                // createConfigurationContext builds a new one. On older APIs the original context
                // is returned after its resources are updated in place.
                context = context.createConfigurationContext(config);
            } else {
                config.locale = mLocaleChanged;
                context.getResources().updateConfiguration(config, metrics);
                if (context.getApplicationContext() != null && context.getApplicationContext().getResources() != context.getResources()) {
                    setApplicationLanguage(context, mLocaleChanged);
                }
            }
        }
        return context;
    }


    /**
     * 设置应用语言
     */
    public static void setApplicationLanguage(Context context, Locale mLocale) {
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        android.content.res.Configuration config = resources.getConfiguration();
        // The locale field is set on every API level; on API 24 and up the default LocaleList and
        // the config's locale list are set as well.
        config.locale = mLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(mLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(mLocale);
        }
        // updateConfiguration applies the new locale to the application's shared Resources in
        // place.
        resources.updateConfiguration(config, dm);
    }


    public static String getAppLocale(Context context) {
        // Reads the default_locale string resource; if that resource is missing, getString throws
        // NotFoundException.
        String mLocale = context.getResources().getString(context.getResources().getIdentifier("default_locale", "string", context.getPackageName()));
        if (TextUtils.isEmpty(mLocale)) {
            // 获取手机默认的语言
            Locale locale = Locale.getDefault();
            // The device fallback is language, underscore, country (for example en_US), or just en
            // when no country is set. This format splits cleanly in changeLocale.
            if (TextUtils.isEmpty(locale.getCountry())) {
                mLocale = locale.getLanguage();
            } else {
                mLocale = locale.getLanguage() + "_" + locale.getCountry();
            }
        }
        return mLocale;
    }

    public static Bitmap decodeBitmap(String path, Integer minBoundMaxSize) {
        FileInputStream imageFile = null;
        Bitmap img = null;

        try {
            imageFile = new FileInputStream(path);

            Options opt = null;
            // Without a size limit, opt stays null and the image is decoded at full size.
            if (minBoundMaxSize != null) {
                // 先读取图片大小，短边超过minBoundMaxSize时按比例压缩
                final int IMAGE_MAX_SIZE = minBoundMaxSize;
                opt = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into outWidth and outHeight,
                // without allocating pixels.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(imageFile, null, opt);// 读原图片大小
                int w = opt.outWidth;
                int h = opt.outHeight;
                int scale = 1;
                // Scale comes from the shorter side. A 4000x3000 image with a limit of 1000 uses
                // height 3000 and gets round(3.0) = 3, which the decoder rounds down to a power of
                // two, so it decodes at half size. A short side within the limit keeps scale 1.
                if (w < h) {
                    if (w > IMAGE_MAX_SIZE) {
                        scale = Math.round(w * 1f / IMAGE_MAX_SIZE);
                    }
                } else {
                    if (h > IMAGE_MAX_SIZE) {
                        scale = Math.round(h * 1f / IMAGE_MAX_SIZE);
                    }
                }
                if (scale < 1) {
                    scale = 1;
                }
                opt.inJustDecodeBounds = false;// 读取完大小，正式读数据，对字段进行修改
                opt.inSampleSize = scale;
                try {
                    imageFile.close();
                } catch (IOException e) {
                    LyLog.e("关闭文件流失败：" + path);
                }

                // The bounds pass consumed the stream, so a fresh one is opened for the real
                // decode; the finally block closes this second stream.
                imageFile = new FileInputStream(path);
            }

            // Returns null when the file is missing or cannot be decoded; errors are logged, not
            // thrown.
            img = BitmapFactory.decodeStream(imageFile, null, opt);
        } catch (Exception e) {
            LyLog.e("读取图片失败：" + path);
        } finally {
            if (imageFile != null)
                try {
                    imageFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return img;
    }

    /**
     * 判断应用程序是否安装
     *
     * @param context 上下文
     * @param pkg     包名
     */
    @Deprecated
    public static boolean isAppInstalled(Context context, String pkg) {
        boolean installed = false;
        try {
            // Any exception, including NameNotFoundException for an absent package, leaves the
            // result false.
            installed = getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (Exception ignored) {
        }
        return installed;
    }

    /**
     * 返回指定包名的版本号，如果指定的包名不存在，则返回0
     */
    public static int getApkVersionCode(Context context, String packageName) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            // A missing package is logged and gives 0.
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            Log.e("LyLog", "Package not found. could not get version code.");
        }
        return 0;
    }

    /**
     * 先从SharedPreferences中获取渠道配置信息，如果不存在，则从渠道配置文件中获取。必须是整数
     * 缓存的key格式为 WALL_ + configKey
     *
     * @param defaultValue 默认值
     */
    public static int getWalleIntConfig(String configKey, int defaultValue) {
        // A cached value always wins, so once a key is stored (for example level under WALL_level)
        // the channel config is not read again for it.
        if (SharedPreferencesUtils.contains("WALL_" + configKey)) {
            return SharedPreferencesUtils.getInt("WALL_" + configKey);
        } else {
            try {
                // Reads the channel config with an empty default. An empty result keeps
                // defaultValue and caches nothing, so the next call reads the config again.
                String configValue = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), configKey, "");
                if (!TextUtils.isEmpty(configValue)) {
                    // A non-numeric value throws NumberFormatException, which the Throwable
                    // handler catches; the default is returned and nothing is cached.
                    defaultValue = Integer.parseInt(configValue);
                    SharedPreferencesUtils.setInt("WALL_" + configKey, defaultValue);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * 先从SharedPreferences中获取整数，如果不存在，则以资源文件中的整数为默认值，
     * 渠道配置文件中存在该配置时以渠道配置为准。缓存的key格式为 WALL_ + configKey
     */
    public static int getWalleIntConfigWithResource(String configKey) {
        if (SharedPreferencesUtils.contains("WALL_" + configKey)) {
            return SharedPreferencesUtils.getInt("WALL_" + configKey);
        } else {
            // A missing integer resource gives null, which maps to 0; this fallback is returned
            // without being cached.
            Integer resourceValue = findIntegerByName(configKey);
            int intValue = resourceValue == null ? 0 : resourceValue;
            try {
                String configValue = WalleHelper.getInstance().getConfigByKey(ContextUtil.getApplicationContext(), configKey, "");
                if (!TextUtils.isEmpty(configValue)) {
                    // A non-empty channel value overrides the resource value and is cached; a
                    // parse failure keeps the resource value.
                    intValue = Integer.parseInt(configValue);
                    SharedPreferencesUtils.setInt("WALL_" + configKey, intValue);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return intValue;
        }
    }
}
