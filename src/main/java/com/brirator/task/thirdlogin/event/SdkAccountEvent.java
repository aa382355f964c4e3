/*
 * An SdkEvent that carries the Activity and platform for a third-party account call. Both are set
 * after construction and are null until their setters run. platformDef is package-private, so
 * classes in this package may also write it directly.
 */
package com.brirator.task.thirdlogin.event;

import android.app.Activity;

import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.PlatformDef;
import com.brirator.core.common.event.SdkEvent;

/**
 * 调用第三方登录的事件
 */
public class SdkAccountEvent extends SdkEvent {

	private Activity currentActivity;
	PlatformDef platformDef;
	public SdkAccountEvent(EventType eventType) {
		super(eventType);
	}

	public PlatformDef getPlatformDef() {
		return platformDef;
	}

	public void setPlatformDef(PlatformDef platformDef) {
		this.platformDef = platformDef;
	}

	public void setCurrentActivity(Activity val) {
		currentActivity = val;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

}
