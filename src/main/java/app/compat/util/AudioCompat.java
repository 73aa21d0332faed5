package app.compat.util;

import android.media.AudioAttributes;

/**
 * Lets audio built from the given builder be captured by any app, and also holds an empty method.
 */
public final class AudioCompat {

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void doNothing() {
    }
}
