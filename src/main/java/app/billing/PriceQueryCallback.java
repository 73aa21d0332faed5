/*
 * Turns the price map returned by a product price query into Sku entries, in the order of the
 * requested product map. It hands them to the upgrade presenter's view through a posted
 * UpgradeRunnable. An empty map is reported as a MISC load failure. After a non-empty result it
 * also queues a q0_2 task, built with the IabHelper instance and the app context, on the
 * background executor.
 */
package app.billing;

import android.content.Context;

import com.applovin.impl.sdk.q0_2;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.AnalyticsTracker;
import app.core3.AppContext;
import app.core3.ThreadPools;
import billing.IabErrorCode;
import billing.ProductBase;
import billing.InappProduct;
import billing.PlaySkuDetailInfo;
import billing.ProductInfo;
import billing.Sku;
import billing.SkuQueryResult;
import helper.IabHelper;
import io.IabLoadCallback;
import license2.IabLoadErrorCallback;
import license2.UpgradeRunnable;
import upgrade.UpgradeView;

public final class PriceQueryCallback implements AppConfig.PriceCallback {
    public final AppConfig billing;
    public final IabLoadCallback callback;
    /**
     * This is an insertion-ordered map from internal product id to its ProductBase, and its order
     * decides the order of the resulting list.
     */
    public final Map skuMap;
    public final SkuQueryResult skuList;

    public PriceQueryCallback(AppConfig appConfig, IabLoadErrorCallback iabLoadErrorCallback, LinkedHashMap linkedHashMap, SkuQueryResult skuQueryResult) {
        this.billing = appConfig;
        this.callback = iabLoadErrorCallback;
        this.skuMap = linkedHashMap;
        this.skuList = skuQueryResult;
    }

    @Override
    public final void onQueryPricesFinished(HashMap priceMap) {
        IabLoadCallback iabLoadErrorCallback;
        AppConfig.LOG.debug("=== onQueryPricesFinished ");
        // An empty map means no price came back at all, so loading fails with MISC and nothing is
        // posted.
        if (priceMap.isEmpty()) {
            IabErrorCode result = IabErrorCode.MISC;
            iabLoadErrorCallback = this.callback;
            ((IabLoadErrorCallback) iabLoadErrorCallback).onLoadFailed(result);
            return;
        }
        ArrayList<Sku> result2 = new ArrayList<>();
        Iterator it = this.skuMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String internalId = (String) entry.getKey();
            ProductBase info = (ProductBase) entry.getValue();
            PlaySkuDetailInfo priceInfo = (PlaySkuDetailInfo) priceMap.get(internalId);
            // Example: a request for {a: ProductInfo, b: InappProduct} with a price only for a
            // gives a single Sku(1, "a", ...), while b is logged and dropped.
            if (priceInfo == null) {
                AppConfig.LOG.error("Get null priceInfo from iabProductId: iabProductId", null);
            } else {
                Sku skuEntity = null;
                if (info instanceof ProductInfo) {
                    skuEntity = new Sku(1, internalId, info.details, priceInfo);
                } else if (info instanceof InappProduct) {
                    skuEntity = new Sku(2, internalId, info.details, priceInfo);
                }
                // A ProductBase of neither subtype leaves skuEntity null, and that null is still
                // added to the list.
                result2.add(skuEntity);
            }
        }
        SkuQueryResult source = this.skuList;
        iabLoadErrorCallback = this.callback;
        IabLoadErrorCallback loadErrorCallback = (IabLoadErrorCallback) iabLoadErrorCallback;
        loadErrorCallback.getClass();
        BaseLicenseUpgradePresenter.LOG.debug("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");
        UpgradeView presenter = (UpgradeView) loadErrorCallback.presenter.view;
        // With no view attached, the analytics event and the UI update are skipped, but the
        // background task below still runs.
        if (presenter != null) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap eventMap = new HashMap();
            eventMap.put("scene", presenter.getScene());
            eventMap.put("result", "success");
            tracker.sendEvent("iab_load_price", eventMap);
            boolean refresh = loadErrorCallback.restoreMode;
            // This is posted through AppContext, so the view receives the list, the original
            // SkuQueryResult and the restoreMode flag outside this callback.
            AppContext.post(new UpgradeRunnable(loadErrorCallback, presenter, result2, source, refresh));
        }
        IabHelper iabHelper = IabHelper.getInstance();
        Context context = this.billing.context;
        iabHelper.getClass();
        q0_2 task = new q0_2(4, iabHelper, context);
        ThreadPools.backgroundExecutor.execute(task);
    }
}
