/*
 * Abstract base for f_2 implementations that holds the event reporter passed at construction plus
 * a concurrent map, a signals collector and an ad shower; subclasses supply the three f_2 calls.
 */
package com.unity3d.scar.adapter.common;

import java.util.concurrent.ConcurrentHashMap;

import app.ads4.ActivityAdShower;
import signals.BaseSignalsCollector;

public abstract class j_2 implements f_2 {
    public final ConcurrentHashMap b = new ConcurrentHashMap();
    public BaseSignalsCollector a;
    public final d_2<k_2> d;
    public ActivityAdShower c;

    public j_2(d_2<k_2> eventReporter) {
        this.d = eventReporter;
    }
}
