// Stand-in for iFlytek speech's com.iflytek.cloud.SpeechRecognizer (cloud recognizer and
// microphone, not in any registry). What is "heard" is the text set by setUtterance (test or
// start-command hook). startListening answers the listener on the main thread, in a recognizer's
// order: onBeginOfSpeech, onVolumeChanged at once; once the speaker has been silent for the
// "vad_eos" parameter's ms (default 1000), onEndOfSpeech (after writing the recorded audio, 16-bit
// PCM silence, to the "asr_audio_path" parameter if set), then one onResult with iFlytek's result
// JSON, flagged last. With nothing to hear it answers onError 10118 (no speech). Without the
// RECORD_AUDIO permission the microphone does not open: startListening returns 20006.
// stopListening stops the microphone: the end of speech and the result come at once.
// cancel drops the pending answers with no callback.
package com.iflytek.cloud;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

    private static final String TAG = "SpeechRecognizer";

    /** iFlytek's "no speech" error. */
    private static final int ERROR_NO_SPEECH = 10118;
    private static final String ERROR_NO_SPEECH_DES = "您好像没有说话哦";
    /** iFlytek's "recording failed" error. */
    private static final int ERROR_AUDIO_RECORD = 20006;

    /** 0.1 s of 16 kHz mono 16-bit silence. */
    private static final int AUDIO_BYTES = 3200;

    private static volatile String nextUtterance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private final Map<String, String> params = new HashMap<String, String>();
    /** The pending session's answers are posted with this token, so cancel can remove them. */
    private volatile Object session;
    /** The pending session's end of speech and result, which stopListening brings forward. */
    private volatile Runnable ending;

    private SpeechRecognizer() {
    }

    /**
     * Test or start-command hook: the text the next listening session hears. null: silence.
     */
    public static void setUtterance(String text) {
        nextUtterance = text;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.context = context;
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /**
     * Key "params" with a null value clears every parameter; a null value removes its key.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * Starts a session; a session still pending is dropped first. Returns 0, or 20006 when the
     * microphone may not be used.
     */
    public int startListening(final RecognizerListener listener) {
        cancel();
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return ERROR_AUDIO_RECORD;
        }
        final Object token = new Object();
        session = token;
        final String text = nextUtterance;
        nextUtterance = null;
        final String audioPath = params.get("asr_audio_path");

        if (text == null || text.isEmpty()) {
            postAnswer(token, new Runnable() {
                @Override
                public void run() {
                    if (session == token) {
                        session = null;
                    }
                    listener.onError(new SpeechError(ERROR_NO_SPEECH, ERROR_NO_SPEECH_DES));
                }
            }, 0);
            return 0;
        }
        final byte[] audio = new byte[AUDIO_BYTES];
        postAnswer(token, new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
            }
        }, 0);
        postAnswer(token, new Runnable() {
            @Override
            public void run() {
                listener.onVolumeChanged(10, audio);
            }
        }, 0);
        ending = new Runnable() {
            @Override
            public void run() {
                if (session == token) {
                    session = null;
                    ending = null;
                }
                writeAudio(audioPath, audio);
                listener.onEndOfSpeech();
                listener.onResult(new RecognizerResult(resultJson(text)), true);
            }
        };
        postAnswer(token, ending, endOfSpeechDelay());
        return 0;
    }

    /**
     * Stops the microphone. Nothing more is heard; the end of speech and the result of what was
     * heard come at once.
     */
    public void stopListening() {
        Object token = session;
        Runnable end = ending;
        if (token != null && end != null) {
            mainHandler.removeCallbacks(end, token);
            postAnswer(token, end, 0);
        }
    }

    public void cancel() {
        if (session != null) {
            mainHandler.removeCallbacksAndMessages(session);
            session = null;
            ending = null;
        }
    }

    private void postAnswer(Object token, Runnable answer, long delayMillis) {
        mainHandler.postAtTime(answer, token, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * The "vad_eos" parameter (ms of silence that ends the speech), 1000 when unset or no number.
     */
    private long endOfSpeechDelay() {
        try {
            return Long.parseLong(params.get("vad_eos"));
        } catch (NumberFormatException e) {
            return 1000;
        }
    }

    /**
     * iFlytek's dictation result: one "ws" entry per character, e.g. "你好" gives
     * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":"你"}]},{"bg":1,"cw":[{"sc":0,"w":"好"}]}]}.
     */
    private static String resultJson(String text) {
        try {
            JSONArray ws = new JSONArray();
            int index = 0;
            for (int i = 0; i < text.length(); ) {
                int end = text.offsetByCodePoints(i, 1);
                JSONObject cw = new JSONObject();
                cw.put("sc", 0);
                cw.put("w", text.substring(i, end));
                JSONObject word = new JSONObject();
                word.put("bg", index++);
                word.put("cw", new JSONArray().put(cw));
                ws.put(word);
                i = end;
            }
            JSONObject result = new JSONObject();
            result.put("sn", 1);
            result.put("ls", true);
            result.put("bg", 0);
            result.put("ed", 0);
            result.put("ws", ws);
            return result.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeAudio(String path, byte[] audio) {
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(audio);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "audio not saved: " + path, e);
        }
    }
}
