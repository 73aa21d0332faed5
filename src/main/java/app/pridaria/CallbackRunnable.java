package app.pridaria;

import com.android.billingclient.api.BillingResult;
import adapter.ConsumeListenerAdapter;
import app.ads.BooleanStrings;
import app.listeners2.ConsumeResultListener;
import app.core3.ThreadPools;
import billing.VerifyPurchaseParam;
import licensing.ConsumeFinishedListener;
import purchase.PurchaseManager;
import verify.PurchaseVerifier;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.welvelix.license.ui.activity.LicenseDebugActivity.ActivityCallback;

import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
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
            PurchaseManager.ConsumeCallback consumeCallback = (PurchaseManager.ConsumeCallback) arg1;
            Purchase purchase = (Purchase) arg2;
            BillingResult billingResult = (BillingResult) arg3;
            boolean success = billingResult.getResponseCode() == 0;
            ConsumeFinishedListener listener =
                (ConsumeFinishedListener) ((ConsumeListenerAdapter) consumeCallback).listener;
            PurchaseManager.LOG.info(BooleanStrings.appendBoolean("onConsumeFinished result: ", success));
            if (listener != null) {
               String purchaseToken = purchase.c();
               String purchaseId = (String) purchase.d().get(0);
               String sku = purchase.a();
               ActivityCallback activityCallback = (ActivityCallback) listener;
               VerifyPurchaseParam param = new VerifyPurchaseParam();
               LicenseDebugActivity activity = activityCallback.activity;
               param.packageName = activity.getPackageName();
               param.skuType = 2;
               param.purchaseToken = purchaseToken;
               param.skuGroup = sku;
               param.skuId = purchaseId;
               PurchaseVerifier.getInstance().verify(param, new ConsumeResultListener(activity, purchaseId));
            }
            return;
         }
      }
   }
}
