package app.ui.padding;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

import ads.admob.AdmobAdsProvider;

/**
 * Logs why the ad inspector closed; a null error means it closed normally.
 */
public final class InspectorClosedListener implements OnAdInspectorClosedListener {
    @Override
    public void onAdInspectorClosed(AdError error) {
        if (error != null) {
            AdmobAdsProvider.LOG.warn("Ad inspector closed, code: " + error.getCode() + ", msg: " + error.getMessage(), null);
        }
    }
}
