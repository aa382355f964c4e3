/*
 * Sets up the SDK's EventBus and lets callers use it before it exists. Subscribers and posted
 * events that arrive before installEventBus are held in two queues. installEventBus builds the
 * default bus from the collected subscriber indexes, then replays those queues in order.
 * initEventListener sets the required call order: load indexes, queue this class's own subscriber,
 * load the channel listeners named in a string resource, then install. The private instance also
 * handles LifecycleEvent at top priority on the main thread, recording the game Activity,
 * switching locale and hiding the navigation bar.
 */
package com.brirator.core.common.event;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.util.ContextUtil;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.LyUtils;
import com.brirator.core.common.util.ResourceUtil;
import com.brirator.core.common.util.ScreenUtil;
import com.brirator.core.common.util.permission.PermissionManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * EventBus 管理
 */

public class SdkEventManager {
    /**
     * 是否准备好了EventBus
     */
    private static Boolean isEventBusPrepared = false;

    private static volatile EventBus mEventBus;
    private static volatile EventBusBuilder mEventBusBuilder;
    /**
     * Subscribers registered while mEventBus is null, kept in arrival order and registered by
     * installEventBus.
     */
    private static List<Object> mSubscribers = new ArrayList<>();
    /**
     * Events posted before the bus is prepared, kept in arrival order and posted by
     * installEventBus.
     */
    private static List<Object> mEvents = new ArrayList<>();

    private SdkEventManager() {
    }

    /**
     * 设置生成的EventBus索引文件类
     */
    public static void addIndex(SubscriberInfoIndex index) {
        if (mEventBusBuilder == null) {
            mEventBusBuilder = EventBus.builder();
        }
        mEventBusBuilder.addIndex(index);
    }

    /**
     * 设置EventBus
     */
    public static void installEventBus() {
        if (mEventBusBuilder == null) {
            mEventBusBuilder = EventBus.builder();
        }
        // installDefaultEventBus makes this builder's bus the instance that EventBus.getDefault()
        // returns.
        mEventBus = mEventBusBuilder.installDefaultEventBus();

        // Subscribers are drained before events so that each replayed event reaches every
        // subscriber queued earlier. mEventBus is now set, so register goes straight to the bus.
        while (!mSubscribers.isEmpty()) {
            register(mSubscribers.remove(0));
        }
        // While the flag is still false, a handler that posts during replay has its event appended
        // to mEvents, and this same loop picks it up.
        while (!mEvents.isEmpty()) {
            mEventBus.post(mEvents.remove(0));
        }
        // 准备完成
        isEventBusPrepared = true;
    }

