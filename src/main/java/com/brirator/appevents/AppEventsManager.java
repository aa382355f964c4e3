/*
 * Registers one singleton on the SDK event bus and turns account, payment, achievement, role and
 * direct app events into named app events. Tokens and the on/off switch come from AppEventsConfig,
 * which this class reads only in the application-create handler, so getInstance has to run before
 * that event is posted for the config to be read here. Every event ends in trackEvent, which hands
 * it to each comma-separated platform.
 */
package com.brirator.appevents;

import android.text.TextUtils;

import com.brirator.appevents.constant.AppEventsConfig;
import com.brirator.appevents.platform.AttributionPlatforms;
import com.brirator.core.common.constant.CommonConfig;
import com.brirator.core.common.constant.EventType;
import com.brirator.core.common.constant.LifecycleEventType;
import com.brirator.core.common.constant.TtxStatusCode;
import com.brirator.core.common.entity.BaseResult;
import com.brirator.core.common.event.AppEventsEvent;
import com.brirator.core.common.event.SdkEvent;
import com.brirator.core.common.event.SdkEventManager;
import com.brirator.core.common.event.data.AchievementEvent;
import com.brirator.core.common.event.lifecycel.LifecycleEvent;
import com.brirator.core.common.event.pay.SdkPayResultEvent;
import com.brirator.core.common.event.role.UpdateRoleInfoEvent;
import com.brirator.core.common.util.LyLog;
import com.brirator.task.thirdlogin.event.SdkAccountResultEvent;
import com.brirator.task.thirdlogin.status.AccountStatusCode;

import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用事件(AppEvent)管理器
 * <p>
 * Turns SDK events into app events (registration, level reached, n-th day login, purchase,
 * achievement) and hands each one to every platform in CommonConfig.APPEVENT_TRACK_PLATFORMS
 * while AppEventsConfig.isLogEvent holds. Tokens come from AppEventsConfig.ev_events_tokens.
 */
public class AppEventsManager {

    /**
     * 86,400,000 ms, a calendar day without daylight-saving shifts; localDay divides by it.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static AppEventsManager appEventsManager;

    /**
     * 单例模式
     */
    private AppEventsManager() {
        SdkEventManager.register(this);
    }

    /**
     * Lazy singleton. The constructor registers with SdkEventManager, so events reach this class
     * only after the first getInstance call.
     */
    public static AppEventsManager getInstance() {
        // The first call constructs and registers the instance; later calls return the same
        // object, so it is registered only once.
        if (appEventsManager == null) {
            appEventsManager = new AppEventsManager();
        }
        return appEventsManager;
    }

