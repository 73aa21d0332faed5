package app.billing;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.core3.AppContext;
import app.dispatch3.VideoPlayManager;
import billing.IabErrorCode;
import billing.IabProduct;
import billing.ProductInfo;
import license2.IabLoadErrorCallback;

/**
 * Runs after billing connects. It splits the requested products into a subscription query and an
 * in-app query, then hands both to queryProductDetails.
 */
public final class ProductListBuilder implements AppConfig.BillingCallback {
    public final AppConfig billing;
    public final List purchases;
    public final AppConfig.PriceCallback priceCallback;

    public ProductListBuilder(AppConfig billing, List purchases, PriceQueryCallback priceCallback) {
        this.billing = billing;
        this.purchases = purchases;
        this.priceCallback = priceCallback;
    }

    @Override
    public final void onError(IabErrorCode error) {
        ((IabLoadErrorCallback) ((PriceQueryCallback) this.priceCallback).callback).onLoadFailed(error);
    }

    @Override
    public final void onSuccess() {
        AppConfig appBilling = this.billing;
        appBilling.getClass();
        HashMap<String, String> skuDetailsMap = new HashMap<>();
        ArrayList<q7.m.b_2> subListList = new ArrayList<>();
        ArrayList<q7.m.b_2> inappList = new ArrayList<>();
        Iterator iterator = this.purchases.iterator();
        while (iterator.hasNext()) {
            IabProduct info = (IabProduct) iterator.next();
            int type = info.getType();
            String skuId = info.id;
            // Type 1 is queried as "subs"; every other type is queried as "inapp".
            if (type == 1) {
                ProductInfo productInfo = (ProductInfo) info;
                q7.m.b_2.a_2 digest = new q7.m.b_2.a_2();
                digest.a = productInfo.id;
                digest.b = "subs";
                subListList.add(digest.a());
                String playId = productInfo.skuId;
                // Only subscriptions with a non-empty skuId get an entry in skuDetailsMap, keyed
                // by the product id.
                if (!TextUtils.isEmpty(playId)) {
                    skuDetailsMap.put(skuId, playId);
                }
            } else {
                q7.m.b_2.a_2 digest = new q7.m.b_2.a_2();
                digest.a = skuId;
                digest.b = "inapp";
                inappList.add(digest.a());
            }
        }
        ArrayList<q7.m> paramsList = new ArrayList<>();
        // A query is built only for a non-empty list. The null check throws if the builder did not
        // take the list.
        if (!subListList.isEmpty()) {
            q7.m.a_2 paramsBuilder = new q7.m.a_2();
            paramsBuilder.a(subListList);
            if (paramsBuilder.a == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            paramsList.add(new q7.m(paramsBuilder));
        }
        if (!inappList.isEmpty()) {
            q7.m.a_2 paramsBuilder2 = new q7.m.a_2();
            paramsBuilder2.a(inappList);
            if (paramsBuilder2.a == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            paramsList.add(new q7.m(paramsBuilder2));
        }
        ArrayList<q7.i_2> detailsList = new ArrayList<>();
        // The first params entry is passed on its own and the rest as a list. Subscriptions come
        // before in-app when both exist.
        if (!paramsList.isEmpty()) {
            ArrayList paramsListCopy = new ArrayList(paramsList);
            if (!paramsListCopy.isEmpty()) {
                q7.m firstParams = (q7.m) paramsListCopy.get(0);
                paramsListCopy.remove(0);
                appBilling.queryProductDetails(firstParams, paramsListCopy, detailsList, skuDetailsMap, this.priceCallback);
            }
        } else {
            // With nothing to query, queryProductDetails is skipped and priceCallback is handed to
            // a posted task instead.
            AppContext.post(new VideoPlayManager(this.priceCallback, 4));
        }
    }
}
