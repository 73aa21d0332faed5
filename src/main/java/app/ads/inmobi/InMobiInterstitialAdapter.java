/*
 * Starts an InMobi interstitial load from the bid response in the Google mediation configuration.
 * The constructor forwards its four arguments to InterstitialAdLoader. loadAd builds extras from
 * the inherited configuration's context and mediation extras, then sets them and empty keywords on
 * the holder's interstitial before loading.
 */
package app.ads.inmobi;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import loaders.InterstitialAdLoader;

import wrappers.AdExtras;
import wrappers.InterstitialWrapper;

import extras.ExtrasBuilder;

public final class InMobiInterstitialAdapter extends InterstitialAdLoader {
   @Override
   public void loadAd(InterstitialWrapper holder) {
      MediationAdConfiguration adConfig = adConfiguration;
      Context context = adConfig.getContext();
      AdExtras inMobiConfig = ExtrasBuilder.build(context, "c_google", adConfig.getMediationExtras());
      // Extras go on holder.interstitial, the same object the local variable below refers to.
      holder.interstitial.setExtras(inMobiConfig.parameters);
      InMobiInterstitial interstitial = holder.interstitial;
      interstitial.setKeywords("");
      // The bid response string is passed as bytes in the platform default charset.
      interstitial.load(adConfig.getBidResponse().getBytes());
   }

   public InMobiInterstitialAdapter(MediationInterstitialAdConfiguration mediationAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback, com.google.ads.mediation.inmobi.a_2 inMobiFactory, wrappers.AdFactory eventHandler) {
      super(mediationAdConfiguration, mediationAdLoadCallback, inMobiFactory, eventHandler);
   }
}
