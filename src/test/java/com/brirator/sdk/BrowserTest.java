/*
 * Opens a web page through the channel SDK and checks the ACTION_VIEW intent it starts, then that
 * a toast is shown when no browser can take it.
 */
package com.brirator.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordavo.anchor.sdk.ChannelSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class BrowserTest {
    @Test
    public void browserGetsViewIntentAndWithoutOneAToastShows() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        ChannelSdkManager.getInstance().jumpBrowserWebView("{\"webUrl\":\"http://127.0.0.1:18923/web/news\"}");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1:18923/web/news", view.getAction() + " " + view.getDataString());
        // From here startActivity throws ActivityNotFoundException when no activity resolves the
        // intent, which is how the missing-browser toast is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ChannelSdkManager.getInstance().jumpBrowserWebView("{\"webUrl\":\"http://127.0.0.1:18923/web/news\"}");
        assertEquals("无法正常打开，请确保本机至少存在一个可用浏览器", ShadowToast.getTextOfLatestToast());
    }
}
