/*
 * Keeps floating DialogWebView panels keyed by tag over an activity's decor view, all inside one
 * transparent RelativeLayout container held by the singleton. show creates the container and a
 * panel on first use and otherwise only makes the tagged panel visible. hide only makes a panel
 * gone, while close destroys panels and removes the container once none remain. The container
 * belongs to one activity, so showing on a different activity first closes every panel.
 */
package com.brirator.widget.webview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirator.core.entrance.bean.WebViewLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来管理web弹框
 */
public class DialogWebViewManager {

    /**
     * Maps tag to panel; a tag is present exactly while its panel is attached to parentView.
     */
    private Map<String, DialogWebView> dialogMap = new HashMap();

    /**
     * The holder class creates the instance lazily on the first getInstance, and JVM class
     * initialization makes that creation happen once.
     */
    private static class DialogWebViewManagerHolder {
        private static final DialogWebViewManager DIALOGWEBVIEWMANAGER = new DialogWebViewManager();
    }

    public static DialogWebViewManager getInstance() {

        return DialogWebViewManagerHolder.DIALOGWEBVIEWMANAGER;
    }

    /**
     * Null whenever no panel exists; created in show and cleared in close.
     */
    private RelativeLayout parentView;

    public void show(Activity activity, WebViewLocation webViewLocation, String tag, String loadUrl) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // 容器属于之前的界面时，先关闭其上的web弹框，容器随之移除，再在当前界面上新建
        if (parentView != null && parentView.getContext() != activity) {
            close(dialogMap.keySet().toArray(new String[0]));
        }
        if (parentView == null) {
            parentView = new RelativeLayout(activity);
            parentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parentView.setBackgroundColor(Color.TRANSPARENT);
            // Kept non-clickable so the full-screen container itself does not consume touches
            // outside the panels.
            parentView.setClickable(false);
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            contentView.addView(parentView);
        }
        DialogWebView webView;
        // An existing tag reuses its panel as is: show(a, loc2, "x", url2) after show(a, loc1,
        // "x", url1) only makes the first panel visible again, ignoring loc2 and url2.
        if (!dialogMap.containsKey(tag)) {
            webView = new DialogWebView(activity);
            // Width and height come from the location, and start X/Y become left/top margins,
            // placing the panel's top-left corner at that point in the container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(webViewLocation.getWidth(), webViewLocation.getHeight());
            layoutParams.leftMargin = webViewLocation.getStartX();
            layoutParams.topMargin = webViewLocation.getStartY();
            webView.setLayoutParams(layoutParams);
            webView.loadUrl(loadUrl);
            parentView.addView(webView);
            dialogMap.put(tag, webView);
        } else {
            webView = dialogMap.get(tag);
        }
        webView.setVisibility(View.VISIBLE);
    }

    public void hide(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        DialogWebView webView = dialogMap.get(tag);
        if (webView != null) {
            // Gone rather than removed, so the panel keeps its page and a later show displays it
            // again without reloading.
            webView.setVisibility(View.GONE);
        }
    }


    public void close(String[] tags) {

        if (tags == null || tags.length <= 0) {
            return;
        }
        for (int i = 0; i < tags.length; i++) {
            String tag = tags[i];
            // Tags not in the map are skipped.
            DialogWebView webView = dialogMap.remove(tag);
            if (webView != null) {
                // 获得父布局
                ViewGroup parent = (ViewGroup) webView.getParent();
                // 从父布局中移除webView
                parent.removeView(webView);
                webView.destroy();
            }
        }

        // Once the last panel is gone the container is detached from the decor view and nulled, so
        // the next show builds a fresh one.
        if (dialogMap.size() <= 0 && parentView != null) {
            parentView.removeAllViews();
            // 获得父布局
            ViewGroup contentView = (ViewGroup) parentView.getParent();
            // 从父布局中移除容器
            contentView.removeView(parentView);
            parentView = null;
        }
    }

}
