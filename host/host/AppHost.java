/*
 * Drives the app under Robolectric from a line script. run first starts BackendServer and the
 * launcher activity, then sends each line to a helper that clicks, sends keys, answers
 * permissions, changes connectivity or device state, saves a screenshot, or calls
 * ChannelSdkManager by reflection. Every helper ends with quiet, which runs the main looper,
 * builds any activities the app asked for through followStarts and waits out the SDK's HTTP calls,
 * so the next line sees a settled app. The static top is the shared state: launch and followStarts
 * replace it with the newest activity, and most helpers act on it or on its showing dialog.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brirator.core.common.util.http.OkHttpUtil;
import com.brirator.widget.R;
import com.brirator.widget.launch.SdkLaunchActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.nordavo.anchor.sdk.ChannelSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;
import okhttp3.OkHttpClient;

/**
 * The host of the app here: starts the backend stand-in, then the app under Robolectric as Android
 * would (Application, launcher, clause dialog, Game), and plays the Unity game scripts' part by
 * reading their calls as lines: {@code <method> <arguments>} on ChannelSdkManager, several
 * arguments split by '|'; {@code back}, {@code agree}, {@code refuse}, {@code screen};
 * {@code utter <text>}: what the speech stand-in hears next; and the player's and the device's
 * part: {@code tap <id>}, {@code permit yes|no}, {@code network off|on}, {@code headset 0|1},
 * {@code rotate <qualifiers>}, {@code memory low|<trim level>}.
 * Run: mvn test -Dtest=AppHost -Dscript=host/start.txt (README: standard input without -Dscript).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * The running BackendServer; its requests, events and errorReports are cleared at each launch,
     * so they hold only this run's records.
     */
    public static BackendServer backend;
    /**
     * The newest activity built by launch or followStarts; nothing resets it when that activity
     * finishes, so it stays here until another activity starts.
     */
    public static Activity top;
    /**
     * Counter behind the screenshot file names: screen-1.png, screen-2.png and so on.
     */
    private static int screens;
    /**
     * Active network info saved by network(false) so that network(true) can restore the same
     * object; null until the network is first turned off.
     */
    private static NetworkInfo online;

    /** Starts the backend stand-in once and the launcher activity, as a tap on the app icon. */
    public static Activity launch() throws Exception {
        if (BackendServer.running == null) {
            new BackendServer(BackendServer.keyFromStrings(BackendServer.DEFAULT_STRINGS_FILE)).start(BackendServer.PORT);
        }
        backend = BackendServer.running;
        // The records of earlier launches are cleared before the app starts, so every request seen
        // later belongs to this launch.
        backend.requests.clear();
        backend.events.clear();
        backend.errorReports.clear();
        // setup takes the activity through create, start, post-create, resume and visible, so it
        // is on screen before quiet runs what it posted.
        top = Robolectric.buildActivity(SdkLaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        quiet();
        return top;
    }

    /** Answers the clause dialog; agreeing starts Game, as the launcher asks Android to. */
    public static void clause(boolean agree) {
        // The id is looked up in the top activity's window, not a dialog's; quiet then builds Game
        // through followStarts, because Robolectric only records started intents.
        top.getWindow().getDecorView().findViewById(agree ? R.id.clause_submit : R.id.clause_cancle).performClick();
        quiet();
    }

    /** Starts each activity of this app that was asked for; other intents are only printed. */
    public static void followStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Robolectric only records started intents, so draining the queue here and building each
        // activity is what makes them run; each pass takes the next recorded intent until none is
        // left.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // Intents that resolve to no activity or to another package, such as a browser link,
            // are logged and dropped rather than built.
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("started intent: " + intent);
                continue;
            }
            try {
                // The activity is built with the original intent so its extras arrive, and top
                // moves to it; an activity it starts in turn becomes top on a later pass.
                top = Robolectric.buildActivity(Class.forName(info.activityInfo.name)
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("started activity: " + info.activityInfo.name);
        }
    }

    /** Runs the main looper and due timers (up to 3 s ahead) until nothing is left to do. */
    public static void quiet() {
        Looper main = Looper.getMainLooper();
        // calm counts consecutive rounds with nothing to do. Ten in a row, about 300 ms of 30 ms
        // sleeps, end the wait, and 2000 rounds cap it at about a minute even when work never
        // stops.
        int calm = 0;
        for (int i = 0; i < 2000 && calm < 10; i++) {
            // Starts are followed on every round, so an activity started by a posted task is built
            // within this same wait.
            followStarts();
            if (!shadowOf(main).isIdle()) {
                // idle runs every task due at the current clock without moving the clock.
                shadowOf(main).idle();
                calm = 0;
                continue;
            }
            // Delay from now to the next scheduled task; getNextScheduledTaskTime is zero when
            // nothing is scheduled, which the next line checks before using the delay.
            Duration next = shadowOf(main).getNextScheduledTaskTime().minusMillis(android.os.SystemClock.uptimeMillis());
            // Timers are advanced only after six calm rounds, so background threads first get a
            // chance to post their results. A task due in 1500 ms makes the clock jump 1500 ms,
            // while one due in 5 s stays pending and the wait ends without it.
            if (calm > 5 && !shadowOf(main).getNextScheduledTaskTime().isZero() && next.toMillis() <= 3000) {
                // An overdue task gives a negative delay, which is clamped to zero so the clock is
                // never asked to move back.
                shadowOf(main).idleFor(next.isNegative() ? Duration.ZERO : next);
                calm = 0;
                continue;
            }
            // An HTTP call in flight resets the count, because its callback reaches the main
            // looper only after the call ends.
            calm = httpBusy() ? 0 : calm + 1;
            try {
                // The sleep gives background threads, OkHttp's among them, real time to run, since
                // the looper here advances only when told to.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and leaves any remaining tasks queued.
                return;
            }
        }
    }

    /** Whether the SDK's HTTP client still has a request or its answer's callback running. */
    private static boolean httpBusy() {
        try {
            // Both fields are private to OkHttpUtil, so they are read by reflection; if either
            // lookup fails, the client counts as idle.
            Field instance = OkHttpUtil.class.getDeclaredField("mInstance");
            Field client = OkHttpUtil.class.getDeclaredField("mOkHttpClient");
            instance.setAccessible(true);
            client.setAccessible(true);
            // A null mInstance means the singleton was never created, so no call can be running.
            Object util = instance.get(null);
            // runningCallsCount counts the dispatcher's executing synchronous and asynchronous
            // calls; calls still queued for a free slot are not included.
            return util != null && ((OkHttpClient) client.get(util)).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /**
     * Calls a public method of ChannelSdkManager on the main thread, as the Unity bridge does: the
     * whole line is the one argument, or split by '|' where the method takes several.
     */
    public static Object call(String method, String line) throws Exception {
        // getMethods lists public methods, inherited ones included, in no fixed order, so when a
        // name is overloaded the first match found is the one called.
        for (Method m : ChannelSdkManager.class.getMethods()) {
            if (m.getName().equals(method)) {
                int n = m.getParameterCount();
                Object result = m.invoke(ChannelSdkManager.getInstance(),
                        n == 0 ? new Object[0] : n == 1 ? new Object[]{line} : line.split("\\|", -1));
                // quiet runs before returning, so an HTTP request the call made has had its
                // callback by the time the result is printed.
                quiet();
                return result;
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** The latest dialog when it shows, else null. */
    private static Dialog dialog() {
        // Only the most recent dialog is checked: once it is dismissed, an older dialog still
        // showing is not found and the activity is used instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The window the player sees on top: the showing dialog's, else the top activity's. */
    private static View window() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
    }

    /** The back key, to the showing dialog when one shows, else to the top activity. */
    public static void back() {
        Dialog dialog = dialog();
        // Down then up, as a real key press: the back action happens on the up event that follows
        // a down, so a lone down does nothing.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                top.dispatchKeyEvent(key);
            }
        }
        quiet();
    }

    /** Taps the view with that R.id name in the window on top. */
    public static void tap(String id) throws Exception {
        // The name is resolved through R.id by reflection, so an unknown name throws
        // NoSuchFieldException. A known id missing from the top window throws below, and run
        // prints both as failed.
        View view = window().findViewById(R.id.class.getField(id).getInt(null));
        if (view == null) {
            throw new IllegalArgumentException("no view " + id + " on the screen");
        }
        view.performClick();
        quiet();
    }

    /** The player's answer to Android's prompt for the last permission request. */
    public static void permit(boolean yes) {
        // This is the last request recorded on the current top activity; a request made by an
        // earlier activity is not seen once another one is on top.
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        String[] permissions = request.requestedPermissions;
        int[] results = new int[permissions.length];
        // One answer applies to every permission of the request, so partial grants cannot be
        // scripted.
        Arrays.fill(results, yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (yes) {
            // Granting in the shadow application as well makes later permission checks report
            // granted, not just this callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // The result goes straight to the activity with the request's own code, as Android
        // delivers it.
        top.onRequestPermissionsResult(request.requestCode, permissions, results);
        quiet();
    }

    /** The device's connectivity as ConnectivityManager reports it. */
    public static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Turning the network off saves the active info first; a second off finds none active and
        // keeps the first saved object.
        if (!on && cm.getActiveNetworkInfo() != null) {
            online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
        } else if (on && online != null) {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        quiet();
    }

    /** Device events the game activity passes to Unity: headset plug, new configuration, memory. */
    public static void device(String event, String value) {
        switch (event) {
            case "headset":
                // Receivers of ACTION_HEADSET_PLUG read the int extra state, 1 for plugged and 0
                // for unplugged; a value that is not a number throws NumberFormatException.
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG)
                        .putExtra("state", Integer.parseInt(value)));
                break;
            case "rotate":
                // setQualifiers changes the resource configuration, for example "land"; the
                // activity is then told through onConfigurationChanged instead of being recreated.
                RuntimeEnvironment.setQualifiers(value);
                top.onConfigurationChanged(top.getResources().getConfiguration());
                break;
            // Only memory reaches this branch, because run sends just headset, rotate and memory
            // here.
            default:
                if ("low".equals(value)) {
                    top.onLowMemory();
                } else {
                    // Any other value must be an integer trim level and is passed as given, so
                    // "20" calls onTrimMemory(20).
                    top.onTrimMemory(Integer.parseInt(value));
                }
        }
        quiet();
    }

    /** Saves a PNG of the top window, the latest dialog when one shows, under target/. */
    public static File screen() throws Exception {
        View view = window();
        // Measuring and laying out with EXACTLY at the view's current size refreshes its layout
        // without resizing it before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getWidth(), view.getHeight());
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gives a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // In NATIVE graphics mode this draw produces real pixels.
        view.draw(canvas);
        // Pages are drawn after the view, so they sit on top of it.
        markPages(view, canvas);
        // The number grows within a run, so earlier screenshots are not overwritten; the path is
        // relative to the working directory.
        File file = new File("target/screen-" + (++screens) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
        return file;
    }

    /**
     * Robolectric renders no web page: each shown WebView gets a white page with its URL, at its
     * place and of the size its layout asks for.
     */
    private static void markPages(View view, Canvas canvas) {
        // A WebView inside a hidden parent gets no page either, because isShown checks every
        // ancestor.
        if (view instanceof WebView && view.isShown()) {
            View parent = (View) view.getParent();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int[] at = new int[2];
            parent.getLocationInWindow(at);
            // A WebView here is laid out at 0,0: place it by its margins, below an earlier sibling.
            int index = ((ViewGroup) parent).indexOfChild(view);
            // Only in a LinearLayout, taken as stacking vertically, does the page start below the
            // previous child; in other parents it starts at the parent's top.
            int below = parent instanceof LinearLayout && index > 0 ? ((ViewGroup) parent).getChildAt(index - 1).getBottom() : 0;
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            int left = at[0] + margins.leftMargin;
            // This local top hides the static field top within this method.
            int top = at[1] + below + margins.topMargin;
            // A positive width is a fixed size in pixels; MATCH_PARENT and WRAP_CONTENT are
            // negative and take the parent's width.
            int width = params.width > 0 ? params.width : parent.getWidth();
            // For example, a 1920 px parent with a sibling above whose bottom is at 200 gives a
            // page 1720 px high.
            int height = params.height > 0 ? params.height : parent.getHeight() - below;
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + width, top + height, paint);
            paint.setColor(Color.BLUE);
            paint.setTextSize(12);
            // getUrl is null before any load, and String.valueOf then writes "null". The text is
            // drawn 4 px in and 16 px down so the 12 px glyphs stay inside the page.
            canvas.drawText(String.valueOf(((WebView) view).getUrl()), left + 4, top + 16, paint);
        } else if (view instanceof ViewGroup) {
            // The recursion reaches every WebView in the tree, nested ones included.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markPages(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    @Test
    public void run() throws Exception {
        // Without -Dscript, lines are read from standard input until it ends.
        String script = System.getProperty("script");
        // The app is launched before the first line is read, so every script begins at the
        // launcher screen.
        launch();
        try (BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in)
                : new FileReader(script))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped as comments.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                // The command is the first word, and everything after the first space is a single
                // argument, spaces included.
                String[] words = line.split(" ", 2);
                try {
                    switch (words[0]) {
                        case "agree": clause(true); break;
                        case "refuse": clause(false); break;
                        case "back": back(); break;
                        // A command that needs an argument but has none throws
                        // ArrayIndexOutOfBoundsException, which is caught and printed below.
                        case "tap": tap(words[1]); break;
                        case "permit": permit("yes".equals(words[1])); break;
                        case "network": network("on".equals(words[1])); break;
                        case "headset":
                        case "rotate":
                        case "memory": device(words[0], words[1]); break;
                        case "screen": screen(); break;
                        // utter with no text passes null.
                        case "utter": SpeechRecognizer.setUtterance(words.length > 1 ? words[1] : null); break;
                        default:
                            // Any other first word is taken as a ChannelSdkManager method name,
                            // with the rest of the line, or "", as its input.
                            Object result = call(words[0], words.length > 1 ? words[1] : "");
                            if (result != null) {
                                System.out.println("=> " + result);
                            }
                    }
                } catch (Exception e) {
                    // Reflection wraps the method's own exception, so the cause is printed when
                    // there is one; the script then goes on with the next line.
                    System.out.println("failed: " + (e.getCause() != null ? e.getCause() : e));
                }
            }
        }
    }
}
