/*
 * Watches app-op changes and refreshes the toolbar views on the service when posting notifications
 * becomes allowed.
 */
package toolbar;

import android.app.AppOpsManager;

import java.util.Objects;

import ora.browser.toolbar.OraBrowserToolbarService;

public final class OpChangedListener implements AppOpsManager.OnOpChangedListener {

    public final OraBrowserToolbarService service;

    public OpChangedListener(OraBrowserToolbarService service) {
        this.service = service;
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        OraBrowserToolbarService.logger.debug("==> onOpChanged, op: " + op + ", packageName: " + packageName);
        // Objects.equals copes with a null op; any other op, or a change that leaves notifications
        // disabled, triggers no refresh.
        if (Objects.equals(op, "android:post_notification") && service.getNotificationManager().areNotificationsEnabled()) {
            service.updateToolbarViews();
        }
    }
}
