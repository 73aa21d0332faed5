package licenseui;

import android.app.Activity;
import android.view.View;

/**
 * The licence screens' title bar clicks, merged: which picks the caller's case.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int which;

    public CloseClickListener(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                // LicenseDebugActivity and DemoLicenseUpgradeActivity: the back arrow closes the
                // screen.
                ((Activity) this.target).finish();
                return;
            default:
                throw new IllegalStateException("Unknown click " + this.which);
        }
    }
}
