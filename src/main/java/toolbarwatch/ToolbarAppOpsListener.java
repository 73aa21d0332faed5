package toolbarwatch;

import android.app.AppOpsManager;

import java.util.Objects;

import ora.lib.toolbar.service.ToolbarService;

/**
 * Re-posts the toolbar once the user allows notifications again.
 */
public final class ToolbarAppOpsListener implements AppOpsManager.OnOpChangedListener {
    public final ToolbarService service;

    public ToolbarAppOpsListener(ToolbarService service) {
        this.service = service;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        ToolbarService.LOG.debug("==> onOpChanged, op: " + op + ", packageName: " + packageName);
        if (Objects.equals(op, "android:post_notification") && service.getNotificationManager().areNotificationsEnabled()) {
            service.refreshNotification();
        }
    }
}
