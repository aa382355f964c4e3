/*
 * Drives iFlytek cloud dictation for Unity and reports its progress back to Unity functions by
 * name. onCreate must run first to set up SpeechUtility and the recognizer. registerXunfeiLuaFunc
 * then stores the Unity handler names, and setXunFeiPath with startSpeechRecognizer fixes where
 * the PCM recording is written. The shared listener forwards each recognizer event to its handler
 * and skips any handler left empty. Partial results are merged into mCurSpeechTxt and sent with
 * the recording path on the final result. All state is static, so every caller shares the one
 * session.
 */
package com.nordavo.anchor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.nordavo.anchor.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class XunFeiSdk{

    private static String TAG = XunFeiSdk.class.getSimpleName();
    /**
     * Null until onCreate runs; stop and cancel check for null, but startSpeechRecognizer uses it
     * directly, so onCreate must come first.
     */
    private	static SpeechRecognizer mIat;
    /**
     * Insertion order is kept, so the joined text follows the order in which result segments
     * arrived; the map is cleared at each start.
     */
    private static HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private static int mRet = 0;
    private static String mCurSpeechTxt = "";
    private static String  mStorgePath = "";
    private static String  mRecordFileName = "";

    /**
     * Only logs the code; a nonzero init code does not block later calls on mIat.
     */
    private static InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG,"SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Log.d(TAG,"初始化失败，错误码：" + code);
            }
        }
    };


    /**
     * An empty name means the matching recognizer event is logged but not forwarded to Unity.
     */
    private static String unityEventHandler = "";
    private static String unityBeginOfSpeechHandler = "";
    private static String unityEndOfSpeechHandler = "";
    private static String unityVolumeChangeHandler = "";
    private static String unityResultHandler = "";
    private static String unityErrorHandler = "";

    private static RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            Log.d(TAG, "onEvent");
            if (!"".equals(unityEventHandler)) {
                if (bundle != null) {
                    // Fields are joined with "&": for eventType 5, arg1 0, arg2 0 and a null
                    // bundle, Unity receives "5&0&0", and with a bundle its toString is appended
                    // as a fourth field.
                    Utils.callUnityFun(unityEventHandler, Integer.toString(eventType) + "&" + Integer.toString(arg1) + "&" + Integer.toString(arg2) + "&" + bundle.toString());
                }
                else {
                    Utils.callUnityFun(unityEventHandler, Integer.toString(eventType) + "&" + Integer.toString(arg1) + "&" + Integer.toString(arg2));
                }
            }
        }

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG,"开始说话");
            Log.d(TAG, "onBeginOfSpeech");
            if (!"".equals(unityBeginOfSpeechHandler)) {
                Utils.callUnityFun(unityBeginOfSpeechHandler, "");
            }
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG,"结束说话");
            Log.d(TAG, "onEndOfSpeech");
            if (!"".equals(unityEndOfSpeechHandler)) {
                Utils.callUnityFun(unityEndOfSpeechHandler, "");
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG,"当前正在说话，音量大小：" + volume);
            if (!"".equals(unityVolumeChangeHandler)) {
                Utils.callUnityFun(unityVolumeChangeHandler, Integer.toString(volume));
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            Log.d(TAG, "onResult:" + result.getResultString() + ", isLast:" + isLast);
            printResult(result);
            if (isLast && !"".equals(unityResultHandler)) {
                String msg = mCurSpeechTxt + "&" + getCurRecordFilePath() + "&" + mRecordFileName;
                Utils.callUnityFun(unityResultHandler, msg);
            }
        }

        @Override
        public void onError(SpeechError e) {
            Log.d(TAG, "onError");
            if (!"".equals(unityErrorHandler)) {
                Utils.callUnityFun(unityErrorHandler, e.toString());
            }
        }
    };

    public static void onCreate() {
        Setting.setLocationEnable(false);

        Log.d(TAG, "XunFeiSdk onCreate ");
        Activity mainActivity = UnityPlayer.currentActivity;
        SpeechUtility.createUtility(mainActivity, "appid=" + "YOUR_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(mainActivity, mInitListener);
    }


    /**
     * For path "/v" and name "rec1" this gives "/v/rec1.pcm"; if setXunFeiPath was never called,
     * the result starts at "/rec1.pcm".
     */
    public static String getCurRecordFilePath() {
        return mStorgePath + "/" + mRecordFileName + ".pcm";
    }


    public static void setXunFeiPath(String path) {
        mStorgePath = path;
        Log.d(TAG, "setXunFeiPath::" + path);
    }


    /**
     * The argument order differs from the order of the fields, so callers must pass begin, error,
     * end, result, volume, event in exactly this sequence.
     */
    public static void registerXunfeiLuaFunc(String handlerBeginOfSpeech, String handlerErrorFunc, String handlerEndOfSpeech, String handlerResultFunc, String handlerVolumeChange, String handlerEventFunc) {
        Log.d(TAG, "registerXunfeiLuaFunc");
        unityEventHandler = handlerEventFunc;
        unityBeginOfSpeechHandler = handlerBeginOfSpeech;
        unityEndOfSpeechHandler = handlerEndOfSpeech;
        unityErrorHandler = handlerErrorFunc;
        unityResultHandler = handlerResultFunc;
        unityVolumeChangeHandler = handlerVolumeChange;
    }

    public static void stopSpeechRecognizer()
    {
        Log.d(TAG, "stopSpeechRecognizer");
        if(mIat != null)
        {
            mIat.stopListening();
        }
    }

    public static void cancelSpeechRecognizer()
    {
        Log.d(TAG, "cancelSpeechRecognizer");
        if(mIat != null)
        {
            mIat.cancel();
        }
    }

    /**
     * Every option arrives as a string and is passed to setParameter unchanged. mRecordFileName is
     * stored first because the asr_audio_path value below is built from it.
     */
    public static void startSpeechRecognizer(String fileName, String timeout, String language, String sampleRate, String pointEnable, String vadbos, String vadeos) {
        Log.d(TAG, "startSpeechRecognizer");
        mRecordFileName = fileName;
        mIatResults.clear();

        // Clears any parameters left from an earlier session before this session's values are set.
        mIat.setParameter("params", null);

        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", language);
        //设置普通话
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("sample_rate", sampleRate);
        mIat.setParameter("result_type", "json");
        mIat.setParameter("asr_ptt", pointEnable);
        mIat.setParameter("vad_bos", vadbos);
        mIat.setParameter("vad_eos", vadeos);
        mIat.setParameter("speech_timeout", timeout);
        // 1: the microphone.
        mIat.setParameter("audio_source", "1");
        mIat.setParameter("audio_format", "pcm");
        mIat.setParameter("asr_audio_path", getCurRecordFilePath());

        // A nonzero return means listening did not start, so no callbacks will follow from the
        // recognizer itself.
        mRet = mIat.startListening(mRecognizerListener);
        // A nonzero code reaches Unity's error handler as a recognizer error does.
        if (mRet != 0) {
            Log.d(TAG,"听写失败,错误码：" + mRet);
            mRecognizerListener.onError(new SpeechError(mRet, "听写失败"));
        } else {
            Log.d(TAG,"请开始说话...");
        }
    }

    /**
     * Segments are keyed by their sn field, so a segment that arrives again with the same sn
     * replaces the earlier text instead of being appended.
     */
    private static void printResult(RecognizerResult results) {
        String text = Utils.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives "" when the sn key is absent, so all such segments share one entry.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If parsing failed, sn is still null, and LinkedHashMap accepts null as a single key.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        Log.d(TAG, "printResult::" + resultBuffer.toString());
        // Rebuilt in full from the map on every segment, so it always holds the whole text so far
        // and is read in onResult once isLast is true.
        mCurSpeechTxt = resultBuffer.toString();
    }


}
