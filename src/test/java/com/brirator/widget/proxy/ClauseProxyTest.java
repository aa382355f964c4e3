/*
 * Drives the clause proxy overlay. The SDK browser call loads the given url into the clauseproxy
 * WebView. Its back button goes back while the page can, and otherwise closes the overlay. A tap
 * on the privacy link in the clause dialog opens the same overlay on the clause url. find searches
 * the decor of AppHost.top, so it returns null once the overlay is gone.
 */
package com.brirator.widget.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirator.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class ClauseProxyTest {
    private static View find(int id) {
        return AppHost.top.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void sdkBrowserShowsPageAndBackGoesBackThenCloses() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("openSDKUIBrowser", "{\"webUrl\":\"http://127.0.0.1:18923/web/first\"}");
        WebView page = (WebView) find(R.id.clauseproxy_wv);
        assertEquals("http://127.0.0.1:18923/web/first", shadowOf(page).getLastLoadedUrl());
        // The shadow reports canGoBack as set here. The first click must therefore call goBack
        // once, and after the flag is cleared the second click closes the overlay.
        shadowOf(page).setCanGoBack(true);
        find(R.id.clauseproxy_back).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        find(R.id.clauseproxy_back).performClick();
        assertNull(find(R.id.clauseproxy_wv));
    }

    /**
     * Native graphics mode gives the TextView a measured layout, so the glyph positions used to
     * aim the touch are real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clauseDialogLinkOpensOverlay() throws Exception {
        AppHost.launch();
        TextView message = (TextView) find(R.id.clause_message);
        Layout layout = message.getLayout();
        // indexOf finds the opening bracket of the link title. Adding 2 puts the touch inside the
        // link, not on its edge.
        int offset = message.getText().toString().indexOf("《隐私政策》") + 2;
        float x = message.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        // Two pixels above the baseline keeps the touch inside the glyph line, not in the descent
        // below it.
        float y = message.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(offset)) - 2;
        long now = SystemClock.uptimeMillis();
        message.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms later at the same point make one tap on the link span.
        message.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.quiet();
        assertEquals("http://127.0.0.1:18923/clause/private_protocol.html",
                shadowOf((WebView) find(R.id.clauseproxy_wv)).getLastLoadedUrl());
    }
}
