package app.guide;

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
            case 4:
                // BaseLicenseUpgradePresenter: the purchase timer ran out.
                ((PurchaseHandler) this.target).onTimeout();
                return;
            default:
                throw new IllegalStateException("Unknown step " + this.which);
        }
    }
}
