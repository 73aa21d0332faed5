package callbacks;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

/**
 * The demo upgrade screen's "restore purchase" title button: asks for a licence refresh that
 * shows its progress and errors.
 */
public final class RestorePurchaseListener implements TitleBar.TitleButtonListener {
    public final DemoLicenseUpgradeActivity activity;

    public RestorePurchaseListener(DemoLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.presenterDelegate.getPresenter().refreshLicense(true);
    }
}
