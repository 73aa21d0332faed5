/*
 * Presenter for an upgrade screen that reports screen and click analytics, parses a JSON product
 * list for price lookup, starts purchases and refreshes or restores the license. Most entry points
 * read the attached view from the base presenter's view field and return quietly when it is null,
 * so calls made after detach do nothing. onViewAttached sets skuGroup, and purchase copies it into
 * each new purchase; license checks and refreshes always use the "default" group. skuListJson is
 * written by loadSkuList and read again when a refresh reports a downgrade, so the product list
 * can be rebuilt without the caller passing it again.
 */
package com.welvelix.license.ui.presenter;

import app.guide.PermissionGuideLauncherA;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AnalyticsTracker;

import app.base.presenter.BasePresenter;
import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.RemoteConfigManager2;

import billing.BillingPeriod;
import billing.DowngradeType;
import billing.IabErrorCode;
import billing.LicenseChangeType;
import billing.PlaySkuDetailInfo;
import billing.ProductBase;
import billing.SkuQueryResult;
import billing.RefreshLicenseParam;
import billing.Sku;
import billing.SkuJsonInfo;
import billing.SkuType;
import billing.UserType;
import billing.VerifyPurchaseParam;

import callbacks.CallbackHolder;

import com.applovin.adview.c_2;

import app.billing.AppConfig;
import app.billing.PurchaseStartCallback;
import app.billing.Debouncer;
import app.billing.ProductListBuilder;
import app.billing.PriceQueryCallback;

import io.LicenseCallback;
import callback.LicenseRefreshCallback;
import io.PurchaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import license.LicenseManager;
import license.LicenseRefresher;
import license.PurchaseHandler;
import license.UnverifiedPurchaseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import billingerror.RestoreFailReason;

import license2.IabLoadErrorCallback;

import licenseapi.LicenseConfig;
import storage.UnverifiedPurchaseStore;

import upgrade.UpgradePresenter;
import upgrade.UpgradeView;

public class BaseLicenseUpgradePresenter<V extends UpgradeView> extends BasePresenter<V> implements UpgradePresenter<V> {
    public static final Logger2 LOG = new Logger2("LicenseUpgradePresenter");
    /**
     * Holds the JSON from the most recent loadSkuList call, which the downgrade branch of
     * refreshLicense passes back to loadSkuList.
     */
    @Nullable
    public String skuListJson;
    // Can not be null or empty
    public String skuGroup;

    /**
     * The group starts as "default" and is replaced only by a non-empty scene in onViewAttached.
     */
    public BaseLicenseUpgradePresenter() {
        this.skuGroup = "default";
    }

    @Override
    public final void purchase(@NonNull Sku sku) {
        // Steps run in this order: view attached, network present, click recorded, licensed check.
        // Because of this order, a click from a user who is already licensed is still tracked
        // before the purchase is skipped.
        LOG.info("purchase, sku: " + sku);

        UpgradeView upgradeView = (UpgradeView)this.view;
        if(upgradeView == null) {
            return;
        }

        if(!AndroidUtils.isNetworkAvailable(upgradeView.getContext())) {
            upgradeView.showNoNetwork();
            return;
        }

        HashMap<String, String> clickDict = new HashMap<>();
        clickDict.put("scene", upgradeView.getScene());
        AnalyticsTracker.getInstance().trackEvent("click_upgrade_button", clickDict);

        // The licensed check uses the fixed "default" group, not this.skuGroup. If that license is
        // active, the view shows the licensed state and no purchase flow starts.
        final SkuJsonInfo jsonInfo = LicenseManager.getInstance().getSkuJsonInfo("default");
        if(jsonInfo != null && jsonInfo.isActive()) {
            LOG.info("License has already been Pro, skip the purchase action and refresh ui");

            final int proLevel = jsonInfo.getType();
            upgradeView.showLicensed();

            return;
        }

        final int skuType = sku.skuType;

        HashMap<String, String> dict = new HashMap<>();
        dict.put("scene", upgradeView.getScene());
        dict.put("sku_type", SkuType.name(skuType));
        dict.put("sku_id", sku.skuId);
        AnalyticsTracker.getInstance().trackEvent("iab_purchase_start", dict);

        LicenseManager licenseManager = LicenseManager.getInstance();
        Activity activity = (Activity)upgradeView;
        String skuGroup = this.skuGroup;
        PurchaseCallback purchaseCallback = new PurchaseCallback() {
            // Reads the view again when the result arrives, because the screen may have been
            // detached while the purchase was in progress.
            @Override
            public void onSuccess() {
                UpgradeView upgradeView = (UpgradeView)BaseLicenseUpgradePresenter.this.view;
                if(upgradeView == null) {
                    return;
                }

                upgradeView.refreshUi();
            }

            @Override
            public void onFailure(int purchaseErrorCode, String errorMessage) {
                if(purchaseErrorCode == 7) {
                    upgradeView.showSkuError();
                } else {
                    upgradeView.showPurchaseError();
                }

                HashMap<String, String> dict = new HashMap<>();
                dict.put("scene", upgradeView.getScene());
                dict.put("sku_type", SkuType.name(skuType));
                dict.put("sku_id", sku.skuId);
                dict.put("error_code", String.valueOf(purchaseErrorCode));
                AnalyticsTracker.getInstance().trackEvent("iab_purchase_failed", dict);
            }
        };

        AppConfig iabController = AppConfig.getInstance();
        PlaySkuDetailInfo playSkuDetailInfo = sku.playSkuDetails;
        // The purchase runs as an anonymous user with no user token. It takes the skuGroup value
        // copied above, so a later onViewAttached does not change the group of a purchase that has
        // already started.
        PurchaseHandler purchaseHandler = new PurchaseHandler(licenseManager, sku, UserType.ANONYMOUS, null, purchaseCallback, skuGroup);
        Debouncer purchaseTimer = new Debouncer(new PermissionGuideLauncherA(purchaseHandler, 4));
        // The debouncer's own handler posts this runnable after its delayMillis. This is scheduled
        // before the purchase start is queued below.
        purchaseTimer.handler.postDelayed(new c_2(purchaseTimer, 4), purchaseTimer.delayMillis);
        // runWhenReady defers the actual purchase start until the billing config is ready, and
        // hands it the timer, the handler, the activity and the Play details of the SKU.
        iabController.runWhenReady(new PurchaseStartCallback(iabController, purchaseTimer, purchaseHandler, activity, playSkuDetailInfo, skuGroup));
    }

