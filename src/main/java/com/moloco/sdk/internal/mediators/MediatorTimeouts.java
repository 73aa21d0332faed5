package com.moloco.sdk.internal.mediators;

import et.d_2;
import et.e_2;

import org.jetbrains.annotations.Nullable;

/** Default bid and load timeout values for mediators. */
public final class MediatorTimeouts {
    /**
     * Matching is exact and case-sensitive: only AdMob, MAX and LevelPlay get 8 seconds, while
     * null and every other name get 60.
     */
    public static final long getBidTimeout(@Nullable String adapterName) {
        if (adapterName == null) {
            return d_2.g(60, e_2.SECONDS);
        }
        return switch (adapterName) {
            default -> d_2.g(60, e_2.SECONDS); // 60 seconds
            case "AdMob", "MAX", "LevelPlay" -> d_2.g(8, e_2.SECONDS); // 8 seconds
        };
    }

    /**
     * Uses the same name matching as getBidTimeout: 26 seconds for the three listed names, 60
     * otherwise.
     */
    public static final long getLoadTimeout(@Nullable String adapterName) {
        if (adapterName == null) {
            return d_2.g(60, e_2.SECONDS);
        }
        return switch (adapterName) {
            default -> d_2.g(60, e_2.SECONDS); // 60 seconds
            case "AdMob", "MAX", "LevelPlay" -> d_2.g(26, e_2.SECONDS); // 26 seconds
        };
    }
}
