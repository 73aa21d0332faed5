package app.compat.util;

import android.content.pm.ShortcutInfo;

/**
 * Wrapper for the ShortcutInfo.Builder API.
 */
public final class ShortcutUtils {

    /**
     * Marks the shortcut as not long-lived.
     */
    public static void setNotLongLived(ShortcutInfo.Builder builder) {
        // False is passed explicitly, so this shortcut is never built as long-lived.
        builder.setLongLived(false);
    }
}
