/*
 * Bundles several unrelated listener callbacks into one object. Each callback casts target to the
 * type it expects, so a target of the wrong type fails with ClassCastException, and kind picks the
 * behaviour of the click callbacks. The purchase callback pairs each updated purchase with a
 * pending pay callback held by the AppConfig target, using the first product id. It then checks
 * the signature against the app public key, starts a background thread with the purchase token,
 * reports estimated revenue and posts the outcome through AppContext. A failed service start
 * schedules a retry broadcast thirty seconds later.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import listener.AcknowledgeListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.util.CollectionUtils;
import com.welvelix.common.ui.view.TitleBar;

import analytics.AnalyticsTracker;
import app.cleaner.result.ClickListener;
import app.cleaner.result.ResultUtils;
import app.core3.AppContext;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.ServiceStarter;
import app.dispatch3.DispatchRunnable;
import app.dispatch3.PairDispatchRunnable;
import com.android.billingclient.api.PurchasesUpdatedListener;
import startup.InitRunnable;
import toolbar.ToolbarController;
import app.tracking.IapRevenueData;
import app.tracking.TrackHandler;
import app.ui.click.ThinkItemView;

import billing.BillingPeriod;
import billing.PlaySkuDetailInfo;


import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ora.lib.antivirus.ui.activity.AntivirusDeveloperActivity;
import ora.lib.application.ApplicationDelegateManager;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.toolbar.receiver.RetryStartToolbarReceiver;

public final class MultiCallback implements PurchasesUpdatedListener, ThinkItemView.OnItemClickListener, TitleBar.TitleButtonListener, ClickListener, ServiceStarter.StartCallback {
    /**
     * Selects the click behaviour: 5 handles the result card, 3 opens app-lock settings, and any
     * other value switches an AppManagerActivity title bar to search mode.
     */
    public final int kind;
    /**
     * Receives a different cast in each callback, so it must match the callback the framework will
     * invoke for this instance.
     */
    public final Object target;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final void onItemClick(int type, int item) {
		// The type argument is ignored; only item 1 reacts, starting InitRunnable on a new thread
		// and then showing a short toast.
		AntivirusDeveloperActivity instance = (AntivirusDeveloperActivity) target;
		if (item == 1) {
			new Thread(new InitRunnable(instance, 6)).start();
			Toast toast = (Toast.makeText(instance, "Cleaning...", Toast.LENGTH_SHORT));
			toast.show();
		}
	}

	@Override
	public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
		AppConfig instance = (AppConfig) target;
		int billingResponseCode = billingResult.getResponseCode();
		Logger2 log = AppConfig.LOG;
		log.debug("PurchasesUpdatedListener responseCode: " + billingResult.getResponseCode() + ", purchase count: " + (purchases == null ? 0 : purchases.size()));

		// Maps product id to the pending pay callback; with no pending callbacks every purchase in
		// this update is ignored.
		HashMap iabPayCallbackMap = instance.payCallbackMap;
		if (iabPayCallbackMap.isEmpty()) {
			log.debug("IabPayCallbackMap is empty");
		} else if (purchases != null && !purchases.isEmpty()) {
			for (Purchase purchase : (List<Purchase>) purchases) {
				List products = purchase.getProducts();
				if (products.isEmpty()) {
					log.debug("No products of this purchase: " + purchase.getPurchaseToken());
					continue;
				}
				// Only the first product id is used to find the callback, so a multi-product
				// purchase matches by that id alone.
				String productId = (String) products.get(0);
				AppConfig.PayCallback callback = (AppConfig.PayCallback) iabPayCallbackMap.get(productId);
				// The entry is removed before the response code is checked, so each pending
				// callback is answered at most once.
				iabPayCallbackMap.remove(productId);
				if (callback == null) {
					continue;
				}
				// Response code 0 is the billing library's OK; all other codes go to onPayFailed
				// below.
				if (billingResponseCode == 0) {
					ApplicationDelegateManager provider = ApplicationDelegateManager.instance;
					String publicKey;
					if (provider == null) {
						publicKey = null;
					} else {
						publicKey = provider.config.publicKey;
					}
					String originalJson = purchase.getOriginalJson();
					String signature = purchase.getSignature();
					// A missing or empty public key throws out of this listener instead of
					// reporting a failed payment.
					if (TextUtils.isEmpty(publicKey)) {
						throw new RuntimeException("Your app's public key is invalid");
					}
					boolean verified = false;
					// An IOException during verification leaves verified false, so the purchase is
					// treated like a bad signature.
					try {
						verified = SignatureVerifier.verifySignature(publicKey, originalJson, signature);
					} catch (IOException e) {
						SignatureVerifier.logger.error(null, e);
					}
					if (!verified) {
						log.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
						AppContext.post(new DispatchRunnable(callback, 5));
						continue;
					}

					String purchaseToken = purchase.getPurchaseToken();
					AcknowledgeListener state = new AcknowledgeListener();
					// Runs on its own thread, so the success callback below is posted without
					// waiting for it.
					new Thread(new com.applovin.impl.sdk.network.f_2(instance, purchaseToken, state, 3)).start();
					String callerScene = (String) instance.callerSceneMap.get(productId);
					List purchasedProducts = purchase.getProducts();
					if (!CollectionUtils.isEmpty(purchasedProducts)) {
						HashMap skuDetailMap = instance.skuDetailMap;
						// Revenue is only reported when product details were loaded earlier;
						// otherwise the success callback still fires without analytics.
						if (!skuDetailMap.isEmpty()) {
							String skuId = (String) purchasedProducts.get(0);
							PlaySkuDetailInfo skuDetailInfo = (PlaySkuDetailInfo) skuDetailMap.get(skuId);
							if (skuDetailInfo != null) {
								IapRevenueData iapRevenueData = AppConfig.buildRevenueData(skuId, skuDetailInfo, callerScene, purchase);
								BillingPeriod freeTrialPeriod = skuDetailInfo.introductoryInfo;
								// Converts the introductory period to days with a "d" suffix, for
								// example a 7-day period gives "7d"; without one the value stays
								// null.
								String freeTrialDays = freeTrialPeriod != null ? freeTrialPeriod.toDays() + "d" : null;
								HashMap values = new HashMap<>();
								values.put("currency", iapRevenueData.currency);
								values.put("value", iapRevenueData.estimateRevenue);
								values.put("type", "iap");
								values.put("iap_type", iapRevenueData.iapType);
								values.put("sku_id", iapRevenueData.skuId);
								boolean freeTrial = iapRevenueData.freeTrial;
								values.put("free_trial", freeTrial);
								values.put("discount_offer", iapRevenueData.discountOffer);

								// First non-loopback IPv4 address of the device
								String hostAddress = null;
								// Walks every interface and stops at the first IPv4 address that
								// is not loopback; any exception leaves the value null.
								try {
									Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
									outer:
									while (networkInterfaces.hasMoreElements()) {
										Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
										while (inetAddresses.hasMoreElements()) {
											InetAddress address = inetAddresses.nextElement();
											if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
												hostAddress = address.getHostAddress();
												break outer;
											}
										}
									}
								} catch (Exception e) {
									AndroidUtils.LOG.error(null, e);
								}
								values.put("ip_address", hostAddress);
								// free_trial_period is added only for free-trial purchases.
								if (freeTrial) {
									values.put("free_trial_period", freeTrialDays);
								}

								// The same values map is sent under two event names, then every
								// registered TrackHandler receives the raw revenue data.
								AnalyticsTracker.getInstance().trackEvent("iap_purchase_estimate", values);
								AnalyticsTracker.getInstance().trackEvent("th_revenue_estimate", values);
								for (TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) AnalyticsTracker.getInstance().sessionListeners) {
									handler.trackPurchase(iapRevenueData);
								}
								AnalyticsTracker.LOG.debug("trackInAppPurchaseRevenue, iapRevenueData:" + iapRevenueData);
							}
						}
					}
					// Success is posted after signature checking, the background thread start and
					// the optional analytics, on the AppContext queue.
					AppContext.post(new PairDispatchRunnable(5, callback, purchase));
					continue;
				}
				// A non-OK code fails only this purchase's callback; the loop continues with the
				// remaining purchases.
				AppContext.post(() -> callback.onPayFailed(billingResponseCode));
			}
		} else {
			log.debug("No purchases");
			// With no purchases in the update, every pending callback is failed with the same
			// response code and the whole map is cleared.
			for (String productId : (Set<String>) iabPayCallbackMap.keySet()) {
				AppConfig.PayCallback callback = (AppConfig.PayCallback) iabPayCallbackMap.get(productId);
				if (callback != null) {
					AppContext.post(() -> callback.onPayFailed(billingResponseCode));
				}
			}
			iabPayCallbackMap.clear();
		}
	}

	/**
	 * Reached only from onClick when kind is not 5.
	 */
	public final void onCategorySelected(View view) {
		switch (kind) {
			case 3:
				AppLockMainActivity appLockMainActivity = (AppLockMainActivity) target;
				appLockMainActivity.startActivity(new Intent(appLockMainActivity, AppLockSettingsActivity.class));
				break;
			default:
				((AppManagerActivity) target).titleBar.setTitleMode(TitleBar.TitleMode.Search);
				break;
		}
	}

	@Override
	public final void onResult(boolean success) {
		final ToolbarController controller = (ToolbarController) target;
		ToolbarController.LOG.debug("startToolbarServiceOnAppCreateIfNeeded, success: " + success);
		if (!success) {
			Context context = controller.context;
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Retry time is 30000 ms after now, in wall-clock time, using an RTC_WAKEUP alarm.
			long triggerAtMillis = System.currentTimeMillis() + 30000;
			// If the alarm service is unavailable no retry is scheduled.
			if (alarmManager != null) {
				// The fixed request code makes repeated failures reuse one PendingIntent, so a new
				// alarm replaces the earlier one rather than adding another.
				PendingIntent pi = PendingIntent.getBroadcast(context, 190603, new Intent(context, RetryStartToolbarReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
			}
		}
	}

	// invoke (media3 player listener event) was an SDK internal that no app code creates.

	@Override
	public final void onClick(View v) {
		// Title bar buttons (kind 3 and others) reach here too: only kind 5 is the result card.
		if (kind != 5) {
			onCategorySelected(v);
			return;
		}
		ResultUtils resultUtils = (ResultUtils) target;
		Context context = resultUtils.context;
		Intent intent = new Intent(context, TelsaRaMainActivity.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);

		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		HashMap values = new HashMap<>();
		// The event records the source name from resultUtils.sourceId as the origin of the click.
		values.put("from", ResultUtils.sourceName(resultUtils.sourceId));
		values.put("to", "notification_cleaner");
		tracker.trackEvent("CLK_RecommendedFeature", values);
	}
}
