package com.applovin.impl.adview;

/**
 * The spinner's finishing step: moves a value from base by the span (to - from) as time goes
 * from 0 to 1.
 */
public final class i0_2 {
    private i0_2() {
    }

    public static float a(float to, float from, float interpolatedTime, float base) {
        return (to - from) * interpolatedTime + base;
    }
}
