// Stand-in for the Unity Ads SDK (its GMA SCAR adapter): no ad ever loads.
package adwrappers;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.d_2;

import app.ads4.AdLoadListener;
import app.ads4.AdUnitInfo;
import scar.ScarAdConfig;

public class BannerAdWrapper {
    public final AdUnitInfo adUnit;
    public final ScarAdConfig config;
    public RelativeLayout container;
    public int width;
    public int height;
    public AdView adView;
    public BannerAdCallback callback;

    public BannerAdWrapper(Context context, AdUnitInfo adUnit, ScarAdConfig config, d_2 eventReporter) {
        this.adUnit = adUnit;
        this.config = config;
    }

    // The load always fails; the callback passes that on to the handler.
    public void load(AdLoadListener listener) {
        adView.setAdUnitId(adUnit.adUnitId);
        adView.setAdSize(new AdSize(width, height));
        adView.setAdListener(callback);
        adView.loadAd(config.getAdRequestBuilder().build());
    }
}
