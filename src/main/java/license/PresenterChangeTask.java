/*
 * Runnable that passes the group, change type and pause info, all fixed when it is built, to
 * onRefreshSuccess; LicenseRefresher.onDowngrade posts it through AppContext.post once it has
 * decided the change type.
 */
package license;

import billing.LicenseChangeType;
import callback.LicenseRefreshCallback;

public final class PresenterChangeTask implements Runnable {
    public final LicenseRefreshCallback callback;
    public final String skuGroup;
    public final LicenseChangeType changeType;
    public final String pauseInfo;

    public PresenterChangeTask(LicenseRefreshCallback callback, LicenseChangeType changeType, String skuGroup, String pauseInfo) {
        this.callback = callback;
        this.skuGroup = skuGroup;
        this.changeType = changeType;
        this.pauseInfo = pauseInfo;
    }

    @Override
    public final void run() {
        this.callback.onRefreshSuccess(
                this.skuGroup,
                this.changeType,
                this.pauseInfo);
    }
}
