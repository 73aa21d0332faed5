/*
 * Copies a language region string onto a TrackChangeEvent builder in place, passing it on without
 * any checks.
 */
package app.playback.glue;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeLanguage {

    public static void applyLanguageRegion(TrackChangeEvent.Builder builder, String region) {
        builder.setLanguageRegion(region);
    }
}
