package licenseui;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

/**
 * The demo upgrade screen's buttons, merged: which picks the caller's case.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final DemoLicenseUpgradeActivity activity;
    public final int which;

    public PurchaseClickListener(DemoLicenseUpgradeActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                // The purchase button buys the product picked in the list; nothing is picked
                // until the prices are shown.
                if (activity.currentSku == null) {
                    DemoLicenseUpgradeActivity.LOG.error("No sku selected", null);
                    return;
                }
                activity.presenterDelegate.getPresenter().purchase(activity.currentSku);
                return;
            default:
                throw new IllegalStateException("Unknown click " + this.which);
        }
    }
}
