package callback;

import billing.LicenseChangeType;

/**
 * Result of a licence refresh, delivered on the main thread.
 */
public interface LicenseRefreshCallback {
    void onRefreshSuccess(String skuGroup, LicenseChangeType licenseChangeType, String pauseSkuId);

    void onRefreshError(int errorCode, String message);
}
