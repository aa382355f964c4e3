package com.nordavo.anchor.sdk;

import android.util.Log;

import com.nordavo.anchor.Utils;
import com.brirator.sdk.LySDKManager;

public class ChannelSdkManager extends BaseSdkManager {
	public static ChannelSdkManager gInstance = null;
	protected static String TAG = ChannelSdkManager.class.getSimpleName();
	boolean isChannelSdkOk = false;
	boolean isUnityOk = false;

	/**
	 * Created on first call; every later call returns the same instance, so both init flags below
	 * live in one object.
	 */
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

	public void channelSdkInitFinish()
	{
		Log.d(TAG, "渠道SDK准备好了！！");
		isChannelSdkOk = true;
		// Channel SDK and Unity may finish in either order; each side runs this check, so the
		// later of the two triggers the Unity notification.
		checkAllInitState();
	}

	public boolean isChannelSdkInitFinish()
	{
		return isChannelSdkOk;
	}

	public void unityInitFinish(String params)
	{
		Log.d(TAG, "Unity准备好了！！");
		isUnityOk = true;
		// The SDK is told the game is ready as soon as Unity finishes, whether or not the channel
		// SDK has finished.
		LySDKManager.getInstance().onGameReady();
		checkAllInitState();
	}

	public boolean isUnityInitFinish()
	{
		return isUnityOk;
	}


	/**
	 * Sends "AllInitFinish" only when both flags are set. The flags are never reset, so any later
	 * call to either finish method sends it again.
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

	public void login(String Id) {
		ChannelSdk.reqSdkLogin(Id);
	}

	public void switchAccount(String Id) {
		ChannelSdk.reqSdkSwitchAccount();
	}

	public void logout(String Id) {
		ChannelSdk.reqSdkLogout(Id);
	}

	public void notifyCreateRoleSuc(String Id) {
		ChannelSdk.notifyCreateRoleSuc(Id);
	}

	public void notifyLoginServerSuc(String Id) {
		ChannelSdk.notifyLoginServerSuc(Id);
	}

	public void notifyRoleLvlUpSuc(String Id) {
		ChannelSdk.notifyRoleLvlUpSuc(Id);
	}

	public void notifyCommonSuc(String s1, String s2, String s3) {
		ChannelSdk.notifyCommonSuc(s1, s2, s3);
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

	public void openSdkUserUI(String s) {
		ChannelSdk.openSdkUserUI(s);
	}

	public void checkSdkAuthorize(String s) {
		ChannelSdk.checkSdkAuthorize(s);
	}

	public void share(String s) {
		ChannelSdk.share(s);
	}

	public String getSdkInfo(String Id) {
		return ChannelSdk.getSdkInfo();
	}

	public void jumpBrowserWebView(String s) {
		ChannelSdk.jumpBrowserWebView(s);
	}

	public void openSDKUIBrowser(String s) {
		ChannelSdk.openSDKUIBrowser(s);
	}

	public void openWebView(String s) {
		ChannelSdk.openWebView(s);
	}

	public void hideWebView(String s) {
		ChannelSdk.hideWebView(s);
	}

	public void closeWebView(String s) {
		ChannelSdk.closeWebView(s);
	}

	public String getIsShowJoinQQGroup(String s) {
		return ChannelSdk.getIsShowJoinQQGroup();
	}

	public String getJoinQQGroup(String s) {
		return ChannelSdk.getJoinQQGroup();
	}

	public boolean checkPermission(String s)
	{
		return ChannelSdk.checkPermission(s);
	}

	public void checkAndRequestPermission(String s1, String s2, String s3,String s4,String s5,String s6,String s7) {
		ChannelSdk.checkAndRequestPermission(s1, s2, s3, s4, s5, s6, s7);
	}

	/**
	 * 达成成就
	 */
	public void reachAchievement(String s) {
		ChannelSdk.reachAchievement(s);
	}
}
