package app.player.util;

import android.os.Build;

/**
 * Device facts that the player checks.
 */
public final class PlatformUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
