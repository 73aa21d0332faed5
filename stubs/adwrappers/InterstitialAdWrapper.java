// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package adwrappers;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.scar.adapter.common.d_2;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;
import scar.ScarAdConfig;

public class InterstitialAdWrapper {
    public final Context context;
    public final AdUnitInfo adUnit;
    public final ScarAdConfig config;
    public InterstitialAdCallback callback;

    public InterstitialAdWrapper(Context context, AdUnitInfo adUnit, ScarAdConfig config, d_2 eventReporter) {
        this.context = context;
        this.adUnit = adUnit;
        this.config = config;
    }

    // The load always fails; the callback passes that on to the handler.
    public void load(AdLoadListener listener) {
        InterstitialAd.load(context, adUnit.adUnitId, config.getAdRequestBuilder().build(), callback);
    }
}
