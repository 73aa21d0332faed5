/*
 * Holds an immutable amount and currency string, the argument TrackHandler.trackRevenue takes.
 */
package app.tracking;

public final class AmountCurrency {
    public final double amount;
    public final String currency;

    public AmountCurrency(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }
}
