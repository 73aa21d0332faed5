package com.welvelix.license.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import billing.SkuJsonInfo;
import browser.web.file.ora.R;
import license.LicenseManager;
import testsupport.MainThread;

/**
 * The purchase screen on an install that never paid: the store (the billing stand-in) sells nothing, so the prices
 * don't load, the screen says so, it never shows the upgraded state, and the licence stays free. A licence that the
 * licence server marked inactive unlocks nothing either.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DemoLicenseUpgradeActivityTest {

    @Test
    public void withNoPricesTheScreenShowsTheErrorAndTheLicenceStaysFree() throws Exception {
        DemoLicenseUpgradeActivity activity = open();

        assertNotNull("no price error shown",
                activity.getSupportFragmentManager().findFragmentByTag("GPPriceLaidFailedDialogFragment"));
        assertEquals(View.GONE, activity.loadingPriceView.getVisibility());
        assertEquals(View.GONE, activity.upgradedView.getVisibility());
        assertEquals(View.GONE, activity.priceListView.getVisibility());
        // The hidden states' buttons are hidden with them.
        assertFalse(activity.purchaseButton.isShown());
        assertFalse(activity.findViewById(R.id.btn_upgraded).isShown());
        assertFalse(LicenseManager.getInstance().isProLicense());
        assertFalse(LicenseManager.getInstance().isLicensed("default"));
    }

    @Test
    public void aLicenceTheServerMarkedInactiveUnlocksNothing() throws Exception {
        // An expired subscription as the licence server reports it.
        LicenseManager.getInstance().savePurchase("default", new SkuJsonInfo(new JSONObject()
                .put("sku_group", "default").put("type", "subs").put("is_active", false)));
        try {
            assertFalse(LicenseManager.getInstance().isProLicense());
            DemoLicenseUpgradeActivity activity = open();
            assertEquals(View.GONE, activity.upgradedView.getVisibility());
            assertNotNull("the free user's price load did not run",
                    activity.getSupportFragmentManager().findFragmentByTag("GPPriceLaidFailedDialogFragment"));
        } finally {
            LicenseManager.getInstance().clearLicense("default");
        }
    }

    private static DemoLicenseUpgradeActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoLicenseUpgradeActivity.class)
                .putExtra("sku_config_json", "{\"iab_product_items\":[{\"product_item_id\":\"pro_yearly\","
                        + "\"iab_item_type\":\"subs\"},{\"product_item_id\":\"pro_lifetime\",\"iab_item_type\":\"inapp\"}],"
                        + "\"recommended_iab_item_id\":\"pro_yearly\"}");
        DemoLicenseUpgradeActivity activity = Robolectric.buildActivity(DemoLicenseUpgradeActivity.class, intent)
                .setup().get();
        // The store is asked on a background thread; its answer comes back to the main thread.
        MainThread.await(() -> activity.loadingPriceView.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }
}
