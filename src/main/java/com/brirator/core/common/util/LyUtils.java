/*
 * Static helpers for an Android app. They read boolean and int meta-data from the app's own
 * manifest, strip whitespace or a trailing comma from strings, hand out increasing request codes,
 * hash the app's signing certificates, check a region code against a fixed list, open a mail
 * composer, and check that a receiver class is declared. The PackageManager helpers catch the
 * exceptions they expect and return a fallback (true, -1, "" or false) rather than throw. The two
 * request-code counters are static AtomicIntegers, so codes stay distinct within each counter
 * across threads.
 */
package com.brirator.core.common.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.brirator.core.widget.WidgetFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class LyUtils {

    private static final String SP_IMEI_KEY_NAME = "sp_imei";
    private static final String SP_IMSI_KEY_NAME = "sp_imsi";
    private static final String IMEI_FILENAME = "imei";
    private static final String IMSI_FILENAME = "imsi";

    /**
     * Both counters start at 15000 and advance independently, so the same number can come from
     * both; each code is unique only within its own counter.
     */
    private static AtomicInteger activityRequestCode = new AtomicInteger(15000);
    private static AtomicInteger permissionRequestCode = new AtomicInteger(15000);

    private static final String PACKAGENAME_GOOGLE_PLAY = "com.android.vending";
    private static final String PACKAGENAME_ANDROID_GMS = "com.google.android.gms";

    /**
     * 获取在AndroidManifest.xml的meta-data中的Boolean值
     *
     * @param ctx
     * @param key
     * @return
     */
    public static boolean getBooleanMeTaData(Context ctx, String key) {
        // Starts true, so an empty key, a missing entry, a manifest with no meta-data bundle or
        // any lookup failure all read as true.
        boolean reValue = true;
        if (key != null && !"".equals(key)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                reValue = metaData.getBoolean(key, true);
            } catch (Exception e) {
                if (DebugUtils.getInstance().isEnableLog())
                    e.printStackTrace();
            }
        }
        return reValue;
    }

    /**
     * 获取在AndroidManifest.xml的meta-data中的int值
     *
     * @param ctx
     * @param key
     * @return
     */
    public static int getIntNoXMeTaData(Context ctx, String key) {
        if (key != null && !"".equals(key)) {
            try {
                PackageManager pm = ctx.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = appInfo.metaData;
                // getInt yields 0 for a missing or non-int entry, so a stored 0 cannot be told
                // apart from an absent one; both return -1, as do an empty key and any failure.
                int reValue = metaData.getInt(key);
                LyLog.p("MeTaData", String.valueOf(reValue));
                if (reValue != 0) {
                    return reValue;
                }
            } catch (Exception e) {
                if (DebugUtils.getInstance().isEnableLog()) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * 去掉空格、换行等空格
     *
     * @param str
     * @return
     */
    public static String gTrim(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The "\\s*" pattern matches whitespace anywhere, so inner spaces are removed too: " a
        // b\n" becomes "ab".
        return str.replaceAll("\\s*", "");
    }

    /**
     * 去掉最后的逗号
     *
     * @param param
     * @return
     */
    public static String cutLastComma(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        // Removes one comma only: "a,b,," becomes "a,b,".
        String lastStr = param.substring(param.length() - 1);
        if (",".equals(lastStr)) {
            param = param.substring(0, param.length() - 1);
        }
        return param;
    }

    public static boolean isClazzExist(String className) {
        try {
            // Class.forName also initializes the class, so its static initializers run when it
            // exists.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static int getActivityRequestCodeByIncrement() {
        // Returns the current value and then advances it: the first call gives 15000 and the next
        // gives 15001.
        return activityRequestCode.getAndIncrement();
    }

    public static int getPermissionRequestCodeByIncrement() {
        return permissionRequestCode.getAndIncrement();
    }

    /**
     * 获取sha1
     * @return
     */
    public static String getSHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] certDigest = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < certDigest.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255, and a single digit is padded
                // with a zero: bytes 0x0A and 0xFF give "0A:FF:" before the trailing colon is cut.
                String appendString = Integer.toHexString(0xFF & certDigest[i]).toUpperCase(Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            return result.substring(0, result.length() - 1);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached after either caught failure, so callers get an empty string instead of an
        // exception.
        return "";
    }

    public static String getKeyHash(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            StringBuilder key = new StringBuilder();
            // Unlike getSHA1, this hashes every signature with "SHA" (SHA-1) and concatenates the
            // Base64 results; Base64.DEFAULT ends each encoded hash with a newline.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key.append(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
            return key.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断国家地区码是否属于GDPR区域
     * @param areaCode
     * @return
     */
    public static boolean isGDPRZONE(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            return false;
        }
        // The input is upper-cased before the lookup, so "fr" and "FR" both match.
        return ArrayUtils.contains(GDPRZONE, areaCode.toUpperCase());
    }

    /**
     * Two-letter region codes; an input is inside the zone only if it appears in this list.
     */
    private static final String[] GDPRZONE = new String[]{
            "AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR",
            "HU", "IE", "IT", "LV", "LT", "LU",
            "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "GB", "GF", "GP",
            "MQ", "ME", "YT", "RE", "MF", "GI",
            "AX", "PM", "GL", "BL", "SX", "AW",
            "CW", "WF", "PF", "NC", "TF", "AI",
            "BM", "IO", "VG", "KY", "FK", "MS",
            "PN", "SH", "GS", "TC", "AD", "LI",
            "MC", "SM", "VA", "JE", "GG", "GI",
            "CH"
    };

    public static String getIMSI(Context context) {
        // Always returns an empty string; the context is not read.
        return "";
    }

    public static String getIMEI(Context mContext) {
        // Always returns an empty string; the context is not read.
        return "";
    }

    public static void mailto(Activity activity, String mailAdress, String Subject, String Content) {
        // Without an address nothing is launched, and only a log line is written, when logging is
        // on.
        if (TextUtils.isEmpty(mailAdress)) {
            LyLog.e("收件邮箱地址不能为空");
            return;
        }

        try {
            // ACTION_SENDTO with a mailto: URI limits resolution to apps that handle mail
            // addresses.
            Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
            shareIntent.setData(Uri.parse("mailto:" + mailAdress));
            // Subject and body are attached only when they are non-empty.
            if (!TextUtils.isEmpty(Subject)) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
            }

            if (!TextUtils.isEmpty(Content)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, Content);
            }

            // 打开邮件应用
            activity.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // startActivity throws when no app handles the intent; the exception lands here and
            // shows a toast instead of propagating.
            WidgetFactory.getInstance().showToast(activity, "The Email application could not be found!");
        }
    }

    /**
     * 检查BroadcastReceiver是否加入到AndroidManifest
     * receiverName 类的完整路径
     *
     * @return
     */
    public static boolean isReceiverRegistered(Context context, String receiverName) {
        try {
            PackageManager pm = context.getPackageManager();
            // The intent names the receiver explicitly by this app's package and receiverName,
            // which must be a fully qualified class name.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_BOOT_COMPLETED);
            ComponentName cn = new ComponentName(context.getPackageName(), receiverName);
            intent.setComponent(cn);
            List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(intent, 0);
            if (resolveInfoList == null || resolveInfoList.size() == 0) {
                return false;
            } else {
                for (ResolveInfo ri : resolveInfoList) {
                    // A match needs exact equality with the declared class name; an empty result
                    // or any thrown error gives false.
                    if (ri.activityInfo.name.equals(receiverName)) {
                        return true;
                    }
                }
                return false;

            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }
}
