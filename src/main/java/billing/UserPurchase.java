package billing;

import com.android.billingclient.api.Purchase;

/**
 * A store purchase with the payload it was bought with, as sent to the licence server.
 */
public final class UserPurchase {
    public final Purchase purchase;
    public final String payload;

    public UserPurchase(Purchase purchase, String payload) {
        this.purchase = purchase;
        this.payload = payload;
    }
}
