/*
 * Runs the SDK's utility readers against the app as launched under Robolectric and checks what
 * they answer. The meta-data readers for the application, the launcher activity, a service and a
 * receiver must give null, zero or false for an undeclared key. The receiver check must find only
 * components the package manager knows. The disk reader is fed a fixed filesystem under a
 * comma-decimal locale, and the memory sampler is polled until it reports a figure, which is then
 * bounded and serialized.
 */
package com.brirator.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;

import com.brirator.core.common.memory.MemoryManager;
import com.brirator.core.common.util.ApkStorageSpaceUtil;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import host.AppHost;
import host.AppRunner;

/** The SDK's own readers of the manifest, resources, disk and memory, on this app as it is declared. */
@RunWith(AppRunner.class)
public class CoreCommonTest {

    @Test
    public void readersAnswerDefaultsForWhatIsNotDeclared() throws Exception {
        // The launcher activity is kept because the activity meta-data reader takes it as its
        // argument.
        Activity launcher = AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        // The application and the launcher declare no meta-data.
        assertNull(ResourceUtil.getApplicationMetaData("channel"));
        // The int, long and boolean readers each fall back to 0 or false for the missing key
        // instead of throwing.
        assertEquals(0, ResourceUtil.getApplicationIntMetaData("channel"));
        assertEquals(0, ResourceUtil.getApplicationLongMetaData("channel"));
        assertFalse(ResourceUtil.getApplicationMetaBooleanData("channel"));
        assertEquals(0, ResourceUtil.getApplicationMetaData(new String[]{"channel"}).length());
        assertNull(ResourceUtil.getActivityMetaData(launcher, "channel"));
        // Both components are added to the shadow package manager first, so the lookups below find
        // a component and the nulls come from missing meta-data, not from an unknown component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(app, Service.class));
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, BroadcastReceiver.class));
        assertNull(ResourceUtil.getServiceMetaData("channel", Service.class));
        assertNull(ResourceUtil.getReceiverMetaData("channel", BroadcastReceiver.class));
        // Neither cached nor an integer resource.
        assertEquals(0, ResourceUtil.getWalleIntConfigWithResource("noSuchChannel"));
    }

    @Test
    public void declaredReceiverIsFound() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(new ComponentName(app, BroadcastReceiver.class));
        // Only the receiver added just above counts as registered; a class name the package
        // manager never saw answers false.
        assertTrue(LyUtils.isReceiverRegistered(app, BroadcastReceiver.class.getName()));
        assertFalse(LyUtils.isReceiverRegistered(app, "com.brirator.NoSuchReceiver"));
    }

    @Test
    public void freeDiskSpaceUnderACommaLocale() throws Exception {
        AppHost.launch();
        // Available blocks are 3 × 1024³ bytes divided by the block size, so the reader is
        // expected to report 3.0, which means it counts in units of 1024³ bytes.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000000, 800000,
                (int) (3L * 1024 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE));
        Locale locale = Locale.getDefault();
        // The German locale writes 3.0 as "3,0", yet the figure must still come back as 3.0;
        // finally restores the previous default so later tests keep their locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(3.0f, ApkStorageSpaceUtil.getFreeDiskSpace(), 0.001f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void memorySampleCountsEachHeapOnceAndItsBeanSerializes() throws Exception {
        AppHost.launch();
        Application app = RuntimeEnvironment.getApplication();
        MemoryManager.MemoryBean bean = MemoryManager.getInstance().getMemory(app);
        // The first sample can be 0, so the sampler is asked again every 10 ms, at most 200 times
        // (about 2 seconds), until it reports memory in use.
        for (int i = 0; i < 200 && bean.apkUsedMemory == 0; i++) {
            Thread.sleep(10);
            bean = MemoryManager.getInstance().getMemory(app);
        }
        // Robolectric gives the Java heap in use as the native heap in use too, and no PSS: the
        // figure is twice the Java heap in use, so below twice the heap's size.
        long heap = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        assertTrue(bean.apkUsedMemory + " of " + heap, bean.apkUsedMemory > 0 && bean.apkUsedMemory < 2 * heap);
        // Writing the bean throws unless it and every field it holds are serializable, which fails
        // the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }
}
