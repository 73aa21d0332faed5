package ora.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import browser.web.file.ora.R;

/**
 * The USB flash disk offer: the video screen's confirm opens the product page; a buy in the page's bottom sheet is
 * remembered, shows the sold-out page and hands RESULT_OK back, and the video screen then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbFlashDiskAdActivityTest {

    @Test
    public void aBuyOnTheProductPageShowsSoldOutAndClosesTheOffer() {
        UsbFlashDiskAdActivity offer = Robolectric.buildActivity(UsbFlashDiskAdActivity.class).setup().get();
        offer.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.IntentForResult page = shadowOf(offer).getNextStartedActivityForResult();
        assertEquals(UsbFlashDiskWebViewActivity.class.getName(), page.intent.getComponent().getClassName());

        UsbFlashDiskWebViewActivity web = Robolectric.buildActivity(UsbFlashDiskWebViewActivity.class, page.intent)
                .setup().get();
        // What the page's script calls on a buy in its bottom sheet.
        web.new UsbFlashDiskJsInterface().onClickBuyButtonInBottomSheet("{\"product\":\"64GB\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getSharedPreferences("main", 0).getBoolean("has_clicked_usb_flash_disk_buy_button", false));
        Intent soldOut = shadowOf(web).getNextStartedActivity();
        assertEquals(UsbFlashDiskSoldOutActivity.class.getName(), soldOut.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());

        shadowOf(offer).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertTrue(offer.isFinishing());
    }
}
