/*
 * Gives EventBus a prebuilt table of subscriber methods, so it can find the handlers of
 * AppEventsManager without scanning that class by reflection. The static block fills the map once,
 * when the class loads, and getSubscriberInfo only reads it. Any class not listed here gets null.
 */
package com.brirator.appevents;

import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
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

        // The flag true tells EventBus to also check superclasses. Four handlers run on the main
        // thread. onSdkAccountResultEvent runs on the posting thread with priority 3 and is not
        // sticky.
        putIndex(new SimpleSubscriberInfo(AppEventsManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkEvent", SdkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateRoleInfoEvent", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAppEventsEvent", AppEventsEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSdkAccountResultEvent", SdkAccountResultEvent.class, ThreadMode.POSTING, 3, false),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Entries are keyed by subscriber class, so registering the same class twice replaces the
        // earlier entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
