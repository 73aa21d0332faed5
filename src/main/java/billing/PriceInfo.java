/*
 * Pairs a price with its ISO 4217 currency code and builds a display string of the currency symbol
 * followed by the amount with two decimals.
 */
package billing;

import java.text.DecimalFormat;
import java.util.Currency;

public final class PriceInfo {
    public Currency currency;
    public final double price;
    public final String currencyCode;
    public final String formattedPrice;

    public PriceInfo(String currencyCode, double price) {
        this.price = price;
        this.currencyCode = currencyCode;

        DecimalFormat format = new DecimalFormat("0.00");
        // For example, code "USD" and price 4.5 give the symbol followed by "4.50". Both the
        // symbol and the separator come from the default locale.
        formattedPrice = getCurrencySymbol() + format.format(price);
    }

    /**
     * Looks up the Currency on first call and caches it. The constructor already calls this, so
     * currency is set once construction succeeds. An unknown code makes Currency.getInstance
     * throw.
     */
    public final String getCurrencySymbol() {
        if (currency == null) {
            currency = Currency.getInstance(currencyCode);
        }
        return currency.getSymbol();
    }
}
