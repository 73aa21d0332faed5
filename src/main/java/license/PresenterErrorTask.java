package license;

import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter$RefreshCallback;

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
        ((BaseLicenseUpgradePresenter$RefreshCallback) this.callback).onRefreshFailed(this.errorCode, null);
    }
}
