package com.lannevel.adx.sdk.tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ADX SDK's event tracker. The real one uploads events; this one keeps each tracked
 * event in memory, as its parameters with the event name under "event".
 */
public final class AdTracker {
    private static final AdTracker tracker = new AdTracker();
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

    public static AdTracker getTracker() {
        return tracker;
    }

    public void track(String event, Map<String, String> params) {
        Map<String, String> tracked = new HashMap<>(params);
        tracked.put("event", event);
        events.add(tracked);
    }

    public List<Map<String, String>> getEvents() {
        return events;
    }
}
