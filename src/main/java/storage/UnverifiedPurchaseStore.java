package storage;

import android.app.Application;

import app.core3.AppContext;
import app.core3.Logger2;
import app.core3.ThreadPools;
import billing.SkuJsonInfo;
import billing.VerifyPurchaseParam;
import core.ConfigProxy;
import errors.LicenseApiException;
import license.LicenseManager;
import license.UnverifiedPurchaseCallback;
import licenseapi.LicenseApi;
import licenseapi.LicenseConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a store purchase that the licence server has not verified yet, so the next licence
 * refresh sends it again. Only the server's answer ever turns it into a licence.
 */
public final class UnverifiedPurchaseStore {
    public static final Logger2 LOG = new Logger2("UnverifiedPurchaseStore");
    private static volatile UnverifiedPurchaseStore instance;

    public final Application application = AppContext.application;
    public final ConfigProxy prefs = LicenseConfig.config;

    private UnverifiedPurchaseStore() {
    }

    public static UnverifiedPurchaseStore getInstance() {
        if (instance == null) {
            synchronized (UnverifiedPurchaseStore.class) {
                if (instance == null) {
                    instance = new UnverifiedPurchaseStore();
                }
            }
        }
        return instance;
    }

    /** Saves the purchase under the keys the refresh reads back. */
    public void save(VerifyPurchaseParam param) {
        JSONObject object = new JSONObject();
        try {
            object.put("PACKAGE_NAME", param.packageName);
            object.put("USER_TOKEN", param.userToken);
            object.put("PURCHASE_TOKEN", param.purchaseToken);
            object.put("LICENSE_TYPE", billing.SkuType.name(param.licenseType));
            object.put("SKU_ID", param.skuId);
        } catch (JSONException e) {
            LOG.error(null, e);
            return;
        }
        prefs.setString(application, "unverified_purchase_data", object.toString());
    }

    public void clear() {
        prefs.getPreferences(application).edit().remove("unverified_purchase_data").apply();
    }

    /**
     * Sends the purchase to the licence server off the main thread. A verified purchase becomes
     * the group's licence and is dropped from the store; a refused one stays for the next refresh.
     */
    public void verifyPurchase(final VerifyPurchaseParam param, final UnverifiedPurchaseCallback callback) {
        ThreadPools.normalPool.execute(() -> {
            try {
                SkuJsonInfo info = LicenseApi.getInstance().client.verifyPurchase(param);
                if (info != null) {
                    LicenseManager.getInstance().savePurchase(info.getSkuGroup(), info);
                    clear();
                }
                callback.onVerified(info);
            } catch (LicenseApiException e) {
                LOG.error("Verify unverified purchase failed", e);
                callback.onVerifyFailed(e);
            }
        });
    }
}
