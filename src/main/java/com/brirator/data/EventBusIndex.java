/*
 * Gives EventBus precomputed subscriber metadata for DataManager, so its handlers can be found
 * without scanning annotations at runtime.
 */
package com.brirator.data;

import com.brirator.core.common.event.data.TrackEvent;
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

        // Entries must match DataManager's @Subscribe methods by name, event type, thread mode and
        // priority. The second entry sets priority 2 and non-sticky, and the true flag asks
        // EventBus to check superclasses too.
        putIndex(new SimpleSubscriberInfo(DataManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTrackEvent", TrackEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSdkAccountResultEvent", SdkAccountResultEvent.class, ThreadMode.POSTING, 2, false),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not in the index gets null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
