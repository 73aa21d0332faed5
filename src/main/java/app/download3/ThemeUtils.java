/*
 * Rebases the given theme by delegating to Resources.Theme.rebase().
 */
package app.download3;

import android.content.res.Resources;

public final class ThemeUtils {
    public static void rebaseTheme(Resources.Theme prototype) {
        prototype.rebase();
    }
}
