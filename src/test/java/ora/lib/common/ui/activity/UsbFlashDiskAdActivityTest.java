package ora.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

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

    @Test
    public void aFailingImageOfTheProductPageLeavesThePageOpen() {
        UsbFlashDiskWebViewActivity web = Robolectric.buildActivity(UsbFlashDiskWebViewActivity.class).setup().get();
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, new ImageRequest(), null);
        assertFalse(web.isFinishing());
    }

    /** A request for one of the page's images. */
    private static final class ImageRequest implements WebResourceRequest {
        @Override
        public Uri getUrl() {
            return Uri.parse("https://shop.example/logo.png");
        }

        @Override
        public boolean isForMainFrame() {
            return false;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
