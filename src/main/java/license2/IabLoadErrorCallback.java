/*
 * Handles a failed load of in-app billing prices for a license upgrade presenter. It logs the
 * error code, records an iab_load_price analytics event marked as a failure and tagged with the
 * view's scene, and maps the billing error to a purchase error reason. It then posts an
 * ErrorCallbackTask carrying that reason to the app context. When the presenter has no view, only
 * the log line is written.
 */
package license2;

import java.util.HashMap;

import analytics.AnalyticsTracker;

import billing.IabErrorCode;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import app.core3.AppContext;

import io.IabLoadCallback;

import billingerror.PurchaseErrorReason;

import tasks.ErrorCallbackTask;

import upgrade.UpgradeView;

public final class IabLoadErrorCallback implements IabLoadCallback {
    public final boolean restoreMode;
    public final BaseLicenseUpgradePresenter presenter;

    public IabLoadErrorCallback(BaseLicenseUpgradePresenter presenter, boolean restoreMode) {
        this.presenter = presenter;
        this.restoreMode = restoreMode;
    }

    @Override
    public final void onLoadFailed(IabErrorCode errorCode) {
        BaseLicenseUpgradePresenter.LOG.error("load pab iab items sku failed, error " + errorCode, null);
        UpgradeView view = (UpgradeView) presenter.view;
        if (view == null) return;
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("scene", view.getScene());
            params.put("result", "failure");
            AnalyticsTracker.getInstance().trackEvent("iab_load_price", params);
        }
        PurchaseErrorReason reason;
        // The mapping uses enum position: the first two IabErrorCode constants become
        // BILLING_SERVICE_UNAVAILABLE, and every other constant becomes OTHER.
        switch (errorCode.ordinal()) {
        case 0:
        case 1:
            reason = PurchaseErrorReason.BILLING_SERVICE_UNAVAILABLE;
            break;
        default:
            reason = PurchaseErrorReason.OTHER;
        }
        AppContext.post(new ErrorCallbackTask(4, this, reason));
    }
}
