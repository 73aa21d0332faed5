/*
 * Handles product-detail responses for a chain of queries that share one accumulator. Each OK
 * response adds its products to pendingProducts and, while queries remain, starts the next one
 * through AppConfig.queryProductDetails with the same lists and maps. When the chain ends, each
 * product becomes a PlaySkuDetailInfo stored in the manager's skuDetailMap, and completion is
 * posted through AppContext. A failed response stops the chain and posts an error to the listener
 * instead.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import android.text.TextUtils;

import com.applovin.impl.adview.y_2;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core3.AppContext;
import app.dispatch3.ActivityDispatchRunnable;
import app.core3.Logger2;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.ProductDetails;

import billing.BillingPeriod;
import billing.PlaySkuDetailInfo;
import billing.PriceInfo;
import billing.Sku;

public final class SkuDetailsResponseHandler {
	/**
	 * Maps product id to a preferred subscription offer id; when an entry is set, only that offer
	 * is accepted.
	 */
	public final Map offerIdMap;
	public final AppConfig.SkuDetailsListener listener;
	/**
	 * Collects details across every step of the chain; the same list is passed to each follow-up
	 * query.
	 */
	public final List pendingProducts;
	/**
	 * Consumed from the front, one query per response, until empty.
	 */
	public final List remainingQueries;
	public final AppConfig billingManager;

	public SkuDetailsResponseHandler(AppConfig billingManager, AppConfig.SkuDetailsListener listener, List pendingProducts, List remainingQueries, Map offerIdMap) {
		this.billingManager = billingManager;
		this.listener = listener;
		this.pendingProducts = pendingProducts;
		this.remainingQueries = remainingQueries;
		this.offerIdMap = offerIdMap;
	}

	public final void onProductDetailsResponse(BillingResult billingResult2, List productDetailsList) {
		AppConfig instance = billingManager;
		Logger2 log = AppConfig.LOG;
		// Any non-OK code ends the whole chain, and details gathered by earlier steps are not
		// stored.
		if (billingResult2.getResponseCode() != 0) {
			log.error("responseCode is not OK, is " + billingResult2.getResponseCode() + ", message:" + billingResult2.getDebugMessage(), null);
			AppContext.post(new ActivityDispatchRunnable(listener, 4));
			return;
		}

		log.debug("==> call queryProductDetailsAsyncInternal method, productDetailsList :" + productDetailsList);
		// The response list is appended unchecked; a null list would make addAll throw.
		pendingProducts.addAll(productDetailsList);
		if (!remainingQueries.isEmpty()) {
			// Each query is taken off the list before being issued, so it runs once and the chain
			// ends when the list is empty.
			QueryProductDetailsParams firstQuery = (QueryProductDetailsParams) remainingQueries.get(0);
			remainingQueries.remove(0);
			instance.queryProductDetails(firstQuery, remainingQueries, pendingProducts, offerIdMap, listener);
			return;
		}

		Iterator<ProductDetails> ppIt = pendingProducts.iterator();
		while (ppIt.hasNext()) {
			ProductDetails skuD = ppIt.next();
			String id = skuD.getProductId();
			PlaySkuDetailInfo playSkuDetailInfo = null;
			String preferOfferId = (String) offerIdMap.get(id);
			if (skuD.getProductType().equalsIgnoreCase("subs")) {
				List offerDetailsList = skuD.getSubscriptionOfferDetails();
				if (!CollectionUtils.isEmpty(offerDetailsList)) {
					// A single offer is treated as the base plan; its first phase with a positive
					// price sets price and period, and free phases are skipped.
					if (offerDetailsList.size() == 1) {
						// Only the base plan (default offer): use its first paid pricing phase
						ProductDetails.SubscriptionOfferDetails basicOfferDetails = (ProductDetails.SubscriptionOfferDetails) offerDetailsList.get(0);
						String offerToken = basicOfferDetails.getOfferToken();
						for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) basicOfferDetails.getPricingPhases().getPricingPhaseList()) {
							long priceMicros = pricingPhase.getPriceAmountMicros();
							if (priceMicros > 0) {
								// Micros are divided by one million in float, for example 4990000
								// becomes about 4.99.
								PriceInfo basicPrice = new PriceInfo(pricingPhase.getPriceCurrencyCode(), priceMicros * 1.0F / 1000000.0F);
								Sku.SubscriptionOfferInfo subscriptionOfferInfo = new Sku.SubscriptionOfferInfo(offerToken, basicOfferDetails.getOfferId());
								playSkuDetailInfo = new PlaySkuDetailInfo(basicPrice, BillingPeriod.parse(pricingPhase.getBillingPeriod()), skuD, subscriptionOfferInfo);
								break;
							}
						}
					} else {
						// With several offers, the first offer that has an offer id and matches
						// the preferred id when one is set wins; offers without an id are skipped.
						for (ProductDetails.SubscriptionOfferDetails temOfferDetails : (List<ProductDetails.SubscriptionOfferDetails>) offerDetailsList) {
							String offerToken = temOfferDetails.getOfferToken();
							String offerId = temOfferDetails.getOfferId();
							if (!TextUtils.isEmpty(preferOfferId) && !preferOfferId.equals(offerId)) {
								log.debug("Not prefer id offer id:" + preferOfferId + ", check next.");
								continue;
							}
							if (TextUtils.isEmpty(offerId)) {
								log.debug("OfferId is null, default offer, find next offer");
								continue;
							}
							Sku.SubscriptionOfferInfo subscriptionOfferInfo = new Sku.SubscriptionOfferInfo(offerToken, offerId);

							StringBuilder offer = new StringBuilder("==> SubscriptionOfferDetails, BasePlanId:");
							offer.append(temOfferDetails.getBasePlanId())
									.append("  offerId:").append(offerId)
									.append(" offerToken:").append(offerToken);
							log.debug(offer.toString());

							BillingPeriod freeTrialPlan = null;
							PriceInfo basicPrice = null;
							BillingPeriod basicPlan = null;
							boolean hasFreeTrial = false;
							boolean hasIntroductory = false;
							BillingPeriod introductoryPlan = null;
							PriceInfo introductoryPrice = null;
							int cycleCount = 0;

							for (ProductDetails.PricingPhase pricingPhase : (List<ProductDetails.PricingPhase>) temOfferDetails.getPricingPhases().getPricingPhaseList()) {
								long priceMicros = pricingPhase.getPriceAmountMicros();
								int phaseCycleCount = pricingPhase.getBillingCycleCount();
								String billingPeriod = pricingPhase.getBillingPeriod();
								// Among paid phases, recurrence mode 2 (finite recurring) is read
								// as the introductory price and mode 1 (infinite recurring) as the
								// base price; other modes are ignored.
								if (priceMicros > 0) {
									double price = priceMicros * 1.0F / 1000000.0F;
									String currency = pricingPhase.getPriceCurrencyCode();
									int recurrenceMode = pricingPhase.getRecurrenceMode();
									if (recurrenceMode == 2) {
										introductoryPrice = new PriceInfo(currency, price);
										log.debug("skuId: " + skuD.getProductId() + ", "
												+ "pricingPhase cycle count: " + phaseCycleCount
												+ ", FormattedPrice: " + pricingPhase.getFormattedPrice()
												+ ", BillingPeriod: " + billingPeriod);
										introductoryPlan = BillingPeriod.parse(billingPeriod);
										cycleCount = phaseCycleCount;
										hasIntroductory = true;
									} else if (recurrenceMode == 1) {
										basicPrice = new PriceInfo(currency, price);
										basicPlan = BillingPeriod.parse(billingPeriod);
									}
								} else if (phaseCycleCount == 1) {
									freeTrialPlan = BillingPeriod.parse(billingPeriod);
									hasFreeTrial = true;
								}
							}
							if (basicPrice == null) {
								log.error("No basic price info", null);
								// Without a base price the offer loop stops, so later offers are
								// not tried and nothing is stored for this product.
								break;
							}
							playSkuDetailInfo = new PlaySkuDetailInfo(basicPrice, basicPlan, skuD, subscriptionOfferInfo, hasFreeTrial, freeTrialPlan, hasIntroductory, introductoryPlan, introductoryPrice, cycleCount);
							break;
						}
					}
				}
			} else {
				ProductDetails.OneTimePurchaseOfferDetails oneTimeOfferDetails = skuD.getOneTimePurchaseOfferDetails();
				if (oneTimeOfferDetails != null) {
					// Products that are not subscriptions use the one-time offer price with a
					// LIFETIME period of 0.
					double price = oneTimeOfferDetails.getPriceAmountMicros() * 1.0F / 1000000.0F;
					PriceInfo priceInfo = new PriceInfo(oneTimeOfferDetails.getPriceCurrencyCode(), price);
					BillingPeriod introductoryInfo = new BillingPeriod(BillingPeriod.Unit.LIFETIME, 0);
					playSkuDetailInfo = new PlaySkuDetailInfo(priceInfo, introductoryInfo, skuD, null);
				}
			}
			// Entries are stored only when the product id is non-empty and an info was built,
			// replacing any earlier entry for the same id.
			if (!TextUtils.isEmpty(id) && playSkuDetailInfo != null) {
				instance.skuDetailMap.put(id, playSkuDetailInfo);
			}
		}
		// Posted once, after every product has been processed.
		AppContext.post(new y_2(3, instance, listener));
	}
}
