/*
 * Precomputed EventBus subscriber index that maps AntiAddictionManager to its seven main-thread
 * handlers, each with its event type. Adding it to the EventBus builder lets the bus find these
 * handlers without scanning the class by reflection.
 */
package com.brirator.antiaddiction;

import com.brirator.antiaddiction.task.heart.event.HeartEvent;
import com.brirator.antiaddiction.task.heart.event.HeartResultEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.realname.event.AllowAntiaddictionEvent;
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

        // Each name and event class must match a @Subscribe method exactly, so renaming a handler
        // means updating its string here. The true argument makes EventBus also look up subscriber
        // info for superclasses.
        putIndex(new SimpleSubscriberInfo(AntiAddictionManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityLife", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initResult", ReqInitResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("allowAntiaddiction", AllowAntiaddictionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginServer", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loginOut", SdkAccountResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("heartEvent", HeartEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("heartReslut", HeartResultEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not in the map, and EventBus then tries other indexes or
        // falls back to finding subscriber methods by reflection.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
