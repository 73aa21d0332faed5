/*
 * Static helpers for argument checks and for simple intent and URI tests.
 */
package app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AppChecks {
    /**
     * Zero fails too; for value 0 and message "size" it throws "size > 0 required but it was 0".
     */
    public static void verifyPositive(int value, String errorMessage) {
        if (value <= 0) {
            throw new IllegalArgumentException(errorMessage + " > 0 required but it was " + value);
        }
    }

    public static void requireNonNull(Object object, String errorMessage) {
        if (object == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * True when some activity accepts the intent as a default-category match.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Null-safe; matches only content URIs whose authority is exactly media.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

}
