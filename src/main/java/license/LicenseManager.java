package license;

import android.content.Context;

import java.util.List;

import app.core3.AppContext;
import app.core3.Logger2;
import billing.SkuJsonInfo;
import core.ConfigProxy;
import licenseapi.LicenseConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the licence info that the licence server verified, per SKU group. Only verified info is
 * ever saved here, so an install without it stays free.
 */
public final class LicenseManager {
    public static final Logger2 logger = new Logger2("LicenseManager");
    private static volatile LicenseManager instance;

    public final LicenseRefresher licenseRefresher = new LicenseRefresher();

    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    private static Context context() {
        return AppContext.context != null ? AppContext.context : AppContext.application;
    }

    /** The stored licence info of the group, or null when none was verified. */
    public SkuJsonInfo getSkuJsonInfo(String skuGroup) {
        String data = LicenseConfig.config.getString(context(), "license_info_" + skuGroup, null);
        if (data == null) {
            return null;
        }
        try {
            return new SkuJsonInfo(new JSONObject(data));
        } catch (JSONException e) {
            logger.error(null, e);
            return null;
        }
    }

    public boolean isPro(String skuGroup) {
        SkuJsonInfo info = getSkuJsonInfo(skuGroup);
        return info != null && info.isActive();
    }

    public boolean isLicensed(String skuGroup) {
        return isPro(skuGroup);
    }

    public boolean isProLicense() {
        return isPro("default");
    }

    /**
     * Stores the group's info (null clears it) and returns whether it changed. The info it replaces
     * is kept as the previous active purchase while it was active, so a later refresh can tell a
     * downgrade from no change.
     */
    public boolean savePurchase(String skuGroup, SkuJsonInfo skuJsonInfo) {
        ConfigProxy config = LicenseConfig.config;
        Context context = context();
        SkuJsonInfo old = getSkuJsonInfo(skuGroup);
        if (old != null && old.isActive()) {
            config.setString(context, "previous_active_purchase_data_" + skuGroup, old.toString());
        }
        String data = skuJsonInfo != null ? skuJsonInfo.toString() : null;
        String oldData = old != null ? old.toString() : null;
        if (data == null) {
            config.getPreferences(context).edit().remove("license_info_" + skuGroup).apply();
        } else {
            config.setString(context, "license_info_" + skuGroup, data);
        }
        boolean changed = data == null ? oldData != null : !data.equals(oldData);
        logger.debug("savePurchase, skuGroup: " + skuGroup + ", changed: " + changed);
        return changed;
    }

    /** Clears the stored licence of the group (the developer screen's "Clear Cached license"). */
    public void clearLicense(String skuGroup) {
        savePurchase(skuGroup, null);
    }

    /**
     * The purchase that gives the most: an active one before an inactive one, then a lifetime
     * licence before a subscription, then the one that expires last. Null for an empty list.
     */
    public static SkuJsonInfo pickBestPurchase(List list) {
        SkuJsonInfo best = null;
        if (list == null) {
            return null;
        }
        for (Object item : list) {
            SkuJsonInfo info = (SkuJsonInfo) item;
            if (info != null && (best == null || compare(info, best) > 0)) {
                best = info;
            }
        }
        return best;
    }

    private static int compare(SkuJsonInfo a, SkuJsonInfo b) {
        if (a.isActive() != b.isActive()) {
            return a.isActive() ? 1 : -1;
        }
        boolean aLifetime = a.getLicenseType() == 2;
        if (aLifetime != (b.getLicenseType() == 2)) {
            return aLifetime ? 1 : -1;
        }
        return Long.compare(a.jsonObject.optLong("expires_timestamp"), b.jsonObject.optLong("expires_timestamp"));
    }
}
