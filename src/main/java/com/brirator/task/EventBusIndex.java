/*
 * Gives EventBus a prebuilt table of subscriber methods, so it can find the handlers of
 * TaskManager and SkuListManager without scanning their classes. A static initializer fills one
 * map, keyed by subscriber class, once when the class loads, and getSubscriberInfo only reads it
 * afterwards. Each entry names a handler method, its event type and its thread mode, and these
 * must match the real method signatures.
 */
package com.brirator.task;

import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.task.init.event.ReqInitEvent;
import com.brirator.task.init.event.ReqInitResultEvent;
import com.brirator.task.realname.event.RealNameEvent;
import com.brirator.task.thirdlogin.event.ThirdAccountResultEvent;
import com.brirator.task.tmpuser.event.TmpUserEvent;
import com.brirator.task.ttx.SkuListManager;
import com.brirator.task.ttx.event.CreateOrderEvent;
import com.brirator.task.ttx.event.OrderVerifyEvent;
import com.brirator.task.ttx.event.QueryOrderStatusEvent;
import com.brirator.task.ttx.event.QuerySkusEvent;
import com.brirator.task.ttx.event.QuerySkusResultEvent;
import com.brirator.task.ttx.event.TtxLimitEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only in the static block below and only read afterwards, so lookups need no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The boolean asks EventBus to check superclasses too. The two realNameEvent entries are
        // overloads told apart by event type. The onThirdLoginResultEvent entry omits a thread
        // mode, so the POSTING default applies, which matches its annotation.
        putIndex(new SimpleSubscriberInfo(com.brirator.task.TaskManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLifecycleEvent", LifecycleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("initSuccess", ReqInitResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onThirdLoginResultEvent", ThirdAccountResultEvent.class),
            new SubscriberMethodInfo("realNameEvent", RealNameEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("realNameEvent", TmpUserEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCreateOrderEvent", CreateOrderEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPayLimitEvent", TtxLimitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVerifyEvent", OrderVerifyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQuerySkusEvent", QuerySkusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onQueryOrderStatusEvent", QueryOrderStatusEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onInitEvent", ReqInitEvent.class, ThreadMode.MAIN),
        }));

        // SkuListManager has a single handler, for the sku query result.
        putIndex(new SimpleSubscriberInfo(com.brirator.task.ttx.SkuListManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("querySkusList", QuerySkusResultEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys by subscriber class, so a second entry for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not in the map give null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
