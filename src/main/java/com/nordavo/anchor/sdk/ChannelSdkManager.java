/*
 * Keeps one shared manager that forwards game requests to the static ChannelSdk methods and
 * returns their results unchanged. It tracks two readiness flags, one for the channel SDK and one
 * for Unity. Each readiness callback sets its own flag and then runs the same check, which tells
 * Unity "AllInitFinish" once both flags are true. The Unity callback also tells LySDKManager that
 * the game is ready.
 */
package com.nordavo.anchor.sdk;

import android.util.Log;

import com.nordavo.anchor.Utils;
import com.brirator.sdk.LySDKManager;

public class ChannelSdkManager extends BaseSdkManager {
	/**
	 * Created lazily on the first getInstance call and kept for all later calls, so every caller
	 * shares the same readiness flags.
	 */
	public static ChannelSdkManager gInstance = null;
	protected static String TAG = ChannelSdkManager.class.getSimpleName();
	/**
	 * Starts false and is only ever set to true, never reset, by the code in this class.
	 */
	boolean isChannelSdkOk = false;
	boolean isUnityOk = false;

	public static ChannelSdkManager getInstance(){
		if(gInstance == null){
			gInstance = new ChannelSdkManager();
		}
		return gInstance;
	}

	@Override
	public String getGameInfo(String params) {
		return ChannelSdk.getGameInfo();
	}

	@Override
	public void restartApplication(String params) {
		ChannelSdk.restartApplication();
	}

	/**
	 * Either side may finish first; whichever readiness callback arrives second is the one that
	 * triggers the AllInitFinish message.
	 */
	public void channelSdkInitFinish()
	{
		Log.d(TAG, "渠道SDK准备好了！！");
		isChannelSdkOk = true;
		checkAllInitState();
	}

	public boolean isChannelSdkInitFinish()
	{
		return isChannelSdkOk;
	}

	/**
	 * LySDKManager is told the game is ready before the combined check, so it hears of Unity
	 * readiness even while the channel SDK is still pending.
	 */
	public void unityInitFinish(String params)
	{
		Log.d(TAG, "Unity准备好了！！");
		isUnityOk = true;
		LySDKManager.getInstance().onGameReady();
		checkAllInitState();
	}

	public boolean isUnityInitFinish()
	{
		return isUnityOk;
	}


	/**
	 * Because neither flag is ever cleared, any later call to either readiness callback sends
	 * AllInitFinish to Unity again.
	 */
	public void checkAllInitState()
	{
		if(isChannelSdkInitFinish() && isUnityInitFinish())
		{
			Log.d(TAG, "一切都准备好了！！");
			Utils.callUnityFun("AllInitFinish", "");
		}
	}

	public String getChannelData(String key) {
		return ChannelSdk.getChannelData(key);
	}

	public void login(String jsonString) {
		ChannelSdk.reqSdkLogin(jsonString);
	}

	public void switchAccount(String Id) {
		ChannelSdk.reqSdkSwitchAccount();
	}

	public void logout(String unityRole) {
		ChannelSdk.reqSdkLogout(unityRole);
	}

	public void notifyCreateRoleSuc(String unityRole) {
		ChannelSdk.notifyCreateRoleSuc(unityRole);
	}

	public void notifyLoginServerSuc(String unityRole) {
		ChannelSdk.notifyLoginServerSuc(unityRole);
	}

	public void notifyRoleLvlUpSuc(String unityRole) {
		ChannelSdk.notifyRoleLvlUpSuc(unityRole);
	}

	public void notifyCommonSuc(String eventId, String eventName, String unityData) {
		ChannelSdk.notifyCommonSuc(eventId, eventName, unityData);
	}

	public String getIsBranch(String Id) {
		return ChannelSdk.getIsBranch();
	}

	public void pay(String paramsStr) {
		ChannelSdk.reqSdkPay(paramsStr);
	}

	public String hasUserCenter(String paramsStr) {
		return ChannelSdk.hasUserCenter();
	}

	public void openSdkUserUI(String unityRole) {
		ChannelSdk.openSdkUserUI(unityRole);
	}

	public void checkSdkAuthorize(String permissionStr) {
		ChannelSdk.checkSdkAuthorize(permissionStr);
	}

	public void share(String unityData) {
		ChannelSdk.share(unityData);
	}

	public String getSdkInfo(String Id) {
		return ChannelSdk.getSdkInfo();
	}

	public void jumpBrowserWebView(String unityData) {
		ChannelSdk.jumpBrowserWebView(unityData);
	}

	public void openSDKUIBrowser(String unityData) {
		ChannelSdk.openSDKUIBrowser(unityData);
	}

	public void openWebView(String unityData) {
		ChannelSdk.openWebView(unityData);
	}

	public void hideWebView(String unityData) {
		ChannelSdk.hideWebView(unityData);
	}

	public void closeWebView(String unityData) {
		ChannelSdk.closeWebView(unityData);
	}

	public String getIsShowJoinQQGroup(String s) {
		return ChannelSdk.getIsShowJoinQQGroup();
	}

	public String getJoinQQGroup(String s) {
		return ChannelSdk.getJoinQQGroup();
	}

	public boolean checkPermission(String permission)
	{
		return ChannelSdk.checkPermission(permission);
	}

	/**
	 * All seven strings reach ChannelSdk in the same order, with nothing checked or changed here.
	 */
	public void checkAndRequestPermission(String permission, String title, String message,String submit,String cancel,String success,String failed) {
		ChannelSdk.checkAndRequestPermission(permission, title, message, submit, cancel, success, failed);
	}

	/**
	 * 达成成就
	 */
	public void reachAchievement(String unityData) {
		ChannelSdk.reachAchievement(unityData);
	}
}
