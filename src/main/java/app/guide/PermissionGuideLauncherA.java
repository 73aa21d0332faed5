package app.guide;

import android.app.Activity;

import app.permission.PermissionHelper;

import license.PurchaseHandler;

/**
 * The app's delayed steps, merged: each case is one caller's work.
 */
public final class PermissionGuideLauncherA implements Runnable {
    public final Object target;
    public final int which;

    public PermissionGuideLauncherA(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public final void run() {
        switch (this.which) {
            case 3:
                // PermissionUtil, request code 1: the "draw over other apps" settings page.
                PermissionHelper.requestOverlayPermission((Activity) this.target, false);
                return;
            case 4:
                // BaseLicenseUpgradePresenter: the purchase timer ran out.
                ((PurchaseHandler) this.target).onTimeout();
                return;
            default:
                throw new IllegalStateException("Unknown step " + this.which);
        }
    }
}
