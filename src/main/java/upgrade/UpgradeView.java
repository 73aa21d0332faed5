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
        showLoadingPrice();
    }

    default void showLoadingPrice() {
    }

    default void hideLoading() {
        hideLoadingPrice();
    }

    default void hideLoadingPrice() {
    }

    default void showPrices(List skus, SkuQueryResult result) {
        showSkuList(skus, result);
    }

    default void showSkuList(List<Sku> skus, SkuQueryResult result) {
        updateProductInfo(skus, result);
    }

    // The sale screens take the product list under these names.
    default void updateProductInfo(List<Sku> skus, SkuQueryResult result) {
        onProductsLoaded(skus, result);
    }

    default void onProductsLoaded(List<Sku> skus, SkuQueryResult result) {
    }

    default void showLicensed() {
        showUpgraded();
    }

    default void showUpgraded() {
    }

    default void showNoNetwork() {
        showNetworkErrorToast();
    }

    default void showPurchaseError() {
        showPayFailedToast();
    }

    default void showSkuError() {
    }

    default void showLicenseInfoError() {
        showNoProPurchasedToast();
    }

    default void showRestoring() {
        showRefreshingDialog();
    }

    default void hideRefreshDialog() {
        hideRefreshingDialog();
    }

    default void refreshUi() {
    }

    default void showPausedSubscription(String sku) {
        showResumeLicenseDialog(sku);
    }

    // The purchase screens' own names for the steps above, and their other prompts.
    default void showNetworkErrorToast() {
    }

    default void showPayFailedToast() {
    }

    default void showNoProPurchasedToast() {
    }

    default void showRefreshingDialog() {
    }

    default void hideRefreshingDialog() {
    }

    default void showResumeLicenseDialog(String sku) {
    }

    default void showAlreadyPurchasedToast() {
    }

    default void showLicenseUpgradedToast() {
    }

    default void showPreparingPurchaseDialog() {
    }

    default void hidePreparingDialog() {
    }

    default void showConfirmingPurchaseDialog() {
    }

    default void hideConfirmingDialog() {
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
