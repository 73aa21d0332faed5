/*
 * Builds the PendingIntent for the exact-alarm fallback, always with request code 0 and
 * FLAG_IMMUTABLE so the receiver cannot alter the intent.
 */
package app.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ForegroundPendingIntents {

    public static PendingIntent getForegroundServicePendingIntent(Context context, Intent intent) {
        return PendingIntent.getForegroundService(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }


}
