package licenseui;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

/**
 * The demo upgrade screen's "upgraded" state buttons, merged: which picks the caller's case.
 */
public final class UpgradedClickListener implements View.OnClickListener {
    public final DemoLicenseUpgradeActivity activity;
    public final int which;

    public UpgradedClickListener(DemoLicenseUpgradeActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                // The licence is active: the button closes the screen.
                activity.finish();
                return;
            default:
                throw new IllegalStateException("Unknown click " + this.which);
        }
    }
}
