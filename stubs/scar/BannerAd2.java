// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d_2;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;
import settings.ReferenceHolder;

public class BannerAd2 {
    public final AdUnitInfo adUnit;
    public RelativeLayout adContainer;
    public int width;
    public int height;
    public AdView adView;
    public BannerAdListener adListener;

    public BannerAd2(Context context, AdUnitInfo adUnit, ReferenceHolder adConfig, d_2 eventReporter) {
        this.adUnit = adUnit;
    }

    // The load always fails; the listener passes that on to the handler.
    public void load(AdLoadListener listener) {
        adView.setAdUnitId(adUnit.adUnitId);
        adView.setAdSize(new AdSize(width, height));
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
