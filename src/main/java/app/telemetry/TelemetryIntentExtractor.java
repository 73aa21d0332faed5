/*
 * Reads the "lpTelemetryControlInfo" parcelable extra from an Intent, typed as Z5 and returned as
 * a plain Object, or null when the extra is absent.
 */
package app.telemetry;

import android.content.Intent;

import com.inmobi.media.Z5;

public final class TelemetryIntentExtractor {
    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", Z5.class);
    }
}
