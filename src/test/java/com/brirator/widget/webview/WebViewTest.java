/*
 * Covers embedded and full-screen web views. openWebView keys DialogWebViews by webId and places
 * them in one container added as the decor's last child. hideWebView sets one to GONE.
 * closeWebView removes the ids joined by underscores and detaches the container once it is empty.
 * Showing on another activity leaves only the new view in a container on that activity. The
 * loading dialog and the DefaultWebView activity are driven both through its back key and through
 * the JavaScript bridge object.
 */
package com.brirator.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirator.core.entrance.bean.WebViewLocation;
import com.brirator.sdk.LySDKManager;
import com.brirator.widget.R;
import com.brirator.widget.loading.LoadingDialog;
import com.brirator.widget.webview.setting.WebViewApiObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class WebViewTest {
    private static final String PAGE = "http://127.0.0.1:18923/web/";

    private static String json(String webId) {
        // The values 10, 20, 200 and 100 are read back in the first test as left margin, top
        // margin, width and height.
        return "{\"webId\":\"" + webId + "\",\"webUrl\":\"" + PAGE + webId + "\",\"posX\":10,\"posY\":20,\"width\":200,\"height\":100}";
    }

    private static ViewGroup decor() {
        return (ViewGroup) AppHost.top.getWindow().getDecorView();
    }

    @Test
    public void embeddedWebViewsShowHideAndClose() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("openWebView", json("a"));
        AppHost.call("openWebView", json("b"));
        // Reopening webId a must not add a third view, so the container keeps two children.
        AppHost.call("openWebView", json("a"));
        ViewGroup box = (ViewGroup) decor().getChildAt(decor().getChildCount() - 1);
        assertEquals(2, box.getChildCount());
        DialogWebView a = (DialogWebView) box.getChildAt(0);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) a.getLayoutParams();
        assertEquals("10,20,200,100", place.leftMargin + "," + place.topMargin + "," + place.width + "," + place.height);
        assertEquals(PAGE + "a", shadowOf(a).getLastLoadedUrl());
        assertTrue(a.isShown());
        AppHost.call("hideWebView", "{\"webId\":\"a\"}");
        assertEquals(View.GONE, a.getVisibility());
        AppHost.call("closeWebView", "{\"webIdList\":\"a\"}");
        assertEquals(1, box.getChildCount());
        // b_c names b and the never-opened c. Removing b empties the container, which is then
        // detached.
        AppHost.call("closeWebView", "{\"webIdList\":\"b_c\"}");
        assertNull(box.getParent());
    }

    @Test
    public void webViewsMoveToTheActivityThatShowsTheNext() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        int children = decor().getChildCount();
        AppHost.call("openWebView", json("a"));
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // After a view opens on the new activity, that activity's container holds only b, and the
        // first decor is back to its child count from before a opened.
        LySDKManager.getInstance().showWebViewWithURL(next, new WebViewLocation(10, 20, 200, 100), "b", PAGE + "b");
        ViewGroup nextDecor = (ViewGroup) next.getWindow().getDecorView();
        ViewGroup box = (ViewGroup) nextDecor.getChildAt(nextDecor.getChildCount() - 1);
        assertEquals(1, box.getChildCount());
        assertEquals(PAGE + "b", shadowOf((DialogWebView) box.getChildAt(0)).getLastLoadedUrl());
        assertEquals(children, decor().getChildCount());
    }

    /** The loading dialogs' dot timers that run. */
    private static long timers() {
        // java.util.Timer names its thread Timer-N by default. The tests compare against a count
        // taken first, since other timers may already run.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void loadingHiddenBeforeItShowedStopsItsDotsAndOneFromAnyThreadShows() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        long running = timers();
        // An activity whose window is not attached yet: the dialog waits for its token.
        ActivityController<Activity> opening = Robolectric.buildActivity(Activity.class).create();
        LoadingDialog.showDialog(opening.get(), null);
        assertEquals(running + 1, timers());
        LoadingDialog.hiddenDialog();
        // Gives the cancelled timer up to 100 × 20 ms to let its thread end, since that happens
        // after hiddenDialog returns.
        for (int i = 0; i < 100 && timers() > running; i++) {
            Thread.sleep(20);
        }
        assertEquals(running, timers());
        opening.start().resume().visible();

        // Shows the dialog from a thread other than the main one. join makes the call finish
        // before the main looper runs and the check is made.
        Thread caller = new Thread(() -> LoadingDialog.showDialog(AppHost.top, null));
        caller.start();
        caller.join();
        AppHost.quiet();
        assertTrue(LoadingDialog.isShowing());
    }

    @Test
    public void missingKeyOrEmptyWebIdShowsNothing() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        int children = decor().getChildCount();
        // One json misses posX and the other has an empty webId, and hideWebView gets no webId at
        // all. None of the three may add anything to the decor.
        AppHost.call("openWebView", json("a").replace("\"posX\":10,", ""));
        AppHost.call("openWebView", json(""));
        AppHost.call("hideWebView", "{}");
        assertEquals(children, decor().getChildCount());
    }

    @Test
    public void webActivityBackPostsCloseAndRunsListener() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        final int[] closed = {0};
        // The counter is a one-element array so the lambda can change it. It counts how often the
        // close listener runs.
        LySDKManager.getInstance().openWebView(AppHost.top, PAGE + "page", PAGE + "error", () -> closed[0]++);
        AppHost.quiet();
        assertTrue(AppHost.top instanceof DefaultWebView);
        assertEquals(PAGE + "page", shadowOf((android.webkit.WebView) AppHost.top.findViewById(R.id.lyweb_view)).getLastLoadedUrl());
        // A full down and up pair, as a real back press delivers it.
        AppHost.top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppHost.quiet();
        assertTrue(AppHost.top.isFinishing());
        // One back press must both finish the page activity and run the listener exactly once.
        assertEquals(1, closed[0]);
    }

    @Test
    public void jsBridgeShowsAndHidesLoadingAndClosesPage() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        LySDKManager.getInstance().openWebView(AppHost.top, PAGE + "page", "", () -> { });
        AppHost.quiet();
        WebViewApiObj api = (WebViewApiObj) shadowOf((android.webkit.WebView) AppHost.top.findViewById(R.id.lyweb_view))
                .getJavascriptInterface(WebViewApiObj.lyWebApi);
        api.showDialog();
        AppHost.quiet();
        assertTrue(LoadingDialog.isShowing());
        api.dismissDialog();
        AppHost.quiet();
        assertFalse(LoadingDialog.isShowing());
        api.closeWindow();
        AppHost.quiet();
        assertTrue(AppHost.top.isFinishing());
    }
}
