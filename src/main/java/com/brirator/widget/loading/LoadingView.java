/*
 * Loading indicator that inflates the lydialog_load layout and cycles through four dots in order.
 * Every 300 ms, a Timer thread posts to the activity's UI thread to colour one dot orange and turn
 * the previous one grey. The timer starts in the constructor and runs until onDestroy cancels it.
 */
package com.brirator.widget.loading;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brirator.widget.PixelationImageView;
import com.brirator.widget.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * loading的UI
 * 
 */
public class LoadingView extends LinearLayout {

    Activity activity;
    View parentView;
    private Timer timer;
    int lastPoint = -1;
    int timeClock = 0;

    public LoadingView(Activity context) {
        super(context);
        this.activity = context;
        parentView = LayoutInflater.from(context).inflate(R.layout.lydialog_load, null, false);
        int[] ids = {R.id.load_iv1, R.id.load_iv2, R.id.load_iv3, R.id.load_iv4};
        createTimer(ids);
        addView(parentView);
        setBackgroundResource(android.R.color.transparent);
        setGravity(Gravity.CENTER);
    }

    private void createTimer(final int[] pointIds) {
        // Guards against starting a second timer. The constructor calls this once after inflation,
        // so parentView is already set.
        if (timer != null || parentView == null) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int curClock = timeClock++;
                        // With four ids, ticks 0 to 4 pick dots 0, 1, 2, 3, 0. lastPoint starts at
                        // -1, so the first tick greys nothing.
                        int curPoint = curClock % pointIds.length;
                        PixelationImageView curPointView = parentView.findViewById(pointIds[curPoint]);
                        if (curPointView == null) {
                            return;
                        }
                        curPointView.setBackgroundResource(R.drawable.lypng_load_orange);

                        if (lastPoint >= 0) {
                            PixelationImageView lastPonitView = parentView.findViewById(pointIds[lastPoint]);
                            // If the previous dot view is missing, the method returns before
                            // lastPoint is advanced.
                            if (lastPonitView == null) {
                                return;
                            }
                            lastPonitView.setBackgroundResource(R.drawable.lypng_load_grey);
                        }
                        lastPoint = curPoint;
                    }
                });

            }
        }, 0, 300);
    }

    private void closeTimer() {
        if (timer != null) {
            // Timer.cancel discards the scheduled task, and nulling the field lets onDestroy be
            // called more than once.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Must be called to cancel the timer, which otherwise keeps running. LoadingDialog calls it
     * from the window's dismiss callback and when it hides the dialog.
     */
    public void onDestroy() {
        closeTimer();
    }
}
