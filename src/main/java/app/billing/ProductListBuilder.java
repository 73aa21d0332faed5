/*
 * Once billing setup succeeds, splits the requested products into one subscription query and one
 * in-app query. It then starts a chained details query on AppConfig, which collects details into a
 * list and reports to the PriceQueryCallback. A setup error goes straight to that callback's
 * load-failed handler.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.core3.AppContext;
import app.dispatch3.VideoPlayManager;
import billing.IabErrorCode;
import billing.ProductBase;
import billing.ProductInfo;
import license2.IabLoadErrorCallback;

public final class ProductListBuilder implements AppConfig.BillingCallback {
    public final AppConfig billing;
    /**
     * Holds the ProductBase entries to look up; each must be a ProductInfo when its type is 1.
     */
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
        // getClass() here only fails fast with a NullPointerException when billing is null.
        appBilling.getClass();
        // Maps an internal product id to its skuId for subscriptions whose skuId is non-empty. The
        // map is passed to queryProductDetails along with the results.
        HashMap<String, String> skuDetailsMap = new HashMap<>();
        ArrayList<QueryProductDetailsParams.Product> subListList = new ArrayList<>();
        ArrayList<QueryProductDetailsParams.Product> inappList = new ArrayList<>();
        Iterator iterator = this.purchases.iterator();
        while (iterator.hasNext()) {
            ProductBase info = (ProductBase) iterator.next();
            int type = info.getType();
            String skuId = info.id;
            // Type 1 goes to the subs query; every other type is queried as inapp.
            if (type == 1) {
                ProductInfo productInfo = (ProductInfo) info;
                QueryProductDetailsParams.Product.Builder digest = QueryProductDetailsParams.Product.newBuilder();
                digest.setProductId(productInfo.id);
                digest.setProductType("subs");
                subListList.add(digest.build());
                String playId = productInfo.skuId;
                if (!TextUtils.isEmpty(playId)) {
                    skuDetailsMap.put(skuId, playId);
                }
            } else {
                QueryProductDetailsParams.Product.Builder digest = QueryProductDetailsParams.Product.newBuilder();
                digest.setProductId(skuId);
                digest.setProductType("inapp");
                inappList.add(digest.build());
            }
        }
        ArrayList<QueryProductDetailsParams> paramsList = new ArrayList<>();
        // A query is built only for a non-empty list; build() throws if the builder did not take
        // the list.
        if (!subListList.isEmpty()) {
            QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
            paramsBuilder.setProductList(subListList);
            paramsList.add(paramsBuilder.build());
        }
        if (!inappList.isEmpty()) {
            QueryProductDetailsParams.Builder paramsBuilder2 = QueryProductDetailsParams.newBuilder();
            paramsBuilder2.setProductList(inappList);
            paramsList.add(paramsBuilder2.build());
        }
        ArrayList<ProductDetails> detailsList = new ArrayList<>();
        if (!paramsList.isEmpty()) {
            // Example: two subs and one in-app product give [subsParams, inappParams]. subsParams
            // is passed as the first query and [inappParams] as the remaining ones, while
            // detailsList starts empty and is filled along the chain.
            ArrayList paramsListCopy = new ArrayList(paramsList);
            if (!paramsListCopy.isEmpty()) {
                QueryProductDetailsParams firstParams = (QueryProductDetailsParams) paramsListCopy.get(0);
                paramsListCopy.remove(0);
                appBilling.queryProductDetails(firstParams, paramsListCopy, detailsList, skuDetailsMap, this.priceCallback);
            }
        } else {
            // With no products at all, no query is made, and a VideoPlayManager built with the
            // price callback and 4 is posted instead.
            AppContext.post(new VideoPlayManager(this.priceCallback, 4));
        }
    }
}
