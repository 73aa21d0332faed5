/*
 * Picks bid and load timeouts per mediation adapter name, as Kotlin Durations carried as long
 * values. The match is exact and case-sensitive, and null or any unlisted name falls back to 60
 * seconds.
 */
package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

/** Default bid and load timeout values for mediators. */
public final class MediatorTimeouts {
    /**
     * For example, "MAX" returns 8 seconds, while "max" and null both return 60 seconds.
     */
    public static final long getBidTimeout(@Nullable String adapterName) {
        if (adapterName == null) {
            return DurationKt.toDuration(60, DurationUnit.SECONDS);
        }
        return switch (adapterName) {
            default -> DurationKt.toDuration(60, DurationUnit.SECONDS); // 60 seconds
            case "AdMob", "MAX", "LevelPlay" -> DurationKt.toDuration(8, DurationUnit.SECONDS); // 8 seconds
        };
    }

    /**
     * The listed adapters get 26 seconds to load against 8 seconds to bid; any other name gets 60
     * seconds for both.
     */
    public static final long getLoadTimeout(@Nullable String adapterName) {
        if (adapterName == null) {
            return DurationKt.toDuration(60, DurationUnit.SECONDS);
        }
        return switch (adapterName) {
            default -> DurationKt.toDuration(60, DurationUnit.SECONDS); // 60 seconds
            case "AdMob", "MAX", "LevelPlay" -> DurationKt.toDuration(26, DurationUnit.SECONDS); // 26 seconds
        };
    }
}
