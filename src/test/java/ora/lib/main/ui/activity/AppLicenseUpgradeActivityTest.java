package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import browser.web.file.ora.R;
import app.util.LicenseChecker;

/**
 * The upgrade screen with billing that never answers with a price: no purchase option is offered (nothing to
 * buy, nothing unlocked), leaving asks first, and "leave" closes it and offers the one-off sale.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLicenseUpgradeActivityTest {

    @Test
    public void withoutPricesNothingIsOfferedAndLeavingOffersTheSale() {
        Intent intent = new Intent().putExtra("purchase_scene", "Test");
        AppLicenseUpgradeActivity activity =
                Robolectric.buildActivity(AppLicenseUpgradeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("a purchase is offered without a price",
                activity.findViewById(R.id.btn_purchase).isShown());
        assertEquals(View.GONE, activity.upgradedView.getVisibility());
        assertFalse(LicenseChecker.isProLicense());

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("leaving asked nothing", question);
        assertFalse(activity.isFinishing());

        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no sale offered", next);
        assertEquals(SuggestOneSaleActivity.class.getName(), next.getComponent().getClassName());
    }
}
