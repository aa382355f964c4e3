/*
 * Calls the ChannelSdkManager bridge the way game scripts do, after start launches and accepts the
 * clause. Each test first sets the state the answer is read from through Robolectric shadows or
 * plain Android APIs. That state covers preferences and properties, init fields from the backend,
 * device settings, memory and disk statistics, the clipboard and the system clock. Launches are
 * checked through the intents the application started. Most bridge methods take a string argument
 * that is unused here, so the tests pass an empty string.
 */
package com.nordavo.anchor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;

import com.brirator.widget.launch.SdkLaunchActivity;
import com.nordavo.anchor.MemoryManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Collections;

import host.AppHost;
import host.AppRunner;

/** The Unity bridge's value, device and app calls, called as the game's scripts call ChannelSdkManager. */
@RunWith(AppRunner.class)
public class BridgeTest {
    /**
     * A single instance from getInstance, shared by every test in the class.
     */
    private static final ChannelSdkManager bridge = ChannelSdkManager.getInstance();

    private static void start() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gameInfoTakesChannelOverrides() throws Exception {
        start();
        // A WALL_gameVersion value in GAME_SP must override the game version in the info.
        RuntimeEnvironment.getApplication().getSharedPreferences("GAME_SP", Context.MODE_PRIVATE)
                .edit().putString("WALL_gameVersion", "2.0.0").commit();
        // With the property set to none, the expected app_name is the application's own app_name
        // string resource.
        BaseSdk.getProperties().setProperty("app_name", "none");
        JSONObject info = new JSONObject(bridge.getGameInfo(""));
        assertEquals("Brirator Game", info.getString("gameName"));
        assertEquals("2.0.0", info.getString("gameVersion"));
        assertEquals(RuntimeEnvironment.getApplication().getString(com.brirator.widget.R.string.app_name),
                info.getString("app_name"));
        assertEquals("http://127.0.0.1:18923/game", info.getString("gameServerUrl"));
    }

    /**
     * At mdpi one dp is one pixel, so the 480 by 800 dp screen must read back as 480 by 800
     * pixels.
     */
    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void channelAndSdkValuesAfterPlainInit() throws Exception {
        start();
        // Exact string compare, so key order and spacing matter.
        assertEquals("{\"channelName\":\"乾游\",\"channelId\":122}", bridge.getChannelData(""));
        JSONObject sdk = new JSONObject(bridge.getSdkInfo(""));
        assertEquals(1001, sdk.getInt("gameId"));
        assertEquals(122, sdk.getInt("channelId"));
        assertEquals(480, sdk.getInt("screenWidth"));
        assertEquals(800, sdk.getInt("screenHeight"));
        assertEquals("1", bridge.hasUserCenter(""));
        assertEquals("0", bridge.getIsBranch(""));
        assertEquals("0", bridge.getIsShowJoinQQGroup(""));
        assertEquals("0", bridge.getJoinQQGroup(""));
        assertEquals("{notchHeight:0,hasNotch:0}", bridge.androidNotchInfo(""));
        assertEquals("{widthPixels:480,heightPixels:800}", bridge.androidRealMetrics(""));
    }

    @Test
    public void initStoresBranchAndQQGroup() throws Exception {
        AppHost.launch();
        // The next init response carries isEdition and a qqGroup link, set before the clause
        // starts init. The branch and QQ-group answers then turn to 1, and the join call starts an
        // activity whose data is that link.
        AppHost.backend.setNextFields("/sdk/Operate/init",
                "{\"isEdition\":true,\"qqGroup\":\"mqqapi://card/show_pslcard?uin=123456\"}");
        AppHost.clause(true);
        assertEquals("1", bridge.getIsBranch(""));
        assertEquals("1", bridge.getIsShowJoinQQGroup(""));
        assertEquals("1", bridge.getJoinQQGroup(""));
        assertEquals("mqqapi://card/show_pslcard?uin=123456", nextStarted().getDataString());
    }

