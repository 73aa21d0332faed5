package upgrade;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import billing.DowngradeReason;
import billing.Sku;
import billing.SkuQueryResult;
import prompt.PromptReason;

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
    default void showDowngrade(String skuGroup, DowngradeReason reason) {
    }

    default void showRefreshFailure(PromptReason reason) {
    }
}
