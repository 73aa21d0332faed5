package pricing;

import android.content.Context;

import billing.BillingPeriod;
import billing.PriceInfo;
import billing.Sku;
import browser.web.file.ora.R;

/**
 * The price lines of the upgrade screen for the picked product. Null means the line is hidden.
 */
public final class PriceTextHelper {
    private PriceTextHelper() {
    }

    /** "<price> / <count> <unit>" for a subscription, the plain price for a lifetime product. */
    private static String pricePerPeriod(Sku sku) {
        PriceInfo priceInfo = sku.getPriceInfo();
        if (priceInfo == null) {
            return null;
        }
        BillingPeriod period = sku.playSkuDetails != null ? sku.playSkuDetails.regularInfo : null;
        if (period == null || period.unit == BillingPeriod.Unit.LIFETIME) {
            return priceInfo.formattedPrice;
        }
        return priceInfo.formattedPrice + " / " + period.count + " " + period.unit.name().toLowerCase();
    }

    /** The price with the billing period it is charged for; a lifetime product or no period: the plain price. */
    public static String formatPrice(Context context, BillingPeriod period, String price) {
        if (period == null || period.unit == BillingPeriod.Unit.LIFETIME) {
            return price;
        }
        return price + " / " + period.count + " " + period.unit.name().toLowerCase();
    }

    /** The trial offer in full: its length, then what is charged after it. */
    public static String getOfferFullTips(Context context, Sku sku) {
        if (!sku.hasFreeTrial()) {
            return null;
        }
        String price = pricePerPeriod(sku);
        String trial = context.getString(R.string.days_trial, String.valueOf(sku.getIntroductoryPrice()));
        return price == null ? trial : trial + ", " + context.getString(R.string.after_trial, price);
    }

    /** What the purchase button charges, when there is no trial to claim first. */
    public static String getClaimText(Context context, Sku sku) {
        return sku.hasFreeTrial() ? null : pricePerPeriod(sku);
    }
}
