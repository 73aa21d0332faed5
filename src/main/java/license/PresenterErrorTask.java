/*
 * Runnable that reports a refresh failure by calling onRefreshError with the stored code and a
 * null message; refreshLicense posts it with code 1 or 2 through postErrorCallback.
 */
package license;

import callback.LicenseRefreshCallback;

public final class PresenterErrorTask implements Runnable {
    public final LicenseRefreshCallback callback;
    public final int errorCode;

    public PresenterErrorTask(int errorCode, LicenseRefreshCallback callback, String skuGroup) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        this.callback.onRefreshError(this.errorCode, null);
    }
}
