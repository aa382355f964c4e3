/*
 * Instance wrapper that exposes BaseSdk's static helpers and XunFeiSdk's speech calls as methods
 * on an object. Most methods take a String they ignore and pass nothing on. Each one forwards its
 * call and returns the static result unchanged, except getGameDeltaTime, which converts its int.
 * Timer and cache state lives in BaseSdk's static fields, so all instances share it.
 */
package com.nordavo.anchor.sdk;

public class BaseSdkManager {

    protected static String TAG = BaseSdkManager.class.getSimpleName();
    public void launchUrlDetail(String webUrl)
    {
        BaseSdk.launchUrlDetail(webUrl);
    }

    public String getGameInfo(String paramstring) {
        return BaseSdk.getGameInfo();
    }
    public String androidNotchInfo(String paramstring)
    {
        return BaseSdk.onNotchInfo();
    }

    public String androidRealMetrics(String paramstring)
    {
        return BaseSdk.getRealMetrics();
    }

    public void restartApplication(String paramstring)
    {
        BaseSdk.restartApplication();
    }

    public void closeApplication(String paramstring)
    {
        BaseSdk.closeApplication();
    }

    public void copyTextToClipboard(String text)
    {
        BaseSdk.copyTextToClipboard(text);
    }

    public String getTextFromClipboard(String paramstring)
    {
        return BaseSdk.getTextFromClipboard();
    }

    public String getUniqueId(String paramstring) {
        return BaseSdk.getUniqueId();
    }

    public String getHeadphoneState(String paramstring) {
        return BaseSdk.getHeadphoneState();
    }

    public String getCpuName(String paramstring)
    {
        return BaseSdk.getCpuName();
    }

    public String isHarmonyOs(String paramstring)
    {
        return BaseSdk.isHarmonyOs();
    }

    public String getHarmonyVersion(String paramstring)
    {
        return BaseSdk.getHarmonyVersion();
    }

    public String isSimulator(String paramstring)
    {
        return BaseSdk.isSimulator();
    }

    /**
     * Unlike most methods here, pause and resume take no argument.
     */
    public void pauseGameTime()
    {
        BaseSdk.pauseGameTime();
    }
    public void resumeGameTime()
    {
        BaseSdk.resumeGameTime();
    }
    public void setGameStartTime(String paramstring)
    {
        BaseSdk.setGameStartTime();
    }

    /**
     * The int becomes its decimal string, e.g. 7000 ms gives "7000".
     */
    public String getGameDeltaTime(String paramstring)
    {
        return  BaseSdk.getGameDeltaTime() +"";
    }

    /**
     * opt is forwarded, not ignored: it chooses which memory figure comes back.
     */
    public long getMemorySize(String opt)
    {
        return  BaseSdk.getMemorySize(opt);
    }

    public long getFreeDiskSpaceMB(String paramstring)
    {
        return  BaseSdk.getFreeDiskSpaceMB();
    }

    /**
     * The six handler names go to XunFeiSdk.registerXunfeiLuaFunc in the same order.
     */
    public void registerXunfeiLuaFunc(String handlerBeginOfSpeech, String handlerErrorFunc, String handlerEndOfSpeech, String handlerResultFunc, String handlerVolumeChange, String handlerEventFunc)
    {
        XunFeiSdk.registerXunfeiLuaFunc(handlerBeginOfSpeech,handlerErrorFunc,handlerEndOfSpeech,handlerResultFunc,handlerVolumeChange,handlerEventFunc);
    }

    /**
     * The path is handed to XunFeiSdk.setXunFeiPath as given.
     */
    public void setXunFeiAudioPath(String AudioPath)
    {
        XunFeiSdk.setXunFeiPath(AudioPath);
    }

    /**
     * The record file name and recognizer settings go straight to XunFeiSdk; nothing here checks
     * them.
     */
    public void startSpeechRecognizer(String fileName, String timeout, String language, String sampleRate, String pointEnable, String vadbos, String vadeos)
    {
        XunFeiSdk.startSpeechRecognizer(fileName,timeout,language,sampleRate,pointEnable,vadbos,vadeos);
    }
    /**
     * The argument is ignored; stop and cancel forward with no parameters.
     */
    public void stopSpeechRecognizer(String paramstring)
    {

        XunFeiSdk.stopSpeechRecognizer();
    }

    public void cancelSpeechRecognizer(String paramstring)
    {

        XunFeiSdk.cancelSpeechRecognizer();
    }
}
