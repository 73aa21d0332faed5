package app.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvotra.core.AdsManager;

/**
 * An interstitial asked for where none has loaded (the ad SDKs are stand-ins that never fill): the caller is told
 * once that it failed to show, no loading dialog is put up, and the screen stays and goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Test
    public void withNoLoadedAdTheCallerIsToldItFailedAndTheScreenGoesOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] failed = {0};
        Activity[] failedOn = {null};
        InterstitialAds.loadInterstitial(activity, "I_Test", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                throw new AssertionError("an interstitial showed");
            }

            @Override
            public void onFailedToShow(Activity lastActivity) {
                failed[0]++;
                failedOn[0] = lastActivity;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AdsManager.getInstance().isInterstitialAdReady());
        assertEquals(1, failed[0]);
        assertEquals(activity, failedOn[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("InterstitialAdDialogFragment"));
        assertFalse(activity.isFinishing());
    }
}
