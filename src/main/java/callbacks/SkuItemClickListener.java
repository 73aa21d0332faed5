package callbacks;

import billing.Sku;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

/**
 * The demo upgrade screen's product list: the picked product is the one the purchase button buys.
 */
public final class SkuItemClickListener implements SkuSelectListener {
    public final DemoLicenseUpgradeActivity activity;

    public SkuItemClickListener(DemoLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuSelected(Sku sku) {
        activity.currentSku = sku;
        activity.updateClaimTv(sku);
    }
}
