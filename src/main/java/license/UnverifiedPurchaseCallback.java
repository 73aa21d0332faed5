package license;

import billing.RefreshLicenseParam;
import billing.SkuJsonInfo;
import callback.LicenseRefreshCallback;
import errors.LicenseApiException;

/**
 * After a saved purchase was sent to the licence server, goes on with the licence refresh either
 * way, so the refresh result still reaches the screen.
 */
public final class UnverifiedPurchaseCallback {
    public final LicenseRefresher refresher;
    public final RefreshLicenseParam param;
    public final LicenseRefreshCallback callback;

    public UnverifiedPurchaseCallback(LicenseRefresher refresher, RefreshLicenseParam param, LicenseRefreshCallback callback) {
        this.refresher = refresher;
        this.param = param;
        this.callback = callback;
    }

    public void onVerified(SkuJsonInfo skuJsonInfo) {
        refresher.refreshLicense(param, callback);
    }

    public void onVerifyFailed(LicenseApiException e) {
        refresher.refreshLicense(param, callback);
    }
}
