/*
 * Drives the speech calls Unity makes through AppHost.call: register handler names, set the
 * recording folder, then start, stop or cancel. The test reads back which registered handlers
 * UnityPlayer was sent messages for. Each test sets the text SpeechRecognizer hears before it
 * starts. When none is set, start reports the no-speech error. The last argument of START is the
 * vad_eos, and it decides whether speech ends during the call or waits for stop.
 */
package com.nordavo.anchor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.iflytek.cloud.SpeechRecognizer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class SpeechTest {
    private static final String HANDLERS = "onBegin|onErr|onEnd|onResult|onVolume|onEvent";
    /** The start arguments with the given vad_eos (ms of silence that ends the speech). */
    private static final String START = "rec1|60000|zh_cn|16000|1|4000|";

    /** What reached the speech handlers in Unity, as method:message. */
    private static List<String> heard() {
        List<String> heard = new ArrayList<>();
        // Copies while holding the list's monitor, so the loop reads a list that other code
        // holding the same lock cannot change meanwhile.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                // split takes a regex, hence the escaped bar. message[1] is the Unity method and
                // message[2] the text, and only the six handler names are kept.
                if (Arrays.asList(HANDLERS.split("\\|")).contains(message[1])) {
                    heard.add(message[1] + ":" + message[2]);
                }
            }
        }
        return heard;
    }

    /** Where the recordings go; the player lets the game use the microphone. */
    private static String launchAndRegister() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // The microphone permission is granted here. The last test skips this and gets the refusal
        // error.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.call("registerXunfeiLuaFunc", HANDLERS);
        String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/speech";
        AppHost.call("setXunFeiAudioPath", dir);
        return dir;
    }

    @Test
    public void startBringsTheRegisteredHandlersTheSpeechRecordedToThePath() throws Exception {
        String dir = launchAndRegister();
        SpeechRecognizer.setUtterance("你好");
        AppHost.call("startSpeechRecognizer", START + "1000");
        // With a vad_eos of 1000 ms, speech ends within the call: begin, volume, end, then the
        // result as text&file&id. rec1 from START gives both the file name and the id.
        assertEquals(Arrays.asList("onBegin:", "onVolume:10", "onEnd:", "onResult:你好&" + dir + "/rec1.pcm&rec1"), heard());
        assertTrue(new File(dir, "rec1.pcm").exists());
    }

    @Test
    public void stopEndsTheListening() throws Exception {
        String dir = launchAndRegister();
        SpeechRecognizer.setUtterance("你好");
        AppHost.call("startSpeechRecognizer", START + "10000");
        // With 10000 ms of silence allowed, nothing ends on its own, so only begin and volume have
        // arrived before stop.
        assertEquals(Arrays.asList("onBegin:", "onVolume:10"), heard());
        AppHost.call("stopSpeechRecognizer", "");
        assertEquals(Arrays.asList("onBegin:", "onVolume:10", "onEnd:", "onResult:你好&" + dir + "/rec1.pcm&rec1"), heard());
    }

    @Test
    public void cancelDropsTheListening() throws Exception {
        launchAndRegister();
        SpeechRecognizer.setUtterance("你好");
        AppHost.call("startSpeechRecognizer", START + "10000");
        AppHost.call("cancelSpeechRecognizer", "");
        // Idles past the 10 s vad_eos after cancel. No end or result follows, so cancel dropped
        // the session instead of ending it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(Arrays.asList("onBegin:", "onVolume:10"), heard());
    }

    @Test
    public void noSpeechGivesTheErrorAndEmptyHandlersSendNothing() throws Exception {
        launchAndRegister();
        AppHost.call("startSpeechRecognizer", START + "1000");
        assertEquals(Arrays.asList("onErr:您好像没有说话哦.(错误码:10118)"), heard());
        // Five separators give six empty handler names. With them, neither later start sends any
        // message at all.
        AppHost.call("registerXunfeiLuaFunc", "|||||");
        int sent = UnityPlayer.sentMessages.size();
        SpeechRecognizer.setUtterance("你好");
        AppHost.call("startSpeechRecognizer", START + "1000");
        AppHost.call("startSpeechRecognizer", START + "1000");
        assertEquals(sent, UnityPlayer.sentMessages.size());
    }

    @Test
    public void startRefusedWithoutTheMicrophoneReachesTheErrorHandler() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("registerXunfeiLuaFunc", HANDLERS);
        SpeechRecognizer.setUtterance("你好");
        AppHost.call("startSpeechRecognizer", START + "1000");
        // Without the microphone permission, start goes straight to the error handler with the
        // refusal text, and no begin or volume is sent.
        assertEquals(Arrays.asList("onErr:听写失败.(错误码:20006)"), heard());
    }
}
