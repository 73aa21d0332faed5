/*
 * Receives the billing setup result for a purchase. On success it packs its fields into a
 * PurchaseFlowTask and runs a k8_2 task, built from that task, the IabHelper instance and the app
 * context, on the background executor. On failure it reports code 3 through the flow callback.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.k8_2;

import app.core3.ThreadPools;
import billing.IabErrorCode;
import billing.PlaySkuDetailInfo;
import helper.IabHelper;
import license.PurchaseHandler;

public final class PurchaseStartCallback implements AppConfig.BillingCallback {
    public final AppConfig billing;
    public final Debouncer listener;
    public final AppConfig.FlowCallback flowCallback;
    public final Activity activity;
    public final PlaySkuDetailInfo productInfo;
    public final String productId;

    public PurchaseStartCallback(AppConfig appConfig, Debouncer listener, PurchaseHandler purchaseCallback, Activity activity, PlaySkuDetailInfo playSkuDetailInfo, String str) {
        this.billing = appConfig;
        this.listener = listener;
        // This is set from a PurchaseHandler, so onFailed reaches that handler.
        this.flowCallback = purchaseCallback;
        this.activity = activity;
        this.productInfo = playSkuDetailInfo;
        this.productId = str;
    }

    @Override
    public final void onError(IabErrorCode error) {
        this.flowCallback.onFailed(3);
    }

    @Override
    public final void onSuccess() {
        IabHelper iabHelper = IabHelper.getInstance();
        Context context = this.billing.context;
        PurchaseFlowTask task = new PurchaseFlowTask(this, this.listener, this.flowCallback, this.activity, this.productInfo, this.productId);
        iabHelper.getClass();
        k8_2 runnableTask = new k8_2(iabHelper, context, task);
        // The task runs off the calling thread, so this method returns before the flow starts.
        ThreadPools.backgroundExecutor.execute(runnableTask);
    }
}
