/*
 * Precomputed EventBus subscriber index listing the subscriber methods of LySDKLifecycel and
 * LySDKManager, so EventBus can look them up by class. The static block fills the map once at
 * class load, and getSubscriberInfo only reads it.
 */
package com.brirator.sdk;

import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.WebViewCloseEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.task.thirdlogin.event.SdkAccountEvent;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check superclass index entries for this subscriber.
        putIndex(new SimpleSubscriberInfo(LySDKLifecycel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("appLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LySDKManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSdkAccountEvent", SdkAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkEvent", SdkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginResult", SdkAccountResultEvent.class, ThreadMode.POSTING, 1, false),
            new SubscriberMethodInfo("onWebViewClose", WebViewCloseEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // A second entry for the same class would replace the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not listed above gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
