/*
 * Runs one of two follow-up jobs, chosen by `kind`, with three untyped arguments. When `kind` is
 * 0, it takes a video-list report from the video bridge. It reads the page's cookie, title and
 * user agent from the bridge's `WebView` on the current thread, then hands them with the JSON to a
 * `VideoInfoTask` on the normal pool. Any other `kind` handles a finished purchase consume. It
 * logs whether billing answered OK and, when the callback has a target, builds a
 * `VerifyPurchaseParam` and passes it to `ConsumeHelper.verify`.
 */
package app.pridaria;

import app.ads.BooleanStrings;
import app.billing.AppConfig;
import app.core3.ThreadPools;
import app.listeners2.ConsumeResultListener;
import app.media3.VivoClickListener;
import billing.VerifyPurchaseParam;
import purchasing.ConsumeHelper;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.activity.ActivityCallback;
import com.welvelix.license.ui.activity.LicenseDebugActivity;


import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
   /**
    * Selects the branch in `run()`: 0 means the video-list path and every other value means the
    * consume path; `arg1`–`arg3` must have the types that branch casts them to, or `run()` throws
    * `ClassCastException`.
    */
   public final int kind;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   public CallbackRunnable(Object arg1, Object arg2, Object arg3, int kind) {
      this.kind = kind;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object arg3 = this.arg3;
      Object arg2 = this.arg2;
      Object arg1 = this.arg1;

      switch (kind) {
         case 0: {
            MediaDetector.VideoJsBridge js = (MediaDetector.VideoJsBridge) arg1;
            String videoPageUrl = (String) arg2;
            JSONObject data = (JSONObject) arg3;
            WebView webView = js.webView;
            // `WebView` getters are read here because `onVideoListFetched` posts this task to the
            // UI thread; the rest of the work then runs on `ThreadPools.normalPool`. A null
            // `webView` drops the report.
            if (webView != null) {
               CookieManager cookieManager = CookieManager.getInstance();
               String cookie = cookieManager.getCookie(videoPageUrl);
               String title = webView.getTitle();
               String userAgent = webView.getSettings().getUserAgentString();
               Runnable r =
                   new VideoInfoTask(
                       js,
                       data,
                       videoPageUrl,
                       title,
                       userAgent,
                       cookie);
               ThreadPools.normalPool.execute(r);
            }

            return;
         }
         default: {
            // The licence debug screen's consume of one purchase has finished (billing's answer).
            VivoClickListener consumeCallback = (VivoClickListener) arg1;
            Purchase purchase = (Purchase) arg2;
            BillingResult billingResult = (BillingResult) arg3;
            // Response code 0 is the Play Billing OK code.
            boolean success = billingResult.getResponseCode() == 0;
            ActivityCallback listener = (ActivityCallback) consumeCallback.target;
            AppConfig.LOG.info(BooleanStrings.appendBoolean("onConsumeFinished result: ", success));
            // Verification runs whether or not the consume succeeded; `success` only reaches the
            // log.
            if (listener != null) {
               String purchaseToken = purchase.getPurchaseToken();
               // Only the first product id is used; an empty product list would throw here.
               String purchaseId = purchase.getProducts().get(0);
               String sku = purchase.getOrderId();
               ActivityCallback activityCallback = listener;
               VerifyPurchaseParam param = new VerifyPurchaseParam();
               LicenseDebugActivity activity = activityCallback.activity;
               param.packageName = activity.getPackageName();
               param.skuType = 2;
               param.purchaseToken = purchaseToken;
               // `skuGroup` receives the order id and `skuId` the product id, exactly as assigned.
               param.skuGroup = sku;
               param.skuId = purchaseId;
               ConsumeHelper.verify(param, new ConsumeResultListener(activity, purchaseId));
            }
            return;
         }
      }
   }
}
