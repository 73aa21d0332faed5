/*
 * Carries everything a purchase flow needs: the starting callback, debouncer, flow callback,
 * activity, product details and product id. It is handed as one TaskCallback to the IabHelper task
 * that PurchaseStartCallback runs on the background executor.
 */
package app.billing;

import android.app.Activity;

import billing.PlaySkuDetailInfo;
import helper.IabHelper;

public final class PurchaseFlowTask implements IabHelper.TaskCallback {
    public final PurchaseStartCallback task;
    public final Debouncer listener;
    public final AppConfig.FlowCallback flowCallback;
    public final Activity activity;
    public final PlaySkuDetailInfo productInfo;
    public final String productId;

    public PurchaseFlowTask(PurchaseStartCallback task, Debouncer listener, AppConfig.FlowCallback flowCallback, Activity activity, PlaySkuDetailInfo productInfo, String productId) {
        this.task = task;
        this.listener = listener;
        this.flowCallback = flowCallback;
        this.activity = activity;
        this.productInfo = productInfo;
        this.productId = productId;
    }
}
