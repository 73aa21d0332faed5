package billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the store holds for this user, in-app and subscriptions together.
 */
public final class Inventory {
    public final List<Purchase> purchases = new ArrayList<>();
}
