/*
 * Starts a rewarded InMobi load from the bid response in the Google mediation configuration, using
 * an InMobiInterstitial held in an InterstitialWrapper. The constructor forwards its arguments to
 * RewardedAdLoader. loadAd builds extras from the inherited configuration's context and mediation
 * extras, then sets them and empty keywords on that interstitial before loading.
 */
package app.ads.inmobi;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import wrappers.AdExtras;
import wrappers.InterstitialWrapper;

import loaders.RewardedAdLoader;

import extras.ExtrasBuilder;

public final class InMobiRewardedAdapter extends RewardedAdLoader {
   @Override
   public void loadAd(InterstitialWrapper holder) {
      MediationAdConfiguration adConfig = this.adConfiguration;
      Context context = adConfig.getContext();
      // The tag "c_google" matches the one the banner, interstitial and native adapters pass.
      AdExtras inMobiConfig = ExtrasBuilder.build(context, "c_google", adConfig.getMediationExtras());
      holder.interstitial.setExtras(inMobiConfig.parameters);
      InMobiInterstitial interstitial = holder.interstitial;
      interstitial.setKeywords("");
      interstitial.load(adConfig.getBidResponse().getBytes());
   }

   public InMobiRewardedAdapter(MediationRewardedAdConfiguration mediationAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback, com.google.ads.mediation.inmobi.a_2 inMobiFactory, wrappers.AdFactory eventHandler) {
      super(mediationAdConfiguration, mediationAdLoadCallback, inMobiFactory, eventHandler);
   }
}
