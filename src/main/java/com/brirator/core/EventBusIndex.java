/*
 * Supplies EventBus with a prebuilt subscriber index, so the handler methods of two classes can be
 * found without scanning them by reflection. A static block fills a class-keyed map once, when the
 * class loads. getSubscriberInfo then answers each lookup from that map and returns null for any
 * class that was not registered.
 */
package com.brirator.core;

import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.util.permission.PermissionManager;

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
        // The short SubscriberMethodInfo constructor leaves EventBus's defaults in place: the
        // POSTING thread mode, priority 0 and not sticky.
        putIndex(new SimpleSubscriberInfo(PermissionManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("lifecycelResult", LifecycleEvent.class)
        }));
        // This handler runs on the main thread with the highest possible priority, so among
        // LifecycleEvent subscribers it is offered each event first.
        putIndex(new SimpleSubscriberInfo(SdkEventManager.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN, Integer.MAX_VALUE, false)
        }));
    }

    private static void putIndex(SubscriberInfo info) {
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