    @Override
    public final void onViewAttached(@NonNull V view) {
        // An empty or null scene keeps the previous group, which is "default" unless an earlier
        // attach set it. The view event below still records the raw scene, even when it is empty.
        String skuGroup = view.getScene();
        if(!TextUtils.isEmpty(skuGroup)) {
            this.skuGroup = skuGroup;
        }

        HashMap<String, String> dict = new HashMap<>();
        dict.put("scene", view.getScene());
        AnalyticsTracker.getInstance().trackEvent("iab_view", dict);
    }

    @Override
    public final void loadSkuList(@Nullable String skuListJson, boolean isActive) {
        UpgradeView upgradeView = (UpgradeView)this.view;
        if(upgradeView == null) {
            return;
        }

        // Stored before the licensed check, so a later downgrade reloads this JSON even if this
        // call returns early.
        this.skuListJson = skuListJson;

        LicenseManager licenseManager = LicenseManager.getInstance();

        // A licensed user needs no product list, so loading is hidden. Only an active load
        // triggers a refresh, and that refresh passes false so it runs silently: no restore event,
        // no dialog and no error UI.
        if(licenseManager.isLicensed("default")) {
            SkuJsonInfo jsonInfo = LicenseManager.getInstance().getSkuJsonInfo("default");
            upgradeView.hideLoading();
            if(isActive) {
                this.refreshLicense(false);
            }

            return;
        }

        upgradeView.showLoading();
        // Receives every load failure below. It carries isActive so it can tell an active load
        // from a passive one.
        IabLoadErrorCallback loadCallback = new IabLoadErrorCallback(this, isActive);

        ArrayList<ProductBase> productItems = new ArrayList<>();
        SkuQueryResult productItemGroup;
        try {
            // Expected shape: an object with a required "iab_product_items" array (if it is
            // missing, a JSONException is thrown) and optional "recommended_iab_item_id",
            // "show_unit_price" (default false) and "unit_price_period".
            JSONObject object = new JSONObject(this.skuListJson);
            JSONArray productItemsJson = object.getJSONArray("iab_product_items");
            String recommendedItemId = object.optString("recommended_iab_item_id");
            boolean showUnitPrice = object.optBoolean("show_unit_price", false);
            // The period is read only when unit prices are shown. Codes d, w, m and y map to DAY,
            // WEEK, MONTH and YEAR, and any other value keeps WEEK. For example, "m" gives MONTH,
            // while "q" or a missing key gives WEEK.
            BillingPeriod.Unit unitPricePeriod = BillingPeriod.Unit.WEEK;
            if(showUnitPrice) {
                switch (object.optString("unit_price_period")) {
                    case "d":
                        unitPricePeriod = BillingPeriod.Unit.DAY;
                        break;
                    case "w":
                        unitPricePeriod = BillingPeriod.Unit.WEEK;
                        break;
                    case "m":
                        unitPricePeriod = BillingPeriod.Unit.MONTH;
                        break;
                    case "y":
                        unitPricePeriod = BillingPeriod.Unit.YEAR;
                        break;
                    default:
                        break;
                }
            }

            int length = productItemsJson.length();
            int recommendedIndex = 0;
            // Entries that parseProductItem turns into null are skipped. The id is matched without
            // regard to case, and a later match overwrites an earlier one, so the last match wins;
            // with no match the index stays 0. For example, with ids [a, b] and a recommended id
            // of "B", the index is 1.
            for(int i = 0; i < length; i++) {
                ProductBase productItem = AppConfig.parseProductItem(productItemsJson.getJSONObject(i));
                if(productItem != null) {
                    productItems.add(productItem);
                    if(!TextUtils.isEmpty(recommendedItemId) && productItem.id.equalsIgnoreCase(recommendedItemId)) {
                        recommendedIndex = i;
                    }
                }
            }
            productItemGroup = new SkuQueryResult(productItems, recommendedIndex, showUnitPrice, unitPricePeriod);
        } catch (JSONException e) {
            // A malformed JSON string is logged and turned into a null group, which is reported
            // below as INVALID_SKU_LIST_JSON.
            AppConfig.LOG.error(null, e);
            productItemGroup = null;
        }

        if(productItemGroup == null) {
            loadCallback.onLoadFailed(IabErrorCode.INVALID_SKU_LIST_JSON);
            return;
        }

        AppConfig iabController = AppConfig.getInstance();
        List<ProductBase> items = productItemGroup.skus;
        // An empty array, or one where every entry parsed to null, is reported as
        // INVALID_PARAMETER rather than shown as an empty list.
        if(items == null || items.isEmpty()) {
            loadCallback.onLoadFailed(IabErrorCode.INVALID_PARAMETER);
            return;
        }

        // The LinkedHashMap keeps JSON order. If two items share an id, the later item replaces
        // the value but keeps the first item's position.
        LinkedHashMap<String, ProductBase> productItemMap = new LinkedHashMap<>();
        for(ProductBase productItem : items) {
            productItemMap.put(productItem.id, productItem);
        }
        PriceQueryCallback queryListener = new PriceQueryCallback(iabController, loadCallback, productItemMap, productItemGroup);
        // The price query is deferred until the billing config is ready. PriceQueryCallback gets
        // the id map and the parsed group, and passes failures to loadCallback.
        iabController.runWhenReady(new ProductListBuilder(iabController, items, queryListener));
    }

