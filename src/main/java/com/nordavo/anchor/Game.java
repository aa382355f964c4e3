/*
 * Game is the Unity player activity that connects LySDKManager to the Android lifecycle and passes
 * its callbacks on to ChannelSdk. onCreate registers the activity class with the SDK and, on API
 * 28 and above, requests full screen. It then runs the superclass setup and starts SDK init with a
 * listener. Most of the game setup happens only in onInitSuccess: notch detection, XunFeiSdk, the
 * headset receiver, and the channel init-finish signal. The other lifecycle overrides call super
 * and then forward to the SDK or to ChannelSdkManager's game timer. Memory and configuration
 * events go to Unity through Utils.callUnityFun.
 */
package com.nordavo.anchor;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nordavo.anchor.sdk.ChannelSdk;
import com.nordavo.anchor.sdk.ChannelSdkManager;
import com.nordavo.anchor.sdk.XunFeiSdk;
import com.brirator.core.common.constant.UiViewAction;
import com.brirator.core.entrance.listener.SdkListener;
import com.brirator.sdk.LySDKManager;
import com.brirator.widget.loading.LoadingDialog;
import com.unity3d.player.UnityPlayerActivity;

public class Game extends UnityPlayerActivity {

    private static String TAG = Game.class.getSimpleName();
    /**
     * Stays null until SDK init succeeds and registration works, and is set back to null if
     * registration throws. onDestroy relies on this to decide whether to unregister.
     */
    private NoisyAudioStreamReceiver headsetPlugReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Both SDK calls here run before super.onCreate, so they happen before the Unity
        // superclass does its own setup.
        LySDKManager.getInstance().setGameActivityClazz(this.getClass());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            LySDKManager.getInstance().requestFullScreen(this);
        }

        super.onCreate(savedInstanceState);

        // Each callback turns an SDK result into a ChannelSdk status code: 1 for success, 0 for
        // failure, and 2 only for a cancelled share.
        LySDKManager.getInstance().init(this, new SdkListener() {
            @Override
            public void onInitSuccess() {
                LoadingDialog.hiddenDialog();
                Log.d(TAG, "初始化成功");
                ChannelSdkManager.getInstance().setGameStartTime("");
                // Receives the activity itself rather than the application context, because the
                // notch code casts its argument to Activity.
                NotchActivity.onCreate(Game.this);
                XunFeiSdk.onCreate();
                // Registered only on a successful init, so a failed init leaves
                // headsetPlugReceiver null.
                _registerHeadsetPlugReceiver();
                ChannelSdkManager.getInstance().channelSdkInitFinish();
            }

            @Override
            public void onInitFail(int code, String str) {
                // On failure only the dialog is hidden. No notch detection, receiver or
                // channelSdkInitFinish takes place.
                LoadingDialog.hiddenDialog();
                Log.d(TAG, "初始化失败");
            }

            @Override
            public void onLogin(String gmSign, String token, String nickname) {
                Log.d(TAG, "账号登录成功");
                // The callback gives (gmSign, token, nickname), but ChannelSdk receives nickname
                // second and token third.
                ChannelSdk.onSdkLogin(gmSign, nickname, token);
            }

            @Override
            public void onLoginFail(int code, String str) {
                Log.d(TAG, "账号登录失败");
                // A login failure reports three empty strings in place of real credentials.
                ChannelSdk.onSdkLogin("", "", "");
            }

            @Override
            public void onUiViewClose(UiViewAction uiViewAction) {
                // Closing the account center is only logged. Closing any other view shows a long
                // toast with that view's action name.
                if (uiViewAction.getActionName().equals(UiViewAction.ACCOUNT_CENTER.getActionName())){
                    Log.d(TAG, "用户中心页面关闭" + uiViewAction.getActionName());
                } else {
                    Toast.makeText(Game.this.getApplicationContext(), "其他页面关闭" + uiViewAction.getActionName(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLogoutSuccess() {
                Log.d(TAG, "账号登出成功");
                ChannelSdk.onSdkLogout(1);
            }

            @Override
            public void onLogoutFail() {
                Log.d(TAG, "账号登出失败");
                ChannelSdk.onSdkLogout(0);
            }

            @Override
            public void onExit(boolean isExit) {
                if (isExit){
                    Log.d(TAG, "用户确定退出游戏");
                    ChannelSdk.onSdkExit(1);
                } else {
                    Log.d(TAG, "用户确定继续玩游戏");
                    ChannelSdk.onSdkExit(0);
                }
            }

            @Override
            public void onPaySuccess(String orderId) {
                Log.d(TAG, "支付成功");
                // A successful payment passes code -1 and an empty message, since there is no
                // error to report.
                ChannelSdk.onSdkPay(1, orderId, -1, "");
            }

            @Override
            public void onPayFail(String orderId, int code, String message) {
                Log.d(TAG, "支付失败");
                ChannelSdk.onSdkPay(0, orderId, code, message);
            }

            @Override
            public void onShareSuccess() {
                Log.d(TAG, "分享成功（qq微信分享 无法获取到是否成功，代码逻辑没问题，都按照成功处理）");
                ChannelSdk.onShare(1);
            }

            @Override
            public void onShareCancel() {
                Log.d(TAG, "取消分享");
                // Share status codes are 1 for success, 2 for cancel and 0 for error.
                ChannelSdk.onShare(2);
            }

            @Override
            public void onShareError() {
                Log.d(TAG, "分享失败");
                ChannelSdk.onShare(0);
            }
        });
    }

    // 将之前activity的生命周期调用交给sdk管理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each forwarding override calls super first and then gives the same arguments to the SDK
        // with this activity.
        LySDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //兼容sdk的动态权限申请
        LySDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //获取屏幕的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The left operand is a String, so the char '-' is appended as text. For example, 1080 by
        // 2340 gives "1080-2340-1".
        String param = dm.widthPixels + "-" + dm.heightPixels + '-' + "1";
        Utils.callUnityFun("OnScreenDpChanged", param);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //兼容sdk的窗口焦点变化接口
        LySDKManager.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //兼容sdk处理后退按键
                LySDKManager.getInstance().onBackPressed(this);
                // The back key goes only to the SDK. Returning false skips super.onKeyDown and
                // tells the framework the event was not consumed.
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Listens for ACTION_HEADSET_PLUG broadcasts. Any Throwable during registration leaves the
     * field null, so onDestroy skips unregistering.
     */
    private void _registerHeadsetPlugReceiver() {
        try {
            headsetPlugReceiver = new NoisyAudioStreamReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetPlugReceiver, intentFilter);
        } catch (Throwable e) {
            headsetPlugReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the channel game timer here, and onResume restarts it.
        ChannelSdkManager.getInstance().pauseGameTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChannelSdkManager.getInstance().resumeGameTime();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //兼容sdk的重启生命周期
        LySDKManager.getInstance().onRestart(this);

    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        //兼容sdk处理其他活动向原生活动post消息或数据
        LySDKManager.getInstance().onNewIntent(this, newIntent);
    }

    @Override
    protected void onDestroy() {
        if(headsetPlugReceiver != null){
            // Unregisters before super.onDestroy, while the activity is still a valid receiver
            // owner.
            unregisterReceiver(headsetPlugReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Utils.callUnityFun("OnLowMemoryHandler","onLowMemory");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Unity receives the trim level as a decimal string, so level 20 becomes "20". onLowMemory
        // sends the literal "onLowMemory" to the same handler.
        Utils.callUnityFun("OnLowMemoryHandler",""+level);
    }
}
