// Stand-in for the attribution/ad platforms named in CommonConfig.APPEVENT_TRACK_PLATFORMS
// ("FB,Adjust,Firebase": ad services whose SDKs are not in any registry here). It records each
// app event handed to a platform, with its token and parameters, in a readable static list and
// prints it, so a run or a test can read what would have been sent.
package com.brirator.appevents.platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AttributionPlatforms {

    /**
     * One app event as one platform received it.
     */
    public static class TrackedEvent {
        public final String platform;
        public final String name;
        public final String token;
        public final Map<String, String> params;

        TrackedEvent(String platform, String name, String token, Map<String, String> params) {
            this.platform = platform;
            this.name = name;
            this.token = token;
            this.params = params;
        }

        @Override
        public String toString() {
            return platform + " " + name + " token=" + token + " params=" + params;
        }
    }

    /**
     * Every event handed to a platform, oldest first. A run or a test reads and clears it;
     * iterate inside synchronized (trackedEvents).
     */
    public static final List<TrackedEvent> trackedEvents = Collections.synchronizedList(new ArrayList<TrackedEvent>());

    /**
     * Hands one app event to the named platform. Here it is printed as one line and kept in
     * trackedEvents.
     */
    public static void trackEvent(String platform, String name, String token, Map<String, String> params) {
        TrackedEvent event = new TrackedEvent(platform, name, token, params);
        trackedEvents.add(event);
        System.out.println("AppEvent " + event);
    }
}
