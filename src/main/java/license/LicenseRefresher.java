/*
 * Reconciles the saved license for a SKU group with the store's purchases and reports the result
 * to a LicenseRefreshCallback. refreshLicense queries the billing inventory and hands the
 * purchases to an ee_2 task on ThreadPools.normalPool. handlePurchases verifies each purchase with
 * the license server, keeps those in the requested group and picks the best. It then calls one of
 * onUpgrade, onNotUpgrade, onDowngrade or onNotDowngrade, depending on whether the user was pro
 * and whether that purchase is active. Each of those methods saves through LicenseManager and
 * posts its result through AppContext.post using the Presenter task classes.
 */
package license;

import android.app.Application;


import com.android.billingclient.api.Purchase;
import com.applovin.impl.ee_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import billing.IabErrorCode;
import billing.Inventory;
import billing.LicenseChangeType;
import billing.RefreshLicenseParam;
import billing.SkuJsonInfo;
import billing.UserPurchase;
import billing.VerifyPurchaseParam;

import callback.LicenseDelegate;
import callback.LicenseRefreshCallback;

import app.core3.AppContext;
import core.ConfigProxy;
import app.core3.Logger2;
import app.core3.ThreadPools;

import delegates.DelegateHolder;

import errors.LicenseApiException;

import licenseapi.LicenseApi;
import licenseapi.LicenseConfig;

import org.json.JSONException;
import org.json.JSONObject;

import playbilling.BillingController;

import strings.StringConcat;

public final class LicenseRefresher {
    public static final Logger2 logger = new Logger2("LicenseRefresher");
    public final Application application = AppContext.application;

    /**
     * With a null callback nothing is posted. Otherwise onRefreshError runs on whatever
     * AppContext.post targets, not on the calling thread.
     */
    public static void postErrorCallback(int errorCode, LicenseRefreshCallback callback, String skuGroup) {
        if (callback != null) {
            AppContext.post(new PresenterErrorTask(errorCode, callback, skuGroup));
        }
    }

    /**
     * Posts PresenterLoadTask with opcode 0, which reads the group's pause info when it runs and
     * then calls onRefreshSuccess.
     */
    public static void postChangeCallback(LicenseRefreshCallback callback, LicenseChangeType changeType, String skuGroup) {
        if (callback != null) {
            AppContext.post(new PresenterLoadTask(callback, skuGroup, 0, changeType));
        }
    }

    /**
     * Returns false only when the purchase lists no products; every other purchase passes.
     */
    public static boolean isValidPurchase(Purchase purchase) {
        List skus = purchase.getProducts();
        if (skus.isEmpty()) {
            return false;
        }
        String sku = (String) skus.get(0);
        LicenseDelegate delegate = DelegateHolder.delegate;
        if (delegate != null) {
            delegate.getClass();
        }
        return true;
    }

