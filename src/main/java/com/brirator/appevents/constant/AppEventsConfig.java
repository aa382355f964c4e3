/*
 * Holds process-wide event settings as static fields that initConfig loads from app resources.
 * Callers must run initConfig before reading the flag, the channel id or the token map. The two
 * build methods produce the event names used as keys in that map.
 */
package com.brirator.appevents.constant;

import com.brirator.core.common.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppEventsConfig {

    public static boolean isLogEvent;
    public static int lyChannelId = 0;

    public static final String ev_guestLogin = "guest_login";
    public static final String ev_krypton_gold = "krypton_gold";
    public static final String ev_registration = "registration";

    public static Map<String, String> ev_events_tokens;

    /**
     * Stays "lv" unless initConfig finds digits in the first level event name.
     */
    private static String lvPrefix = "lv";

    public static void initConfig() {
        AppEventsConfig.isLogEvent = ResourceUtil.findBoolByName("logevent_flag", true);
        lyChannelId = ResourceUtil.getWalleIntConfigWithResource("lyChannelId");
        String[] lvEvents = ResourceUtil.findStringArrayByName("ev_lv_events");
        // Each call replaces the map, so tokens from an earlier call are dropped.
        ev_events_tokens = new HashMap<>();
        // the arrays hold alternating event names and tokens
        if (lvEvents != null && lvEvents.length != 0) {
            // prefix is the text before the first digits of the first event name
            Matcher matcher = Pattern.compile("\\d+").matcher(lvEvents[0]);
            if (matcher.find()) {
                // For example, with "level10" the first digits start at index 5, so the prefix
                // becomes "level".
                lvPrefix = lvEvents[0].substring(0, matcher.start());
            }
            int i = 0;
            while (i < lvEvents.length) {
                // Reads pairs, so the array must have an even length or lvEvents[i + 1] runs past
                // the end.
                ev_events_tokens.put(lvEvents[i], lvEvents[i + 1]);
                i += 2;
            }
        }
        String[] nDaysLoginEvents = ResourceUtil.findStringArrayByName("ev_n_days_login");
        if (nDaysLoginEvents != null && nDaysLoginEvents.length != 0) {
            int i = 0;
            while (i < nDaysLoginEvents.length) {
                // A day-login name that repeats a level name overwrites its token.
                ev_events_tokens.put(nDaysLoginEvents[i], nDaysLoginEvents[i + 1]);
                i += 2;
            }
        }
    }

    public static String buildLvEventName(int lv) {
        // For example, lv 5 gives "lv5" with the default prefix.
        return lvPrefix + lv;
    }

    public static String buildNDaysLoginEventName(int day) {
        // For example, day 3 gives "day3_login", which must match a name in the ev_n_days_login
        // array for a token lookup to succeed.
        return "day" + day + "_login";
    }
}
