package ops;

import android.app.AppOpsManager;

import java.util.Objects;

import ora.lib.oblebex.service.IncognitoModeService;

/**
 * Re-posts the incognito notification when the user allows notifications again (Android 13 lets
 * them be turned off while the service runs).
 */
public final class AppOpsWatcher implements AppOpsManager.OnOpChangedListener {

    public final IncognitoModeService service;

    public AppOpsWatcher(IncognitoModeService service) {
        this.service = service;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        IncognitoModeService.logger.debug("==> onOpChanged, op: " + op + ", packageName: " + packageName);
        if (Objects.equals(op, "android:post_notification") && service.getNotificationManager().areNotificationsEnabled()) {
            service.refreshNotification();
        }
    }
}
