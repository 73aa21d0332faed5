/*
 * Reports the result of a consume call on the license debug screen as a long toast (duration 1 is
 * Toast.LENGTH_LONG). On failure it shows the exception message; on success it shows the SKU id
 * given at construction, not anything read from the SkuJsonInfo argument.
 */
package app.listeners2;

import android.widget.Toast;

import billing.SkuJsonInfo;

import billingexceptions.BillingException;

import com.welvelix.license.ui.activity.LicenseDebugActivity;

import purchasing.ConsumeHelper;

public final class ConsumeResultListener implements ConsumeHelper.ConsumeCallback {
    public final LicenseDebugActivity activity;
    public final String skuId;

    public ConsumeResultListener(LicenseDebugActivity licenseDebugActivity, String str) {
        this.activity = licenseDebugActivity;
        this.skuId = str;
    }

    @Override
    public final void onConsumeError(BillingException billingException) {
        Toast.makeText(this.activity.getApplicationContext(), "Consume error " + billingException.getMessage(), 1).show();
    }

    @Override
    public final void onConsumeSuccess(SkuJsonInfo skuJsonInfo) {
        Toast.makeText(this.activity.getApplicationContext(), "Consume success, skuId: " + this.skuId, 1).show();
    }
}
