/*
 * Describes a reminder about leftover APK files, built on AlertRemindItem. The packagePath field
 * holds a file path to an archive, not a package name. createSpec turns that path into the
 * notification's icon bitmap by reading the archive through PackageManager. When the archive can't
 * be read, the icon is drawn from a vector placeholder, and when the path is empty a resource icon
 * is used instead. isEnabled lets a stored local switch override the remote config default.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;

import app.model.NotificationInfo;
import app.remoteconfig.RemoteConfigManager2;
import browser.web.file.ora.R;

public final class ResidualApkRemindItem extends AlertRemindItem {
    /**
     * Path of the APK file whose icon is shown; may be null or empty.
     */
    public final String packagePath;
    public final CharSequence title;

    public ResidualApkRemindItem(Context context, String packagePath, Spanned title) {
        super(context, true);
        this.packagePath = packagePath;
        this.title = title;
    }

    @Override
    public int getNotificationId() {
        return 211109;
    }

    @Override
    public String getTypeName() {
        return "ResidualApk";
    }

    @Override
    public boolean isEnabled() {
        boolean isAppUninstallNotificationEnabled =
                RemoteConfigManager2.getInstance().getBoolean("notify", "IsAppUninstallNotificationEnabled", false);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Reads remind_app_uninstall_enabled and falls back to the remote
        // IsAppUninstallNotificationEnabled value only when that key is absent.
        return sharedPreferences != null ? sharedPreferences.getBoolean("remind_app_uninstall_enabled",
                isAppUninstallNotificationEnabled) : isAppUninstallNotificationEnabled;
    }

    @Override
    public NotificationInfo createSpec() {
        String content = "";
        NotificationInfo spec = new NotificationInfo(title, content);
        spec.message = context.getString(R.string.clean);
        String packageName = this.packagePath;
        Bitmap icon;
        // With an empty path only iconRes is set. Otherwise only the bitmap icon is set, so
        // exactly one of the two carries the icon.
        if (TextUtils.isEmpty(packageName)) {
            spec.iconRes = R.drawable.keep_img_notification_clean_logo;
        } else {
            PackageManager manager = context.getPackageManager();
            ApplicationInfo info;
            // Either a missing PackageManager or an unreadable archive leads to the placeholder
            // bitmap.
            if (manager == null || (info = getApplicationInfo(packageName)) == null)
                icon = createPlaceholderIcon();
            else {
                Drawable applicationIcon = manager.getApplicationIcon(info);
                // A BitmapDrawable already holds a bitmap and is used directly; any other
                // drawable, such as an adaptive icon, is rendered onto a fresh bitmap.
                if (applicationIcon instanceof BitmapDrawable) {
                    icon = ((BitmapDrawable) applicationIcon).getBitmap();
                    if (icon == null)
                        icon = createPlaceholderIcon();
                } else {
                    icon = drawToBitmap(applicationIcon);
                }
            }
            spec.icon = icon;
        }
        spec.smallIconRes = R.drawable.ic_notification_small_residual_apk;
        spec.title = "junk_clean";
        return spec;
    }

    /** The placeholder is a vector, which BitmapFactory cannot decode: it is drawn like an icon. */
    private Bitmap createPlaceholderIcon() {
        return drawToBitmap(context.getDrawable(R.drawable.ic_vector_default_placeholder));
    }

    private static Bitmap drawToBitmap(Drawable drawable) {
        // The drawable needs a positive intrinsic width and height; Bitmap.createBitmap throws
        // IllegalArgumentException for zero or negative sizes, such as the -1 some drawables
        // report.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable paints at its old bounds and may leave the
        // bitmap blank or clipped.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private ApplicationInfo getApplicationInfo(String path) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null || path == null) {
            return null;
        }

        PackageInfo archiveInfo =
                packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (archiveInfo == null) {
            return null;
        }

        ApplicationInfo appInfo = archiveInfo.applicationInfo;
        // The archive is not installed, so both source paths are pointed at the file; this lets
        // getApplicationIcon load resources from the APK itself.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        return appInfo;

    }

}
