/*
 * Shares through the channel SDK and checks the chooser it starts and the OnShare result sent to
 * Unity. A share target is installed through the shadow package manager only when a test needs
 * one. The same call can then be seen both with and without an app to take it.
 */
package com.brirator.qy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.brirator.core.common.util.ImageFileProvider;
import com.nordavo.anchor.sdk.ChannelSdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import host.AppHost;
import host.AppRunner;
import host.Unity;

@RunWith(AppRunner.class)
public class ShareTest {

    /** An app that takes ACTION_SEND, as a messenger installed on the device. */
    private static void installShareTarget() throws Exception {
        ComponentName target = new ComponentName("com.example.messenger", "com.example.messenger.Send");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        pm.addIntentFilterForActivity(target, filter);
    }

    private static String share(String imgPath) throws Exception {
        return new JSONObject().put("imgPath", imgPath).put("title", "T").put("des", "D")
                .put("linkUrl", "https://x").toString();
    }

    /** The ACTION_SEND inside the chooser the share started. */
    private static Intent sent() {
        // The share is wrapped in an ACTION_CHOOSER; the intent actually sent travels as its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareStartsChooserWithImageAndUnityGetsOnShare1() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        installShareTarget();
        // The file is made under the provider's cache directory so it maps to the cache_share
        // content URI checked below; an empty file is enough.
        File image = new File(ImageFileProvider.getCacheDir(AppHost.top, "shot.png"));
        image.getParentFile().mkdirs();
        image.createNewFile();
        ChannelSdkManager.getInstance().share(share(image.getPath()));
        Intent send = sent();
        assertEquals("image/*", send.getType());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The extra text is the description, a newline, then the link.
        assertEquals("D\nhttps://x", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("content://com.brirator.widget.fileprovider/cache_share/shot.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        AppHost.quiet();
        assertEquals("1", Unity.last("OnShare"));
    }

    @Test
    public void noTakerGivesOnShare0AndNoImageSharesText() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // With no app for ACTION_SEND, the share reports 0 to Unity.
        AppHost.call("share", share(""));
        assertEquals("0", Unity.last("OnShare"));
        installShareTarget();
        // An empty imgPath shares text/plain with no stream attached.
        ChannelSdkManager.getInstance().share(share(""));
        Intent send = sent();
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        AppHost.quiet();
        assertEquals("1", Unity.last("OnShare"));
    }
}
