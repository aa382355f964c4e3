/*
 * Supplies EventBus with a prebuilt table of subscriber methods for two manager classes, so
 * registering them does not need a reflective scan for annotated methods. The static block fills a
 * map keyed by subscriber class once, through putIndex, and getSubscriberInfo only reads that map
 * afterwards.
 */
package com.brirator.qy;

import com.brirator.core.common.event.exit.ExitGameEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.pay.SdkPayEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
import com.brirator.core.common.event.share.ShareEvent;
import com.brirator.core.common.event.splash.SplashEvent;
import com.brirator.core.common.event.uiaction.UiViewEvent;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.thirdlogin.event.SdkAccountEvent;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountEvent;
import com.brirator.task.ttx.event.CreateOrderResultEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Takes effect only when an instance is handed to an EventBus builder's addIndex, after which the
 * bus asks it about every class that registers.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Written only during class initialization, which the JVM completes before any thread can use
     * the class, so later reads need no lock.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check the subscriber info of superclasses.
        putIndex(new SimpleSubscriberInfo(QYGameTtxManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("xiaomiPay", SdkPayEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("createOrderEvent", CreateOrderResultEvent.class, ThreadMode.MAIN),
        }));

        // Each name string must match a method declared on the class that takes exactly the listed
        // event type, so renaming a handler or changing its parameter means editing this table
        // too. All of these handlers run on the main thread except sdkAccountResult, which runs
        // synchronously on the posting thread with the highest possible priority. Entries without
        // explicit values use priority 0 and are not sticky.
        putIndex(new SimpleSubscriberInfo(QYGameManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("splashEvent", SplashEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initEvent", ReqInitResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("accountLogin", SdkAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("uiViewAction", UiViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("thirdAccountEvent", ThirdAccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sdkAccountResult", SdkAccountResultEvent.class, ThreadMode.POSTING, Integer.MAX_VALUE, false),
            new SubscriberMethodInfo("gameExit", ExitGameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("roleInfo", UpdateRoleInfoEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("shareEvent", ShareEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // One entry per subscriber class. Indexing the same class again replaces the earlier
        // entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // null means the class is not indexed here, and EventBus falls back to its own method
        // lookup.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Lookup uses the exact class, so a subclass of either manager finds no entry here and
        // gets null.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
