package e3;

import android.content.Context;

import com.velvotra.core.AdsProvider;
import com.velvotra.core.ListenerHolder;

import ads.admob.AdmobAdsProvider;
import app.ads5.AdFactory;

/**
 * Creates the AdMob provider when remote config selects "admob" as the mediation.
 */
public final class AdmobAdFactory implements AdFactory {
    @Override
    public AdsProvider createAd(Context context, ListenerHolder listenerHolder) {
        return new AdmobAdsProvider(context, listenerHolder);
    }
}
