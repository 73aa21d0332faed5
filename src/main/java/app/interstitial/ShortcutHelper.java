/*
 * Asks the launcher to add a home-screen shortcut that opens a given feature. On API 26 and later
 * it sends a pinned-shortcut request. Earlier releases use the legacy INSTALL_SHORTCUT broadcast.
 */
package app.interstitial;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Random;

import ora.lib.main.ui.activity.LandingActivity;

public final class ShortcutHelper {

    /**
     * Both paths open LandingActivity with action "jump_feature" and the "from_ui" and
     * "to_feature" extras. On API 26+ nothing happens when the launcher cannot pin shortcuts.
     */
    public static void createShortcut(Context context, String id, String feature, String label, int iconResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                Intent intent = new Intent(context, LandingActivity.class);
                intent.setAction("jump_feature");
                intent.putExtra("from_ui", "Shortcut");
                intent.putExtra("to_feature", feature);
                // The id identifies the shortcut to ShortcutManagerCompat.
                ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id);
                builder.setIcon(IconCompat.createWithResource(context, iconResId));
                builder.setShortLabel(label);
                Intent[] intents = new Intent[]{intent};
                builder.setIntents(intents);
                // A null or empty label throws IllegalArgumentException before anything is built
                // or requested.
                if (TextUtils.isEmpty(label)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                }
                if (intents == null || intents.length == 0) {
                    throw new IllegalArgumentException("Shortcut must have an intent");
                }
                ShortcutInfoCompat shortcutInfo = builder.build();
                // A random request code normally gives each request its own PendingIntent.
                // FLAG_IMMUTABLE is required for apps targeting API 31 and later.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, new Random().nextInt(), ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The launcher may show a confirmation to the user. The result intent is broadcast
                // back only if the shortcut is pinned.
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pendingIntent.getIntentSender());
            }
        } else {
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            // Asks the launcher to add the shortcut even if one with the same name exists.
            intent.putExtra("duplicate", true);
            intent.putExtra("android.intent.extra.shortcut.NAME", label);
            // The icon resource is resolved against the application context's package.
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), iconResId));
            Intent launchIntent = new Intent(context, LandingActivity.class);
            launchIntent.setAction("jump_feature");
            launchIntent.putExtra("from_ui", "Shortcut");
            launchIntent.putExtra("to_feature", feature);
            intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            // The broadcast returns no result, so the caller cannot tell whether a shortcut was
            // created.
            context.sendBroadcast(intent);
        }
    }
}
