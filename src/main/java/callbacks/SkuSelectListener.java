package callbacks;

import billing.Sku;

/** Told which product the user picked in an upgrade screen's product list (adapters.SkuListAdapter). */
public interface SkuSelectListener {
    void onSkuSelected(Sku sku);
}