    /**
     * The configuration is read when the application is created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
        if (lifecycleEvent.getLifecycleEventType() == LifecycleEventType.onApplicationCreate) {
            AppEventsConfig.initConfig();
            LyLog.d("AppEvents isLogEvent:" + AppEventsConfig.isLogEvent + " lyChannelId:" + AppEventsConfig.lyChannelId
                    + " tokens:" + AppEventsConfig.ev_events_tokens);
        }
    }

    /**
     * A successful payment gives krypton_gold; an achievement gives the app event of the same
     * name. The event type is compared rather than switched on, since some events carry none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkEvent(SdkEvent event) {
        if (event instanceof AchievementEvent) {
            // Every AchievementEvent carries SPLASH_REQ as its type, so it is told apart by class.
            String achievement = ((AchievementEvent) event).getReachAchievement();
            trackEvent(achievement, getToken(achievement), null);
        } else if (event.getEventType() == EventType.PAY_RES
                && ((SdkPayResultEvent) event).getBaseResult().getCode() == TtxStatusCode.SUCCESS.getCode()) {
            // The payment event is sent with whatever getToken returns, null included, unlike
            // trackConfigured, which drops names without a token; the cast relies on every PAY_RES
            // event being a SdkPayResultEvent.
            trackEvent(AppEventsConfig.ev_krypton_gold, getToken(AppEventsConfig.ev_krypton_gold), null);
        }
    }

    /**
     * The level event (e.g. "lv10") is tracked when ev_lv_events has a token for the role's
     * level.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoleInfoEvent(UpdateRoleInfoEvent event) {
        trackConfigured(AppEventsConfig.buildLvEventName(event.getRoleInfo().getRoleLevel()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEventsEvent(AppEventsEvent event) {
        // Name, token and params pass through unchanged with no token lookup, so a null token is
        // sent as null.
        trackEvent(event.getEventName(), event.getEventToken(), event.getParams());
    }

    /**
     * On a successful login (200-299): registration when the server marks it the first join, and
     * the n-th day login event ("day" + n + "_login") when ev_n_days_login has a token for it.
     * n counts calendar days (device time zone) from firstJoinDate to the login time, so the day
     * after the first join is day 1. Both dates are in ms.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.POSTING)
    public void onSdkAccountResultEvent(SdkAccountResultEvent event) {
        // POSTING runs this handler on the thread that posts the login result, and priority 3 puts
        // it ahead of lower-priority subscribers in that delivery.
        if (event.getEventType() != EventType.LOGIN_RES) {
            return;
        }
        BaseResult res = event.getRes();
        // Codes outside the range from SUCCESS to 299 count as failures and track nothing.
        if (res.getCode() < AccountStatusCode.SUCCESS.getCode() || res.getCode() > 299) {
            return;
        }
        if (event.isFirstJoin()) {
            // Registration uses the plain token lookup, so it is sent even when no token is
            // configured.
            trackEvent(AppEventsConfig.ev_registration, getToken(AppEventsConfig.ev_registration), null);
        }
        // Subtracting day numbers rather than times counts the midnights crossed: at UTC+8, a
        // first join at 23:00 local and a login two hours later at 01:00 local give day 1, while
        // logins 20 hours apart on the same local day give day 0.
        int day = (int) (localDay(event.getLoginDate()) - localDay(event.getFirstJoinDate()));
        trackConfigured(AppEventsConfig.buildNDaysLoginEventName(day));
    }

    /**
     * 上报应用事件到各归因平台
     *
     * @param eventName    事件名称
     * @param eventToken   平台配置的事件token，可为空
     * @param extendParams 事件附加参数，可为空
     */
    public void trackEvent(String eventName, String eventToken, Map<String, String> extendParams) {
        // The switch is checked on every call, so turning isLogEvent off stops tracking at once.
        if (!AppEventsConfig.isLogEvent) {
            LyLog.d("AppEvent off, not tracked:" + eventName);
            return;
        }
        LyLog.d("AppEvent:" + eventName + " token:" + eventToken + " params:" + extendParams);
        // An empty platform list splits into no names, so nothing is sent; names are used as
        // split, spaces included, so "a, b" gives "a" and " b".
        for (String platform : TextUtils.split(CommonConfig.APPEVENT_TRACK_PLATFORMS, ",")) {
            AttributionPlatforms.trackEvent(platform, eventName, eventToken, extendParams);
        }
    }

    /**
     * Tracks eventName with its configured token. Names without a token are not configured and
     * are skipped.
     */
    private void trackConfigured(String eventName) {
        String token = getToken(eventName);
        if (token != null) {
            trackEvent(eventName, token, null);
        }
    }

    /**
     * Null when the name has no token or the configuration has not been read yet.
     */
    private String getToken(String eventName) {
        Map<String, String> tokens = AppEventsConfig.ev_events_tokens;
        // Before the config is read the map is null, which counts as no token for every name.
        return tokens == null ? null : tokens.get(eventName);
    }

    /**
     * Days since the epoch of the calendar day that time (ms) falls on in the device time zone.
     */
    private static long localDay(long time) {
        // getOffset(time) includes daylight saving at that instant. At UTC+8, time 82,800,000
        // (23:00 UTC on epoch day 0) becomes 111,600,000 and falls on local day 1.
        return (time + TimeZone.getDefault().getOffset(time)) / DAY_MILLIS;
    }
}
