/*
 * Stand-in for Google Analytics' Tracker (Play services analytics, not served here): keeps the
 * hits sent, in order. Hosts also hand one to the ordering SDK and the booking kit.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String name;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> hits = new ArrayList<>();

    public Tracker(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        if (params != null) {
            hit.putAll(params);
        }
        hits.add(hit);
    }
}
