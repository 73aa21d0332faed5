/*
 * Listener that LicenseApi calls back with a license query result; however the query ends, it
 * resumes by calling refreshLicense with the refresher, param and callback it was built with. On
 * success it first saves the returned SKU info under that info's group and unregisters itself. On
 * failure it unregisters only for code 422001, so other failure codes leave it registered.
 */
package license;

import billing.RefreshLicenseParam;
import billing.SkuJsonInfo;
import callback.LicenseRefreshCallback;
import errors.LicenseApiException;
import licenseapi.LicenseApi;

public final class LicenseQueryCallback implements LicenseApi.QueryListener {
    public final LicenseRefresher refresher;
    public final RefreshLicenseParam param;
    public final LicenseRefreshCallback callback;

    public LicenseQueryCallback(LicenseRefresher licenseRefresher, RefreshLicenseParam refreshLicenseParam, LicenseRefreshCallback refreshCallback) {
        this.refresher = licenseRefresher;
        this.param = refreshLicenseParam;
        this.callback = refreshCallback;
    }

    @Override
    public final void onQueryFailed(LicenseApiException exception) {
        if (exception.code == 422001) {
            LicenseApi.getInstance().setQueryListener(null);
        }
        this.refresher.refreshLicense(this.param, this.callback);
    }

    @Override
    public final void onQuerySucceeded(SkuJsonInfo skuJsonInfo) {
        LicenseManager.getInstance().savePurchase(skuJsonInfo.getSkuGroup(), skuJsonInfo);
        LicenseApi.getInstance().setQueryListener(null);
        this.refresher.refreshLicense(this.param, this.callback);
    }
}
