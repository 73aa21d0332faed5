package upgrade;

import app.base.presenter.PresenterLifecycle;
import billing.Sku;

/**
 * Presenter of an upgrade screen: loads the products, buys one, and refreshes the licence.
 */
public interface UpgradePresenter<V> extends PresenterLifecycle {
    void purchase(Sku sku);

    void loadSkuList(String skuListJson, boolean isActive);

    void refreshLicense(boolean isActive);
}
