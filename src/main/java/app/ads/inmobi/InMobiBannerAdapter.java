/*
 * Starts an InMobi banner load from the bid response in the Google mediation configuration. The
 * constructor hands the configuration, callback, factory and event handler to BannerAdLoader.
 * loadAd reads the inherited adConfiguration and builds extras from its context and mediation
 * extras. It sets those extras and empty keywords on the holder's banner before loading.
 */
package app.ads.inmobi;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import loaders.BannerAdLoader;

import wrappers.AdExtras;
import wrappers.BannerWrapper;

import extras.ExtrasBuilder;

public final class InMobiBannerAdapter extends BannerAdLoader {
   @Override
   public void loadAd(BannerWrapper holder) {
      MediationAdConfiguration adConfig = adConfiguration;
      Context context = adConfig.getContext();
      // Only the parameters map of the built extras is used below.
      AdExtras inMobiConfig = ExtrasBuilder.build(context, "c_google", adConfig.getMediationExtras());
      InMobiBanner banner = holder.banner;
      banner.setExtras(inMobiConfig.parameters);
      banner.setKeywords("");
      banner.load(adConfig.getBidResponse().getBytes());
   }

   public InMobiBannerAdapter(MediationBannerAdConfiguration mediationBannerAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback, com.google.ads.mediation.inmobi.a_2 inMobiFactory, wrappers.AdFactory eventHandler) {
      super(mediationBannerAdConfiguration, mediationAdLoadCallback, inMobiFactory, eventHandler);
   }
}