    /**
     * 获取EventBus实例
     * 如果EventBus没有准备好,返回系统的EventBus
     */
    private static EventBus getEventBus() {
        // A call made before installEventBus stores EventBus.getDefault() here, so later register
        // calls go to that instance directly.
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
        }
        return mEventBus;
    }

    /**
     * Lazy holder for the single instance that initEventListener registers as the LifecycleEvent
     * subscriber.
     */
    private static class SdkEventManagerHolder {
        private static final SdkEventManager sdkEventManager = new SdkEventManager();
    }

    /**
     * A null subscriber is logged and dropped. Any Throwable from registration is printed and
     * swallowed, so the caller never sees it.
     */
    public static void register(Object subscriber) {

        try {
            if (subscriber == null) {
                LyLog.e("subscriber订阅者不能为空");
                return;
            }
            if (mEventBus != null) {
                getEventBus().register(subscriber);
            } else {
                mSubscribers.add(subscriber);
            }
        } catch (Throwable e) {
            //异常屏蔽
            e.printStackTrace();
        }
    }

    /**
     * Only removes the subscriber from the bus. A subscriber still waiting in mSubscribers stays
     * queued and is registered at install.
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null) {
            try {
                getEventBus().unregister(subscriber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Events posted before installEventBus are delivered later, in posting order, not at the
     * moment of the call.
     */
    public static void postEvent(Object event) {
        if (isEventBusPrepared) {
            mEventBus.post(event);
        } else {
            mEvents.add(event);
        }
    }

    /**
     * Sticky events have no queue: posting one before a bus exists throws.
     */
    public static void postStickyEvent(Object event) {
        if (mEventBus != null) {
            mEventBus.postSticky(event);
        } else {
            throw new RuntimeException("mEventBus 为空，请检查逻辑是否有误");
        }
    }

    /**
     * 清除后续投递事件
     */
    public static void cancelEventDelivery(Object event) {
        getEventBus().cancelEventDelivery(event);

    }

    /**
     * 初始化事件监听机制
     */
    public static void initEventListener() {
        // The core index is added first. register only queues here while mEventBus is still null,
        // and installEventBus at the end registers everything.
        addIndex("com.brirator.core.EventBusIndex");
        register(SdkEventManagerHolder.sdkEventManager);
        // 初始化
        PermissionManager.getInstance();
        registerEventListener();
        installEventBus();
    }

    /**
     * 加载遍历渠道设置的监听对象
     */
    private static void registerEventListener() {
        // Reads the comma-separated class names from the sdk_event_listeners string resource after
        // LyUtils.gTrim and LyUtils.cutLastComma. An empty result stops initialization with an
        // exception.
        String sdkEventListeners = LyUtils.gTrim(ResourceUtil.findStringByName("sdk_event_listeners"));
        sdkEventListeners = LyUtils.cutLastComma(sdkEventListeners);
        if (TextUtils.isEmpty(sdkEventListeners)) {
            throw new RuntimeException("请设置sdk_event_listeners");
        }
        String[] eventListeners = TextUtils.split(sdkEventListeners, ",");
        for (String eventListener : eventListeners) {
            // The index class is assumed to sit in the listener's package. For example,
            // "a.b.Listener" gives "a.b." and then "a.b.EventBusIndex". A name without a dot gives
            // "", so only "EventBusIndex" is tried.
            String evnetListenerSubstring = eventListener.substring(0, eventListener.lastIndexOf(".") + 1);
            String eventBusIndexClazz = evnetListenerSubstring.concat("EventBusIndex");
            addIndex(eventBusIndexClazz);// 注册索引文件
            if (!TextUtils.isEmpty(eventListener)) {
                try {
                    // The listener class is loaded and its static getInstance is called. Failures
                    // are logged with the class name and skipped, and the index added above stays
                    // in place.
                    Class<?> eventListenerClazz = Class.forName(eventListener);
                    Method method = eventListenerClazz.getMethod("getInstance");
                    method.invoke(null);
                } catch (Exception e) {
                    Log.e("LyLog", "listener：" + eventListener);
                    e.printStackTrace();
                }
            }
        }
    }

    private static void addIndex(String subscriberInfoIndexClazz) {
        try {
            Class<?> indexClazz = Class.forName(subscriberInfoIndexClazz);
            // Class.newInstance needs an accessible no-argument constructor. A missing class or a
            // failed cast is logged and ignored.
            SubscriberInfoIndex index = (SubscriberInfoIndex) indexClazz.newInstance();
            addIndex(index);
        } catch (Exception e) {
            Log.e("LyLog", "subscriberInfoIndexClazz：" + subscriberInfoIndexClazz);
            e.printStackTrace();
        }
    }

    /**
     * 以最高优先级处理生命周期事件
     */
    @Subscribe(priority = Integer.MAX_VALUE, threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(final LifecycleEvent lifecycleEvent) {

        final LifecycleEventType lifecycleEventType = lifecycleEvent.getLifecycleEventType();
        final Activity activity = lifecycleEvent.getActivity();
        LyLog.d("lifeType:" + lifecycleEventType);
        switch (lifecycleEventType) {
            case onApplicationCreate:
                // 打印sdk信息
                StringBuffer sdkInfo = new StringBuffer();
                sdkInfo.append(" \n \t PackageName->").append(lifecycleEvent.getApplication().getPackageName());
                try {
                    PackageInfo packageInfo = lifecycleEvent.getApplication().getPackageManager().getPackageInfo(lifecycleEvent.getApplication().getPackageName(), 0);
                    sdkInfo.append("\n \t APK_VERSION_NAME->").append(packageInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The log block lists package name, app version name (left out if the package
                // lookup fails), SDK version, SHA1 and KeyHash.
                sdkInfo.append("\n \t SDK_VERSION_NAME->").append("1.3.11");
                sdkInfo.append("\n \t SHA1->").append(LyUtils.getSHA1(lifecycleEvent.getApplication()));
                sdkInfo.append("\n \t KeyHash->").append(LyUtils.getKeyHash(lifecycleEvent.getApplication()));
                Log.d("LyLog", sdkInfo.toString());
                break;
            case onSdkActivityCreate:
            case onGameActivityCreate:
                // 记录当前游戏Activity
                if (lifecycleEventType == LifecycleEventType.onGameActivityCreate) {
                    ContextUtil.setGameActivity(activity);
                }
                ResourceUtil.changeLocale(activity, null);// 修改语言
                break;
            case onGameActivityStart:
                // 记录当前游戏Activity
                ContextUtil.setGameActivity(activity);
                break;
            case onGameActivityResume:
                // 记录当前游戏Activity
                ContextUtil.setGameActivity(activity);
                break;
            case onSdkWindowFocusChanged:
                // The navigation bar is hidden only when focus is gained. Losing focus does
                // nothing, and lifecycle types not listed here are ignored.
                if (lifecycleEvent.isHasFocus()) {// 获取焦点
                    // 隐藏虚拟按键
                    ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
                }
                break;
            case onGameWindowFocusChanged:
                if (lifecycleEvent.isHasFocus()) {// 获取焦点
                    // 隐藏虚拟按键
                    ScreenUtil.getInstance(activity).hideNavigationBar(activity.getWindow());
                }
                break;
        }
    }
}
