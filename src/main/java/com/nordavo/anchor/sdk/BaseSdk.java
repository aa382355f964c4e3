/*
 * Static helpers that let the app query and control the device for the game layer. They cover
 * store and browser launches, an asset properties file turned into JSON, notch and screen size as
 * quote-free JSON, restart and close, and clipboard text. They also cover headphone, CPU,
 * HarmonyOS and emulator checks, a pausable play timer, and memory and disk figures. Most methods
 * reach Android through the activity from Utils.getActivity(), so it must exist before they run.
 * Some results are computed once and kept in static fields, and getTextFromClipboard relies on
 * copyTextToClipboard having stored the clipboard manager first; flags come back as the strings
 * "1" or "0".
 */
package com.nordavo.anchor.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nordavo.anchor.MemoryManager;
import com.nordavo.anchor.NotchActivity;
import com.nordavo.anchor.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseSdk {
    /**
     * Log tag for the missing-asset error in getProperties.
     */
    private static  String TAG = BaseSdk.class.getSimpleName();

    /**
     * Filled lazily by getProperties and reused afterwards, even when the asset could not be read.
     */
    public static Properties properties;

    /**
     * Set only by copyTextToClipboard; until then getTextFromClipboard reports nothing.
     */
    static ClipboardManager gClipboard;

    /**
     * Cache for isHarmonyOs: null until the first check, then "1" or "0" for the life of the
     * process.
     */
    private static String gIsHarmonOs = null;

    /**
     * Cache for isSimulator, with the same null-then-"1"/"0" pattern.
     */
    private static String gIsSimulator = null;

    /**
     * Both times are SystemClock.elapsedRealtime() milliseconds, with 0 meaning not set;
     * gStartTime is moved forward by each resumed pause so paused spans drop out of the delta.
     */
    private static long gPauseTime = 0;
    private static long gStartTime = 0;

    /**
     * Collects every installed package name and checks membership; on Android 11 and later
     * getInstalledPackages only returns packages visible to this app, so an installed but
     * invisible package gives false.
     */
    public static boolean isAvilible(String packageName) {
        //获取packagemanager
        final PackageManager packageManager = Utils.getActivity().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public static void launchAppDetail(String appPkg, String marketPkg) {

        try {
            // A null or empty package id returns without opening anything.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With a store package given, only that store can handle the intent; otherwise any app
            // handling market URIs may take it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            //指定的应用市场未安装时startActivity会抛出异常，因此这里需要捕获异常
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The NEW_TASK flag added above opens the store in its own task.
            Utils.getActivity().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * There is no try/catch here, so a URL no app can open throws ActivityNotFoundException to the
     * caller.
     */
    public static void launchUrlDetail(String  webUrl)
    {
        Uri uri = Uri.parse(webUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Utils.getActivity().startActivity(intent);

    }

    /**
     * Loads assets/info.properties on the first call only; if the asset is missing the error is
     * logged and the empty Properties is still cached, so later calls return it without retrying.
     */
    public static  Properties getProperties(){
        if (properties == null){

            properties = new Properties();
            InputStream inputStream = null;

            try {
                inputStream = Utils.getActivity().getResources().getAssets().open("info.properties");
            } catch (Exception e) {
                e.printStackTrace();
            }

        if( null != inputStream ){
            // Closing the reader also closes the asset stream; the reader uses the platform
            // default charset, UTF-8 on Android.
            try (InputStreamReader reader = new InputStreamReader(inputStream)) {
                properties.load(reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Log.e(TAG, "=====> 找不到info配置，请检查python是否生成");
        }
    }
         return  properties;
    }

    public static String getGameInfo()
    {
        Properties properties = getProperties();

        if( properties == null ){
            System.out.println("properties is null");
            return "";
        }

        try {

            JSONObject jsonObject = new JSONObject();

            // stringPropertyNames keeps only entries whose key and value are strings, and the set
            // gives no fixed order for the JSON fields.
            Set<String> keys = properties.stringPropertyNames();

            Iterator<String> iterator = keys.iterator();
            while(iterator.hasNext()){
                String k = iterator.next();
                jsonObject.put(k, Utils.getCheckString( properties.getProperty(k) ));
            }


            String str = jsonObject.toString().replace("\\/", "/");
            System.out.println(str);

            return str;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Builds a JSON object from NotchActivity and then drops every double quote, e.g.
     * {notchHeight:80,hasNotch:true}, so the receiver must parse this quote-free form; a JSON
     * error yields "".
     */
    public static String onNotchInfo() {

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("notchHeight", NotchActivity.getNotchHeight());
            jsonObject.put("hasNotch", NotchActivity.getHasNotch());

            return jsonObject.toString().replace("\"", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same quote-stripped form as onNotchInfo, e.g. {widthPixels:1080,heightPixels:2340}.
     */
    public static String getRealMetrics() {

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("widthPixels", NotchActivity.getWidthPixels());
            jsonObject.put("heightPixels", NotchActivity.getHeightPixels());

            return jsonObject.toString().replace("\"", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void  restartApplication()
    {
        // Milliseconds after now at which the alarm fires the launch intent.
        int TIME= 200;
        Log.d("Unity","========restart "+ TIME);

        final Intent intent = Utils.getActivity().getPackageManager().getLaunchIntentForPackage(Utils.getActivity().getPackageName());
        // Android 12 (API 31) and later require a mutability flag, so FLAG_IMMUTABLE is used
        // there; older releases get FLAG_ONE_SHOT.
        final PendingIntent restartIntent = PendingIntent.getActivity(Utils.getActivity(), 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE :
                        PendingIntent.FLAG_ONE_SHOT);

        AlarmManager mgr = (AlarmManager)Utils.getActivity().getSystemService(Context.ALARM_SERVICE);
        // The alarm must be registered before the kill, since nothing in this process runs
        // afterwards; RTC alarms do not wake a sleeping device, so the relaunch can wait until it
        // wakes.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + TIME, restartIntent); // TIME毫秒后重启应用
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void  closeApplication()
    {
        // Starts the launch activity with CLEAR_TOP and then kills the current process.
        Intent intent = Utils.getActivity().getPackageManager().getLaunchIntentForPackage(Utils.getActivity().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Utils.getActivity().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }



    public static void copyTextToClipboard(String text)
    {

        // Gives a thread without a Looper one, since obtaining the clipboard service may need it
        // on the calling thread; the Looper is never started here.
        if ( Looper.myLooper() == null  ){
            Looper.prepare();
        }

        // Fetched again on every copy and kept in gClipboard for getTextFromClipboard.
        gClipboard = (ClipboardManager) Utils.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("data", text);
        gClipboard.setPrimaryClip(clip);
    }

    public static String getTextFromClipboard()
    {
        // Returns the first item's text only when a manager exists and the clip is plain text;
        // otherwise it returns the literal string "null", not a Java null.
        if ((gClipboard != null) && (gClipboard.hasPrimaryClip()) && (gClipboard.getPrimaryClipDescription().hasMimeType("text/plain")))
        {
            ClipData.Item item = gClipboard.getPrimaryClip().getItemAt(0);
            return  item.getText().toString();
        }
        return "null";
    }

    /**
     * ANDROID_ID is a 64-bit hex string; on Android 8 and later it is scoped per app signing key
     * and user.
     */
    public static String getUniqueId() {
        return Settings.Secure.getString(Utils.getActivity().getContentResolver(),Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends the state as its decimal string, e.g. 1 becomes "1", to Utils.callUnityFun under the
     * name OnHeadphoneStateChange; exceptions are printed and swallowed.
     */
    public static void onHeadphoneStateChange(int val){
        try {
            Utils.callUnityFun("OnHeadphoneStateChange", Integer.toString(val));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for wired headsets and headphones and also for Bluetooth A2DP or SCO outputs; from API
     * 23 it scans the output device list, and before that it asks the AudioManager flags.
     */
    private static boolean  checkIsWired(){

        AudioManager audioManager = (AudioManager) Utils.getActivity().getSystemService(Context.AUDIO_SERVICE);

        boolean value = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    value = true;
                }
            }
        } else {
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                value = true;
            }
        }

        return value;
    }

    /**
     * "1" when checkIsWired finds such an output, "0" otherwise or when the check throws.
     */
    public static String getHeadphoneState(){

        try {
            return  checkIsWired()  ? "1":"0";
        }catch (Exception e){
            e.printStackTrace();
        }

        return  "0";
    }

    /**
     * Takes the first /proc/cpuinfo line whose lowercase form starts with "hardware", keeps the
     * text after its colon, and removes "vendor" and all spaces. If a comma remains, only the part
     * after the first comma is kept, e.g. "Hardware : vendor abc,xyz9" gives "abc,xyz9" and then
     * "xyz9". With no such line, or on any error such as a missing colon, it returns
     * Build.HARDWARE.
     */
    public static String getCpuName() {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String text;
            String[] array;


            while ((text = br.readLine()) != null) {

                if (text.toLowerCase(Locale.getDefault()).startsWith("hardware")) {

                    array = text.split(":");

                    String cpu_name = array[1].replace("vendor", "").replace(" ", "");

                    if( cpu_name.contains(",") ){
                        cpu_name = cpu_name.split(",")[1];
                    }


                    return cpu_name;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  Build.HARDWARE;
    }


    /**
     * Checks once per process by reflectively calling getOsBrand on com.huawei.system.BuildEx,
     * giving "1" only when it returns Harmony in any case; a missing class or method, any throw,
     * or any other brand gives "0".
     */
    public static String isHarmonyOs(){

        if( gIsHarmonOs == null ){

        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // For a static method, Method.invoke ignores the receiver argument.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            if("Harmony".equalsIgnoreCase(osBrand.toString())){
                gIsHarmonOs = "1";
            }
        } catch (Throwable e) {
            gIsHarmonOs = "0";
        }

        if( gIsHarmonOs == null ){
            gIsHarmonOs = "0";
        }

        }
        return  gIsHarmonOs;
    }


    /**
     * Reads the system property hw_sc.build.platform.version through Utils.getProperty, with "" as
     * the fallback.
     */
    public static String getHarmonyVersion(){
        return Utils.getProperty("hw_sc.build.platform.version", "");
    }


        /**
         * Computed once and cached. The result is "0" only when no emulator marker matched, an
         * activity resolves for a dial intent, and the device is not a HUAWEI-brand one lacking a
         * light sensor; every other case gives "1".
         */
        public static String isSimulator(){
            if( gIsSimulator == null ) {
                Context context = Utils.getActivity();
                    // 检测是否有拨号功能
                    boolean isHasDial = false;
                    // 检测是否是模拟器
                    boolean isEmulator = false;
                    // 是否具备光传感器（华为模拟器没有该属性）
                    boolean isHasSensor = false;

                    // 检测是否有拨号功能
                    Intent dial = new Intent();
                    // Only checks whether a dialer activity resolves; nothing is started.
                    dial.setData(Uri.parse("tel:" + "123456"));
                    dial.setAction(Intent.ACTION_DIAL);

                    ComponentName componentName = dial.resolveActivity(context.getPackageManager());
                    if ( componentName != null)
                        isHasDial = true;


                    // 安卓模拟器的判断方法
                    if (Build.FINGERPRINT.startsWith("generic")
                            || Build.FINGERPRINT.toLowerCase().contains("vbox")
                            || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                            || Build.MODEL.contains("google_sdk")
                            || Build.MODEL.contains("Emulator")
                            || Build.MODEL.contains("MuMu")
                            || Build.MODEL.contains("virtual")
                            || Build.SERIAL.equalsIgnoreCase("android")
                            || Build.MANUFACTURER.contains("Genymotion")
                            || ( Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") )
                            || "google_sdk".equals(Build.PRODUCT)
                            || ( (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) ).getNetworkOperatorName().toLowerCase().equals("android"))
                    {
                        // Any one matching build field, or a network operator name of "android",
                        // marks the device as an emulator.
                        isEmulator = true;
                    }


                    // 光传感器判断模拟器
                    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                    // isHasSensor ends up true when there is no light sensor, the reverse of how
                    // its name reads.
                    if (manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
                        // 存在光传感器
                        isHasSensor = false;
                    } else {
                        // 不存在光传感器
                        isHasSensor = true;
                    }

                    // Example: a HUAWEI-brand device with a dialer, no emulator marker and no
                    // light sensor still gets "1".
                    if( !isEmulator && isHasDial && Build.BRAND.equalsIgnoreCase("HUAWEI") && isHasSensor )
                    {
                        gIsSimulator = "1";
                    }
                    else if( !isEmulator && isHasDial  )
                    {
                        gIsSimulator = "0";
                    }
                    else
                    {
                        gIsSimulator = "1";
                    }


            }
            return gIsSimulator;
        }


        /**
         * A second pause before a resume overwrites the first, so only the time since the latest
         * pause is later skipped.
         */
        public static void  pauseGameTime()
        {
            gPauseTime = SystemClock.elapsedRealtime();
        }
        public static void  resumeGameTime()
        {
            // Shifts the start forward by the paused span, e.g. start 10000, pause 15000 and
            // resume 18000 make the start 13000, so at 20000 getGameDeltaTime returns 7000.
            // Nothing shifts unless the timer was started and paused.
            if( gStartTime > 0 && gPauseTime>0 ){
                gStartTime += (SystemClock.elapsedRealtime()-gPauseTime);
                gPauseTime = 0 ;
            }
        }

        public static void  setGameStartTime()
        {
            // Restarts the timer from now; it leaves gPauseTime as it is.
            gStartTime = SystemClock.elapsedRealtime();
        }
        public static int getGameDeltaTime()
        {
            // 0 until setGameStartTime has run, then milliseconds since the start minus resumed
            // pauses; a pause not yet resumed keeps counting.
            if( gStartTime <=0 )
                return  0;

            return (int) (SystemClock.elapsedRealtime() - gStartTime);
        }

    /**
     * Maps an option name to one MemoryManager.MemoryBean field. getMemory runs on every call,
     * even for "InitMemoryManager", which returns 0. An unknown name returns Long.MAX_VALUE, and a
     * null opt throws.
     */
    public static long getMemorySize(String opt)
        {
            Activity activity = Utils.getActivity();

            MemoryManager.MemoryBean memoryBean = MemoryManager.getInstance().getMemory(activity);

            if (opt.equals("InitMemoryManager")) {
                return 0;
            } else if (opt.equals("SystemTotalMemory")) {
                return memoryBean.mobileMemory;
            } else if (opt.equals("SystemAvaliMemory")) {
                return memoryBean.mobileAvaliMemory;
            } else if (opt.equals("GameMaxMemory")) {
                return memoryBean.apkMemory;
            } else if (opt.equals("GameUsedMemory")) {
                return memoryBean.apkUsedMemory;
            }

            return Long.MAX_VALUE;
        }

        public static long getFreeDiskSpaceMB()
        {
            return Utils.getFreeDiskSpaceMB();
        }
}
