// Stand-in for Firebase Performance's Trace: times a named span; nothing is sent anywhere.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    public final String name;
    public final Map<String, String> attributes = new HashMap<>();
    public long startTimeMs;
    public long durationMs;

    public Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public static Trace c(String name) {
        return create(name);
    }

    public void start() {
        startTimeMs = System.currentTimeMillis();
    }

    public void stop() {
        durationMs = System.currentTimeMillis() - startTimeMs;
    }

    public void putAttribute(String key, String value) {
        attributes.put(key, value);
    }
}
