/*
 * Holds the closing activity's name, which stays null until setActivityName is called; one setter
 * and one getter are its whole behaviour.
 */
package com.brirator.core.common.event;

/**
 * 网页界面关闭事件
 * <p>
 * Posted by BaseWebView when the page is closed; activityName is the closing activity's
 * toString(), which LySDKManager matches against "DefaultWebView". Not an SdkEvent, so it carries
 * no event type.
 */
public class WebViewCloseEvent {
    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
