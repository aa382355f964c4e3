/*
 * Gives tests org.json copies of what AppHost.backend recorded. requests and events scan a list
 * once under its lock, while reported keeps polling the event list until a match turns up. Each
 * recorded value becomes org.json by parsing its toString text.
 */
package host;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * What reached the backend stand-in, for tests. Its Gson objects belong to another class loader
 * than the app's sandbox, so they are read here through their JSON text.
 */
public class Backend {
    /** The bodies of the requests received on path (without /g/<gameId>), oldest first. */
    public static List<JSONObject> requests(String path) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        // Holding the list's own lock stops the backend thread from adding a request in the middle
        // of the loop, which would otherwise throw ConcurrentModificationException.
        synchronized (AppHost.backend.requests) {
            for (BackendServer.Received received : AppHost.backend.requests) {
                if (received.path.equals(path)) {
                    // body is fetched by reflection rather than as received.body, so this code
                    // never names the field's Gson type; its toString then gives the JSON text
                    // parsed here.
                    found.add(new JSONObject(BackendServer.Received.class.getField("body").get(received).toString()));
                }
            }
        }
        return found;
    }

    /** The properties of the data-report events with this name, oldest first. */
    public static List<JSONObject> events(String name) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        synchronized (AppHost.backend.events) {
            for (Object event : AppHost.backend.events) {
                JSONObject json = new JSONObject(event.toString());
                // optString gives "" for an entry without an "event" key, so such entries never
                // match a non-empty name; getJSONObject throws if a matching entry has no
                // properties object.
                if (name.equals(json.optString("event"))) {
                    found.add(json.getJSONObject("properties"));
                }
            }
        }
        return found;
    }

    /** The data report with this event id and name that reached the backend stand-in (waits up to 5 s). */
    public static JSONObject reported(String eventId, String name) throws Exception {
        // 100 tries with a 50 ms sleep after each give the roughly 5 s limit. The sleep sits in
        // the update clause, so a match on the first pass returns at once.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            // Copying first avoids iterating the live list while the backend thread appends. The
            // ArrayList copy constructor calls toArray, which takes the synchronized list's lock.
            for (Object received : new ArrayList<Object>(AppHost.backend.events)) {
                JSONObject event = new JSONObject(received.toString());
                // The event id is matched against the "event" key and the name against
                // properties.trackEvent. getString throws for an entry without "event", which ends
                // the wait with an exception.
                if (event.getString("event").equals(eventId)
                        && event.getJSONObject("properties").optString("trackEvent").equals(name)) {
                    return event;
                }
            }
        }
        // null after the full wait means no matching report arrived.
        return null;
    }
}