    @Override
    public final void refreshLicense(final boolean isActive) {
        UpgradeView upgradeView = (UpgradeView)this.view;
        if(upgradeView == null) {
            return;
        }

        if(!AndroidUtils.isNetworkAvailable(upgradeView.getContext())) {
            upgradeView.showNoNetwork();
            return;
        }

        if(isActive) {
            HashMap<String, String> dict = new HashMap<>();
            dict.put("scene", upgradeView.getScene());
            AnalyticsTracker.getInstance().trackEvent("click_restore_pro_button", dict);
            upgradeView.showRestoring();
        }

        // Other package names come from remote config and stay null when the key is not set.
        RemoteConfigManager2 remoteConfigManager = RemoteConfigManager2.getInstance();
        ConfigKey configKey = remoteConfigManager.createKey("com_LicenseOtherPackageNames");
        String[] licenseOtherPackageNames = remoteConfigManager.getStringArray(configKey, null);
        RefreshLicenseParam param = new RefreshLicenseParam();
        param.skuGroup = "default";
        // Because forceRefresh is set to true and the user is anonymous, the one-day skip and the
        // missing-token check further down are never taken for calls from this method.
        param.forceRefresh = true;
        param.checkUpgrade = true;
        param.userType = UserType.ANONYMOUS;
        param.packageName = upgradeView.getContext().getPackageName();
        param.userToken  = null;
        param.skuGroup = "default";
        param.otherPackageNames = licenseOtherPackageNames;

        boolean shouldCheckADID = true;
        if (!isActive) {
            LicenseCallback licenseCallback = CallbackHolder.licenseCallback;
            if (licenseCallback != null) {
                licenseCallback.getClass();
            }
            shouldCheckADID = false;
        }

        param.shouldCheckLicenseByAdidAndFirebaseId = shouldCheckADID;
        if (param.packageName == null) {
            // Falls back to the application context if the view's context gives no package name.
            param.packageName = AppContext.context.getPackageName();
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        LicenseRefreshCallback refreshCallback = new LicenseRefreshCallback() {
            @Override
            public void onRefreshSuccess(String skuGroup, LicenseChangeType licenseChangeType, @Nullable String pauseSkuId) {
                UpgradeView upgradeView = BaseLicenseUpgradePresenter.this.view;
                if(upgradeView == null) {
                    return;
                }

                LOG.info("onRefreshLicenseSuccess, skuGroup: " + skuGroup + ", licenseChangeType: " + licenseChangeType + ", pauseSkuId: " + pauseSkuId);
                if(isActive) {
                    upgradeView.hideRefreshDialog();
                }

                LicenseManager licenseManager = LicenseManager.getInstance();
                SkuJsonInfo skuJsonInfo = licenseManager.getSkuJsonInfo("default");
                // An upgrade with stored info shows the licensed state. If the info is missing, it
                // is logged, and the error is shown only for an active restore.
                if (licenseChangeType == LicenseChangeType.UPGRADE) {
                    if(skuJsonInfo != null) {
                        upgradeView.hideLoading();
                        BaseLicenseUpgradePresenter.refreshLicenseUi(BaseLicenseUpgradePresenter.this, skuJsonInfo.getType());
                    } else {
                        LOG.error("license info not be null", null);
                        if (isActive) {
                            upgradeView.showLicenseInfoError();
                        }
                    }
                } else if (licenseChangeType == LicenseChangeType.DOWNGRADE_OTHER_REASON
                        || licenseChangeType == LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE
                        || licenseChangeType == LicenseChangeType.DOWNGRADE_SUBS_EXPIRED
                        || licenseChangeType == LicenseChangeType.DOWNGRADE_SUBS_PAUSED) {
                    // Passing false stops recursion: if the user is still licensed, loadSkuList
                    // will not call refreshLicense again. DOWNGRADE_OTHER_REASON reaches the
                    // default case and is reported as OTHER.
                    BaseLicenseUpgradePresenter.this.loadSkuList(BaseLicenseUpgradePresenter.this.skuListJson, false);

                    DowngradeType downgradeReason;

                    switch (licenseChangeType) {
                        case DOWNGRADE_LIFE_TIME_TO_FREE:
                            downgradeReason = DowngradeType.LIFE_TIME_TO_FREE;
                            break;
                        case DOWNGRADE_SUBS_EXPIRED:
                            downgradeReason = DowngradeType.SUBS_TO_FREE_EXPIRED;
                            break;
                        case DOWNGRADE_SUBS_PAUSED:
                            downgradeReason = DowngradeType.SUBS_TO_FREE_PAUSED;
                            break;
                        default:
                            downgradeReason = DowngradeType.OTHER;
                            break;
                    }

                    upgradeView.showDowngrade("default", downgradeReason);
                } else if (licenseChangeType == LicenseChangeType.DATA_CHANGE) {
                    // After a data change, loading is hidden only while the license is still
                    // active. Otherwise the view is left as it is.
                    if(skuJsonInfo != null) {
                        if (skuJsonInfo.isActive()) {
                            upgradeView.hideLoading();
                        }
                    } else {
                        LOG.error("license info not be null", null);
                        if (isActive) {
                            upgradeView.showLicenseInfoError();
                        }
                    }
                } else {
                    // Covers every other change type, NO_CHANGE among them. Paused raw data shows
                    // the paused subscription for its sku_id and returns. Otherwise only an active
                    // restore shows the info error.
                    if(skuJsonInfo != null) {
                        JSONObject rawData = skuJsonInfo.jsonObject;
                        if (rawData.optBoolean("is_paused")) {
                            upgradeView.showPausedSubscription(rawData.optString("sku_id"));
                            return;
                        }
                    }

                    if (isActive) {
                        upgradeView.showLicenseInfoError();
                    }
                }
            }

            @Override
            public void onRefreshError(int errorCode, String message) {
                if(!isActive) {
                    return;
                }

                UpgradeView upgradeView = BaseLicenseUpgradePresenter.this.view;
                if(upgradeView == null) {
                    return;
                }

                upgradeView.hideRefreshDialog();

                // Code 6 means no user token, 1 a billing service failure, and 7 an invalid token.
                // Codes 2 and 3 (3 is the code posted locally when there is no network) show the
                // no-network state. Codes not listed here show the OTHER failure.
                switch (errorCode) {
                    case 8:
                        upgradeView.showSkuError();
                    default:
                        upgradeView.showRefreshFailure(RestoreFailReason.OTHER);
                        break;
                    case 6:
                        upgradeView.showRefreshFailure(RestoreFailReason.NO_USER_TOKEN);
                        break;
                    case 1:
                        upgradeView.showRefreshFailure(RestoreFailReason.BILLING_SERVICE_AVAILABLE);
                        break;
                    case 2:
                    case 3:
                        upgradeView.showNoNetwork();
                        break;
                    case 7:
                        upgradeView.showRefreshFailure(RestoreFailReason.USER_TOKEN_INVALID);
                        break;
                }
            }
        };

        LicenseRefresher licenseRefresher = licenseManager.licenseRefresher;
        LicenseRefresher.logger.info("==> refreshLicense, skuGroup: " + param.skuGroup + ", param: " + param);
        // The refresh steps run here directly on the refresher's fields. The network is checked
        // again using the refresher's application, and failures go through the same error callback
        // as a server error.
        if (!AndroidUtils.isNetworkAvailable(licenseRefresher.application)) {
            LicenseRefresher.logger.info("No network, skuGroup: " + param.skuGroup);
            LicenseRefresher.postErrorCallback(3, refreshCallback, param.skuGroup);
            return;
        }

        if (!param.forceRefresh) {
            // The key is per group, for example "last_refresh_license_time_default". A missing key
            // reads as 0, so the first refresh is never skipped. The currentTimeMillis >
            // lastRefreshTime test means a stored time in the future does not cause a skip. For
            // example, a refresh one hour after the stored time returns NO_CHANGE.
            long lastRefreshTime = LicenseConfig.config.getLong(AppContext.context, "last_refresh_license_time_" + param.skuGroup, 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // Without a forced refresh, skip when the last refresh was within one day
            if (currentTimeMillis > lastRefreshTime && currentTimeMillis - lastRefreshTime <= 86400000L) {
                LicenseRefresher.logger.info("In delay interval, return no changes, skuGroup: " + param.skuGroup);
                LicenseRefresher.postChangeCallback(refreshCallback, LicenseChangeType.NO_CHANGE, param.skuGroup);
                return;
            }
        }

        // Only a login user can hit this check, and it reports code 6 when that user has no token.
        if (param.userType == UserType.LOGIN && param.userToken == null) {
            LicenseRefresher.logger.info("No user token, skuGroup: " + param.skuGroup);
            LicenseRefresher.postErrorCallback(6, refreshCallback, param.skuGroup);
            return;
        }

        UnverifiedPurchaseStore purchaseStore = UnverifiedPurchaseStore.getInstance();
        Application application = purchaseStore.application;
        // A pending purchase that was never verified is kept as a JSON string in prefs. When one
        // exists, it is verified first, and UnverifiedPurchaseCallback carries the refresher, the
        // param and the callback so the refresh can continue afterwards.
        String unverifiedPurchaseData = purchaseStore.prefs.getString(application, "unverified_purchase_data", null);
        VerifyPurchaseParam unverifiedPurchase = null;
        if (unverifiedPurchaseData != null) {
            try {
                JSONObject object = new JSONObject(unverifiedPurchaseData);
                unverifiedPurchase = new VerifyPurchaseParam();
                unverifiedPurchase.packageName = object.optString("PACKAGE_NAME");
                unverifiedPurchase.userToken = object.optString("USER_TOKEN");
                unverifiedPurchase.purchaseToken = object.optString("PURCHASE_TOKEN");
                unverifiedPurchase.licenseType = SkuType.valueOf(object.optString("LICENSE_TYPE"));
                unverifiedPurchase.skuId = object.optString("SKU_ID");
            } catch (JSONException e) {
                // A malformed stored record is rethrown as an unchecked exception, which ends the
                // call before any refresh starts.
                throw new RuntimeException(e);
            }
        }

        if (unverifiedPurchase != null) {
            UnverifiedPurchaseStore.getInstance().verifyPurchase(unverifiedPurchase, new UnverifiedPurchaseCallback(licenseRefresher, param, refreshCallback));
        } else {
            licenseRefresher.refreshLicense(param, refreshCallback);
        }
    }

    /**
     * Static so the refresh callback can call it with the outer presenter. It does nothing if the
     * view is detached; otherwise it shows the licensed state and then hides loading.
     */
    public static void refreshLicenseUi(BaseLicenseUpgradePresenter<?> presenter, int skuType) {
        UpgradeView upgradeView = presenter.view;
        if(upgradeView == null) {
            return;
        }

        upgradeView.showLicensed();
        SkuJsonInfo skuJsonInfo = LicenseManager.getInstance().getSkuJsonInfo("default");
        upgradeView.hideLoading();
    }
}
