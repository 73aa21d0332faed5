package app.core3;

import android.content.Context;
import android.provider.Settings;

/**
 * App-level facts used when reporting.
 */
public final class AppUtils {
    /** The device's Android id, which stays the same for this app until a factory reset. */
    public static String getId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
