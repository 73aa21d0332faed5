/*
 * Runnable that applies loaded prices to an upgrade view. It hides the loading indicator and shows
 * the item list together with the SKU query result. When notifyChange is set, it also asks the
 * presenter, reached through the stored callback, to refresh the license with false.
 */
package license2;

import java.util.ArrayList;
import java.util.List;

import billing.SkuQueryResult;

import upgrade.UpgradeView;

public final class UpgradeRunnable implements Runnable {

    public final IabLoadErrorCallback presenterHolder;
    public final UpgradeView view;
    public final List items;
    public final SkuQueryResult purchaseData;
    public final boolean notifyChange;

    public UpgradeRunnable(IabLoadErrorCallback presenterHolder, UpgradeView view, ArrayList items, SkuQueryResult purchaseData, boolean notifyChange) {
        this.presenterHolder = presenterHolder;
        this.view = view;
        this.items = items;
        this.purchaseData = purchaseData;
        this.notifyChange = notifyChange;
    }

    @Override
    public final void run() {
        IabLoadErrorCallback presenterHolder = this.presenterHolder;
        UpgradeView view = this.view;
        view.hideLoading();
        view.showPrices(items, purchaseData);
        if (notifyChange) {
            presenterHolder.presenter.refreshLicense(false);
        }
    }
}
