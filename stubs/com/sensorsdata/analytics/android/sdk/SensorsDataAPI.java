// Stand-in for SensorsData's com.sensorsdata.analytics.android.sdk.SensorsDataAPI (analytics SDK,
// not served by any registry here). A small replacement doing the real work of the calls this
// project makes: each tracked event is sent, on a background thread, as an HTTP POST with a UTF-8
// JSON body {"event":...,"properties":{...},"basicInfo":"...","time":...} (Content-Type
// application/json) to the server URL given to sharedInstance(Context, String).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public class SensorsDataAPI {

    private static final String TAG = "SA.SensorsDataAPI";

    private static SensorsDataAPI instance;

    private static final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "SensorsDataAPI-sender");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** null until initialised: events are then dropped. */
    private final String serverUrl;
    private volatile boolean enableLog = false;

    private SensorsDataAPI(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The first call's server URL is kept. */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl) {
        if (instance == null || instance.serverUrl == null) {
            instance = new SensorsDataAPI(serverUrl);
        }
        return instance;
    }

    /** Before sharedInstance(Context, String), an instance that sends nothing. */
    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI(null);
        }
        return instance;
    }

    public void enableLog(boolean enable) {
        enableLog = enable;
    }

    /**
     * @param basicInfo JSON text of the game's basic info, sent as it is
     * @param time      event time in seconds
     */
    public void track(String eventName, JSONObject properties, String basicInfo, long time) {
        if (serverUrl == null) {
            return;
        }
        final String body;
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("properties", properties != null ? properties : new JSONObject());
            event.put("basicInfo", basicInfo);
            event.put("time", time);
            body = event.toString();
        } catch (Exception e) {
            Log.w(TAG, "track " + eventName + " not sent", e);
            return;
        }
        if (enableLog) {
            Log.d(TAG, "track " + body);
        }
        // Each event is sent in its own request as soon as it is tracked, and a failed send is
        // only logged, with no retry. The SensorsData SDK instead stores events locally and
        // flushes them in batches.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(body);
            }
        });
    }

    private void post(String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(serverUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            if (enableLog) {
                Log.d(TAG, "sent, HTTP " + code);
            }
        } catch (Exception e) {
            Log.w(TAG, "send failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