    @Test
    public void deviceValues() throws Exception {
        start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()));
        ShadowBuild.setHardware("kirin990");
        // The Harmony version comes from this system property, even though isHarmonyOs still
        // answers 0.
        ShadowSystemProperties.override("hw_sc.build.platform.version", "2.0.0");
        // Registers an activity that answers tel dial intents, so a dialer is present when
        // isSimulator is asked.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(dialer, dial);

        assertEquals("a1b2c3d4", bridge.getUniqueId(""));
        assertEquals("1", bridge.getHeadphoneState(""));
        assertEquals("kirin990", bridge.getCpuName(""));
        assertEquals("0", bridge.isHarmonyOs(""));
        assertEquals("2.0.0", bridge.getHarmonyVersion(""));
        assertEquals("0", bridge.isSimulator(""));
    }

    @Test
    public void memoryAndDiskSizes() throws Exception {
        start();
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 1536 MB in bytes. getMemorySize answers in MB, so SystemAvaliMemory reads 1536.
        info.availMem = 1536L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(info);
        shadowOf(am).setMemoryClass(256);
        // 51200 free blocks of BLOCK_SIZE bytes each. The last disk check converts that product to
        // MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 60000, 51200);
        // InitMemoryManager itself answers 0, and the values are filled later. The loop polls up
        // to 200 × 10 ms until GameMaxMemory is non-zero.
        assertEquals(0, bridge.getMemorySize("InitMemoryManager"));
        for (int i = 0; i < 200 && bridge.getMemorySize("GameMaxMemory") == 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(256, bridge.getMemorySize("GameMaxMemory"));
        assertEquals(1536, bridge.getMemorySize("SystemAvaliMemory"));
        assertTrue(bridge.getMemorySize("SystemTotalMemory") > 0);
        // Robolectric gives the Java heap in use as the native heap in use too, and no PSS: the
        // figure is twice the Java heap in use, so below twice the heap's size.
        long used = bridge.getMemorySize("GameUsedMemory");
        // In MB, the same unit as the used figure.
        long heap = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        assertTrue(used + " of " + heap, used > 0 && used < 2 * heap);
        assertEquals(51200L * ShadowStatFs.BLOCK_SIZE / (1024 * 1024), bridge.getFreeDiskSpaceMB(""));
        // Serializing the memory object fails if any field it holds is not serializable, so this
        // line is itself the check.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(
                MemoryManager.getInstance().getMemory(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void clipboardCopyThenRead() throws Exception {
        start();
        bridge.copyTextToClipboard("邀请码 AB12");
        // Text with non-ASCII characters and a space must come back unchanged.
        assertEquals("邀请码 AB12", bridge.getTextFromClipboard(""));
    }

    @Test
    public void gameTimeCountsFromStart() throws Exception {
        start();
        bridge.setGameStartTime("");
        // The shadow clock is what the bridge reads, so the delta is exactly the 1500 ms advanced.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        assertEquals("1500", bridge.getGameDeltaTime(""));
    }

    @Test
    public void valueCases() throws Exception {
        start();
        // With nothing copied, the clipboard answer is the four-letter string null, not a Java
        // null.
        assertEquals("null", bridge.getTextFromClipboard(""));
        assertEquals(Long.MAX_VALUE, bridge.getMemorySize("GpuMemory"));
        bridge.setGameStartTime("");
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // Trace: 1000 ms running, then 5000 ms paused and not counted, then 500 ms more, so 1000 +
        // 500 = 1500.
        bridge.pauseGameTime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5000));
        bridge.resumeGameTime();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertEquals("1500", bridge.getGameDeltaTime(""));
    }

    @Test
    public void launchesStartViewIntents() throws Exception {
        start();
        bridge.launchUrlDetail("https://example.com/news?id=7");
        Intent url = nextStarted();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/news?id=7", url.getDataString());
        // The intent must be a market details uri for the package, with the store package set so
        // that store opens it.
        BaseSdk.launchAppDetail("com.brirator.other", "com.huawei.appmarket");
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.brirator.other", store.getDataString());
        assertEquals("com.huawei.appmarket", store.getPackage());
    }

    @Test
    public void isAvilibleAnswersFromInstalledPackages() throws Exception {
        start();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // Only packages present in the package manager count as available.
        assertTrue(BaseSdk.isAvilible("com.tencent.mobileqq"));
        assertFalse(BaseSdk.isAvilible("com.tencent.mm"));
    }

    @Test
    public void restartApplicationStartsLauncherAndKillsProcess() throws Exception {
        start();
        bridge.restartApplication("");
        Intent intent = nextStarted();
        assertEquals(SdkLaunchActivity.class.getName(), intent.getComponent().getClassName());
        // Restart starts the launcher activity with NEW_TASK and kills the current process.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void closeApplicationClearsToLauncherAndKillsProcess() throws Exception {
        start();
        bridge.closeApplication("");
        Intent intent = nextStarted();
        assertEquals(SdkLaunchActivity.class.getName(), intent.getComponent().getClassName());
        // Close starts the launcher activity with CLEAR_TOP instead and also kills the process.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
