/*
 * Reads the display's real pixel size, system bars included, and reports it as if the device were
 * in landscape. getScreenWidth returns the longer side and getScreenHeight the shorter, and each
 * returns a fixed fallback if reading the metrics throws.
 */
package com.brirator.widget.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class UIConfig {

    public static final int DESIGN_SCREEN_HEIGHT = 1236;

    public static int getScreenWidth(Context context) {
        // Returned unchanged when any step below throws, for example when the context is null.
        int screenWidth = 1920;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // Example: a portrait 1080x2340 display gives width 1080 and height 2340, so 2340 is
            // returned.
            if (screenWidth <= screenHeight) {
                screenWidth = screenHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        int screenHeight = 1080;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            int screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            // Example: for 1080x2340 this returns 1080, so the two methods give a consistent
            // landscape pair.
            if (screenHeight > screenWidth) {
                screenHeight = screenWidth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

}
