// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package scar;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.scar.adapter.common.d_2;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;
import settings.ReferenceHolder;

public class InterstitialAd2 {
    public final Context context;
    public final AdUnitInfo adUnit;
    public InterstitialAdListener adListener;

    public InterstitialAd2(Context context, AdUnitInfo adUnit, ReferenceHolder adConfig, d_2 eventReporter) {
        this.context = context;
        this.adUnit = adUnit;
    }

    // The load always fails; the listener passes that on to the handler.
    public void load(AdLoadListener listener) {
        InterstitialAd.load(context, adUnit.adUnitId, new AdRequest.Builder().build(), adListener);
    }
}