    /**
     * A null or empty list gives false. Groups are matched ignoring case, and skuGroup must be
     * non-null because equalsIgnoreCase is called on it.
     */
    public static boolean containsActivePurchase(String skuGroup, ArrayList list) {
        if (list != null && !list.isEmpty()) {
            for (SkuJsonInfo skuJsonInfo : (ArrayList<SkuJsonInfo>) list) {
                if (skuJsonInfo.isActive() && skuGroup.equalsIgnoreCase(skuJsonInfo.getSkuGroup())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Saves the best purchase in the list, then decides the change type by comparing the JSON
     * stored under "previous_active_purchase_data_" plus skuGroup with the purchase LicenseManager
     * now holds. It posts a PresenterChangeTask with that type. handlePurchases passes a null list
     * here when no purchase verified.
     */
    public static void onDowngrade(String skuGroup, List list, LicenseRefreshCallback callback) {
        String message = StringConcat.concat("onDowngrade, skuGroup: ", skuGroup);
        logger.debug(message);
        LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(list));
        LicenseManager licenseManager = LicenseManager.getInstance();
        ConfigProxy config = LicenseConfig.config;
        Application app = AppContext.application;
        String key = "previous_active_purchase_data_" + skuGroup;
        String pauseInfo = null;
        // Stored data that fails to parse is logged and treated as though no previous purchase
        // exists.
        String previousData = config.getString(app, key, null);
        SkuJsonInfo previous;
        if (previousData != null) {
            try {
                previous = new SkuJsonInfo(new JSONObject(previousData));
            } catch (JSONException e) {
                LicenseManager.logger.error(null, e);
                previous = null;
            }
        } else {
            previous = null;
        }
        SkuJsonInfo current = licenseManager.getSkuJsonInfo(skuGroup);
        LicenseChangeType changeType = LicenseChangeType.NO_CHANGE;
        LicenseChangeType dataChange = LicenseChangeType.DATA_CHANGE;
        // Compare the stored previous purchase with the current one to classify the change
        if (previous != null && previous.isActive()) {
            if (current == null || !current.isActive()) {
                if (current != null && current.isActive()) {
                    throw new IllegalArgumentException("current purchase is active. Not downgrade");
                }
                // The checks run in order: a paused current purchase wins, then a previous
                // lifetime license (type 2), then expiry. The timestamp is scaled by 1000 to
                // compare with currentTimeMillis. Example: an expiry of 1,000,000 becomes
                // 1,000,000,000 ms, which is long past, so the result is DOWNGRADE_SUBS_EXPIRED. A
                // missing timestamp reads as 0 and also counts as expired, and only a future
                // expiry gives DOWNGRADE_OTHER_REASON.
                changeType = current != null && current.jsonObject.optBoolean("is_paused") ? LicenseChangeType.DOWNGRADE_SUBS_PAUSED
                        : previous.getLicenseType() == 2 ? LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE
                        : System.currentTimeMillis() - previous.jsonObject.optLong("expires_timestamp") * 1000L > 0L
                        ? LicenseChangeType.DOWNGRADE_SUBS_EXPIRED : LicenseChangeType.DOWNGRADE_OTHER_REASON;
            } else if (!previous.equals(current)) {
                changeType = dataChange;
            }
        } else if (current != null && current.isActive()) {
            changeType = LicenseChangeType.UPGRADE;
        } else if (!Objects.equals(previous, current)) {
            changeType = dataChange;
        }
        // The group is read again after the save above, and pause info is sent only when that
        // purchase is flagged is_paused.
        SkuJsonInfo latest = LicenseManager.getInstance().getSkuJsonInfo(skuGroup);
        if (latest != null) {
            JSONObject jsonObject = latest.jsonObject;
            if (jsonObject.optBoolean("is_paused")) {
                pauseInfo = jsonObject.optString("");
            }
        }
        if (callback != null) {
            AppContext.post(new PresenterChangeTask(callback, changeType, skuGroup, pauseInfo));
        }
    }

    /**
     * When savePurchase returns true the result is reported as DATA_CHANGE, otherwise as
     * NO_CHANGE.
     */
    public static void onNotDowngrade(String skuGroup, List list, LicenseRefreshCallback callback) {
        String message = StringConcat.concat("onNotDowngrade, skuGroup: ", skuGroup);
        logger.debug(message);
        if (LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(list))) {
            postChangeCallback(callback, LicenseChangeType.DATA_CHANGE, skuGroup);
        } else {
            postChangeCallback(callback, LicenseChangeType.NO_CHANGE, skuGroup);
        }
    }

    /**
     * Works like onNotDowngrade, but handlePurchases passes every verified purchase here, not just
     * the best one.
     */
    public static void onNotUpgrade(String skuGroup, ArrayList list, LicenseRefreshCallback callback) {
        String message = StringConcat.concat("onNotUpgrade, skuGroup: ", skuGroup);
        logger.debug(message);
        if (LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(list))) {
            postChangeCallback(callback, LicenseChangeType.DATA_CHANGE, skuGroup);
        } else {
            postChangeCallback(callback, LicenseChangeType.NO_CHANGE, skuGroup);
        }
    }

    /**
     * Always reports UPGRADE, whatever savePurchase returns.
     */
    public static void onUpgrade(String skuGroup, List list, LicenseRefreshCallback callback) {
        String message = StringConcat.concat("onUpgrade, skuGroup: ", skuGroup);
        logger.debug(message);
        LicenseManager.getInstance().savePurchase(skuGroup, LicenseManager.pickBestPurchase(list));
        postChangeCallback(callback, LicenseChangeType.UPGRADE, skuGroup);
    }

    /**
     * Builds the server request from the purchase token, order ID and first product ID, the user
     * and app IDs of the refresh param, and the purchase payload. Returns null when the purchase
     * has no products.
     */
    public static SkuJsonInfo verifyPurchase(UserPurchase userPurchase, RefreshLicenseParam refreshLicenseParam) throws LicenseApiException {
        if (!isValidPurchase(userPurchase.purchase)) {
            return null;
        }
        Purchase purchase = userPurchase.purchase;
        List skus = purchase.getProducts();
        if (skus.isEmpty()) {
            return null;
        }
        String message = "purchase json: " + purchase.getOriginalJson();
        Logger2 log = logger;
        log.debug(message);
        VerifyPurchaseParam verifyParam = new VerifyPurchaseParam();
        verifyParam.purchaseToken = purchase.getPurchaseToken();
        verifyParam.orderId = purchase.getOrderId();
        verifyParam.productId = (String) skus.get(0);
        verifyParam.userId = refreshLicenseParam.userId;
        verifyParam.payload = userPurchase.payload;
        verifyParam.appId = refreshLicenseParam.appId;
        try {
            return LicenseApi.getInstance().client.verifyPurchase(verifyParam);
        } catch (LicenseApiException e) {
            // These server error codes are logged and skipped; others are rethrown
            int code = e.code;
            // Example: code 400906 returns null, so handlePurchases goes on to the next purchase,
            // while an unlisted code aborts the whole handlePurchases call with the exception.
            if (code != 400907 && code != 400906 && code != 422001) {
                throw e;
            }
            log.error(null, e);
            return null;
        }
    }

    /**
     * Branch table: a pro user with an active best purchase goes to onNotDowngrade, a pro user
     * without one goes to onDowngrade, a free user with one goes to onUpgrade, and otherwise
     * onNotUpgrade is called.
     */
    public static void handlePurchases(List list, RefreshLicenseParam refreshLicenseParam, boolean wasPro, LicenseRefreshCallback callback) throws LicenseApiException {
        ArrayList verified = new ArrayList<>();
        for (UserPurchase userPurchase : (List<UserPurchase>) list) {
            SkuJsonInfo skuJsonInfo = verifyPurchase(userPurchase, refreshLicenseParam);
            // Purchases verified under another group, compared ignoring case, are dropped here.
            if (skuJsonInfo != null && skuJsonInfo.getSkuGroup().equalsIgnoreCase(refreshLicenseParam.skuGroup)) {
                verified.add(skuJsonInfo);
            }
        }
        boolean empty = verified.isEmpty();
        List noPurchases = null;
        SkuJsonInfo best;
        if (!empty) {
            best = LicenseManager.getInstance().pickBestPurchase(verified);
        } else {
            best = null;
        }
        if (wasPro) {
            if (best != null && best.isActive()) {
                onNotDowngrade(refreshLicenseParam.skuGroup, Collections.singletonList(best), callback);
            } else {
                // With no verified purchase, onDowngrade receives the null list.
                onDowngrade(refreshLicenseParam.skuGroup, best != null ? Collections.singletonList(best) : noPurchases, callback);
            }
        } else if (best != null && best.isActive()) {
            onUpgrade(refreshLicenseParam.skuGroup, Collections.singletonList(best), callback);
        } else {
            onNotUpgrade(refreshLicenseParam.skuGroup, verified, callback);
        }
    }

    /**
     * When checkUpgrade is false and the group is not pro, NO_CHANGE is posted without touching
     * billing. Otherwise the inventory is queried, and its purchases are processed on
     * ThreadPools.normalPool instead of on the inventory callback.
     */
    public void refreshLicense(final RefreshLicenseParam refreshLicenseParam, final LicenseRefreshCallback callback) {
        if (!refreshLicenseParam.checkUpgrade && !LicenseManager.getInstance().isPro(refreshLicenseParam.skuGroup)) {
            String message = "Don't handle free to pro, pass, skuGroup: " + refreshLicenseParam.skuGroup;
            LicenseRefresher.logger.debug(message);
            String skuGroup = refreshLicenseParam.skuGroup;
            postChangeCallback(callback, LicenseChangeType.NO_CHANGE, skuGroup);
            return;
        }
        BillingController.getInstance().queryInventory(new BillingController.InventoryCallback() {
            @Override
            public final void onQueryInventoryFinished(Inventory inventory) {
                ArrayList purchases = BillingController.getPurchases(inventory);
                LicenseRefresher.logger.debug("onQueryInventoryFinished, purchase size: " + purchases.size() + ", skuGroup: " + refreshLicenseParam.skuGroup);
                // Purchases with no products are skipped in the log only; the task below still
                // receives every purchase.
                for (UserPurchase userPurchase : (ArrayList<UserPurchase>) purchases) {
                    if (userPurchase.purchase.getProducts().isEmpty()) {
                        continue;
                    }
                    Logger2 log = LicenseRefresher.logger;
                    log.debug(new StringBuilder("sdk id: ").append((String) userPurchase.purchase.getProducts().get(0)).toString());
                }
                RefreshLicenseParam param = refreshLicenseParam;
                LicenseRefreshCallback refreshCallback = callback;
                // Here "this" is the anonymous InventoryCallback, not the LicenseRefresher.
                ee_2 task = new ee_2(this, param, purchases, refreshCallback, 1);
                ThreadPools.normalPool.execute(task);
            }

            @Override
            public final void onQueryInventoryFailed(IabErrorCode iabErrorCode) {
                LicenseRefresher.logger.debug("Failed to get user inventory, error: " + iabErrorCode);
                String skuGroup = refreshLicenseParam.skuGroup;
                // SERVICE_UNAVAILABLE and BILLING_UNAVAILABLE map to error code 1; any other
                // billing error, for example a user cancellation, maps to 2.
                int errorCode = iabErrorCode != IabErrorCode.SERVICE_UNAVAILABLE && iabErrorCode != IabErrorCode.BILLING_UNAVAILABLE ? 2 : 1;
                LicenseRefresher.postErrorCallback(errorCode, callback, skuGroup);
            }
        });
    }
}
