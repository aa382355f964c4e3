/*
 * Launch screen that goes full screen, lays a drawable named launch_screen behind the window
 * content and shows the clause dialog. Agreeing posts an AgreementEvent, starts the activity
 * answering the com.brirator.action.main action in this package with this intent's extras, and
 * then finishes. Declining calls ContextUtil.exitGame instead. The navigation bar is hidden again
 * when focus returns and on configuration change, and the locale is applied through ResourceUtil
 * both when the base context is attached and on configuration change.
 */
package com.brirator.widget.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.agreement.AgreementEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.widget.proxy.ClauseDialog;

public class SdkLaunchActivity extends Activity {

    private ImageView bgImageView;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //全屏
        ScreenUtil.getInstance(this).requestFullScreen(this);
        ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        super.onCreate(savedInstanceState);
        ContextUtil.setLaunchActivityClazz(SdkLaunchActivity.class);
        //创建一个imageView，并添加到window的最底层
        bgImageView = new ImageView(this);
        bgImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bgImageView.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screen"));
        ((ViewGroup) getWindow().getDecorView()).addView(bgImageView, 0);
        ClauseDialog.showClauseDialog(SdkLaunchActivity.this, new ClauseDialog.ClauseListener() {
            @Override
            public void allowProxy(boolean agree) {
                if (agree) {
                    SdkEventManager.postEvent(new AgreementEvent());//发送同意协议事件
                    //跳转到Main
                    Intent intent = new Intent();
                    intent.setPackage(getPackageName());
                    intent.setAction("com.brirator.action.main");
                    // With CLEAR_TOP, if the target activity already exists in the task, the
                    // activities above it are closed instead of another copy being stacked on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // putExtras(Intent) copies this launch intent's extras, so the main activity
                    // receives the same launch arguments.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    ContextUtil.exitGame();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Losing focus can bring the navigation bar back, so it is hidden again each time the
            // window regains focus.
            ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        }
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ResourceUtil.changeLocale(newBase,null));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenUtil.getInstance(this).hideNavigationBar(getWindow());
        ResourceUtil.changeLocale(this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (bgImageView != null) {
            bgImageView.setImageDrawable(null);
            bgImageView = null;
        }
        super.onDestroy();
    }
}
