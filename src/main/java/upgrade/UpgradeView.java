package upgrade;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import billing.DowngradeType;
import billing.Sku;
import billing.SkuQueryResult;
import billingerror.PurchaseErrorReason;
import billingerror.RestoreFailReason;

/**
 * What an upgrade (purchase) screen shows for its presenter: loading, the prices, the outcome of a
 * purchase or restore, and errors. Some screens name a step differently (showUpgraded, showSkuList,
 * getPurchaseScene); the presenter's name hands on to theirs.
 */
public interface UpgradeView extends BaseView {
    Context getContext();

    /** Where the screen was opened from, reported with purchases. */
    default String getScene() {
        return getPurchaseScene();
    }

    default String getPurchaseScene() {
        return null;
    }

    default void showLoading() {
        showPriceLoading();
    }

    default void showPriceLoading() {
    }

    default void hideLoading() {
    }

    default void showPrices(List skus, SkuQueryResult result) {
        showSkuList(skus, result);
    }

    default void showSkuList(List<Sku> skus, SkuQueryResult result) {
    }

    default void showLicensed() {
        showUpgraded();
    }

    default void showUpgraded() {
    }

    default void showNoNetwork() {
    }

    default void showPurchaseError() {
    }

    default void showSkuError() {
    }

    default void showLicenseInfoError() {
    }

    default void showRestoring() {
    }

    default void hideRefreshDialog() {
    }

    default void refreshUi() {
    }

    default void showPausedSubscription(String sku) {
    }

    /** The licence went back to free for this reason. */
    default void showDowngrade(String skuGroup, DowngradeType type) {
        onLicenseDowngraded(skuGroup, type);
    }

    default void onLicenseDowngraded(String skuGroup, DowngradeType type) {
    }

    /** A licence refresh (restore) failed for this reason. */
    default void showRefreshFailure(RestoreFailReason reason) {
        onRestoreResult(reason);
    }

    default void onRestoreResult(RestoreFailReason reason) {
    }

    /** The prices could not be loaded, for this reason. */
    default void showBillingErrorDialog(PurchaseErrorReason reason) {
    }
}
