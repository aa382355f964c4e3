/*
 * Shows a full-screen splash image over an activity's decor view and steps through the levels of
 * its background drawable. It removes the splash once the game is ready and a minimum time has
 * passed, or once a hard time limit is reached. All state is static, so only one splash exists at
 * a time: create can run early with show called later, and show creates the view if needed. A 100
 * ms tick posted on RunnableHandler advances the frame and checks the timers. closeSplash fades
 * the view out over 200 ms, detaches it, then calls the listener or, if none is set, posts a
 * SplashResultEvent.
 */
package com.brirator.core.app;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.splash.SplashResultEvent;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.RunnableHandler;

public class SplashView extends ImageView {

    /**
     * Both miniTime and timeLimit are overwritten by show() depending on the number of frames.
     */
    private static int miniTime = 1000; //最小闪屏时间
    private static int timeLimit = 20000; //最大闪屏时间
    private static int curTime; //闪屏当前时间
    private static boolean gameReady = false; //游戏是否加载完成
    private static SplashView splashView; //闪屏view
    /**
     * Milliseconds each background level is shown.
     */
    private static int showTime = 1000;
    private static SplashFinishListener splashFinishListener;
    /**
     * Guards the fade-out updates, which read and clear splashView.
     */
    private static Object lock = new Object();


    /**
     * Can be called before or during the splash. The next tick reads the flag.
     */
    public static void onGameReady() {
        gameReady = true;
        LyLog.d("游戏加载完成");
    }

    /**
     * 显示闪屏
     * @param activity
     */
    public static void showSplashView(Activity activity,SplashFinishListener listener) {
        // Replaces any listener set earlier.
        splashFinishListener = listener;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        show(root,activity);
    }

    public static void createSplashView(Activity activity,SplashFinishListener listener){
        splashFinishListener=listener;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        create(root,activity);
    }

    /**
     * Keeps the listener given to createSplashView.
     */
    public static void showCreatedSplashView(Activity activity){
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        show(root,activity);
    }

    private static void create(ViewGroup root,Context context){
        splashView = new SplashView(context);
        splashView.setBackgroundResource(ResourceUtil.findDrawableIdByName("launch_screens"));
        // The tag holds the level currently applied to the background, starting at 1.
        splashView.setTag(1);
        splashView.getBackground().setLevel(1);
        root.addView(splashView);
    }

    private static void show(ViewGroup root,Context context) {
        //如果没有提前创建
        if (splashView == null){
            create(root,context);
        }
        Drawable d= splashView.getBackground();
        int count=1;
        try{
            // If the background is not a DrawableContainer, the cast or call throws and count
            // stays 1.
            DrawableContainer.DrawableContainerState s= (DrawableContainer.DrawableContainerState) d.getConstantState();
            count= s.getChildCount();

        }catch (Throwable e){
            e.printStackTrace();
        }
        // Example: 3 frames give miniTime 3 × 1000 = 3000 and timeLimit max(20000, 3000) = 20000.
        // A single frame gives miniTime 600 and timeLimit 30000.
        if(count>1){
            miniTime=count*showTime;
            timeLimit = Math.max(timeLimit, miniTime);
        }else{
            miniTime=600;
            timeLimit=30000;
        }

        // Resets the counter so a repeated show starts timing from zero.
        curTime = 0;
        tick(count);
    }

    public static void tick(final int count) {
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Time is counted in 100 ms steps that match the post delay, not read from a
                // clock.
                curTime += 100;
                int last= (int) splashView.getTag();
                // 最小闪屏时间到，游戏加载完成，关闭闪屏；最大闪屏时间到，关闭闪屏
                if ((curTime >= miniTime && gameReady) || curTime >= timeLimit) {
                    closeSplash();
                } else {
                    // Example: curTime 2100 gives l = 2100 / 1000 + 1 = 3. The level changes only
                    // when l differs from the tag and does not exceed count.
                    int l=curTime / showTime+1;
                    if(l!=last&&l<=count){
                        splashView.setTag(l);
                        splashView.getBackground().setLevel(l);
                    }
                    // Reschedules itself. Ticking stops only on the branch that closes the splash.
                    tick(count);
                }
            }
        }, 100);
    }


    private static void closeSplash() {
        LyLog.d("闪屏关闭了, miniTime:" + miniTime + " timeLimit:" + timeLimit + " curTime:" + curTime + " gameReady:" + gameReady);
        // Without a view, the listener is called at once with no fade, and no event is posted.
        if (splashView != null) {
            ValueAnimator va = ValueAnimator.ofFloat(0, 1f);
            va.setInterpolator(new LinearInterpolator());
            va.setDuration(200);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    synchronized (lock) {
                        float t = (float) animation.getAnimatedValue();
                        // If the view was already removed, the fade is stopped.
                        if (splashView == null) {
                            animation.cancel();
                        } else if (t < 1) {
                            // Alpha falls linearly from 1 to 0 as t rises.
                            splashView.setAlpha(1 - t);
                        } else {
                            animation.cancel();
                            splashView.setAlpha(0);
                            // Removal and the callback run 50 ms later, outside the animation
                            // update.
                            RunnableHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (splashView != null) {
                                        splashView.removeFromParent();
                                        splashView = null;
                                    }
                                    Log.v("LyLog", "闪屏关闭，开始回调");
                                    if (splashFinishListener != null) {
                                        splashFinishListener.onFinish();
                                        // Cleared so the listener is called only once.
                                        splashFinishListener=null;
                                    }else{
                                        SdkEventManager.postEvent(new SplashResultEvent.Builder().build());
                                    }
                                }
                            }, 50);
                        }
                    }
                }
            });
            va.start();
        }else{
            if(splashFinishListener!=null){
                splashFinishListener.onFinish();
                splashFinishListener=null;
            }
        }

    }

    /**
     * Casts getParent() to ViewGroup, so the view must still be attached when this runs.
     */
    private void removeFromParent() {
        setImageDrawable(null);
        ((ViewGroup) (getParent())).removeView(this);
    }

    public SplashView(Context context) {
        super(context);
    }


    public interface SplashFinishListener {
        void onFinish();
    }

}
