/*
 * Starts an InMobi native ad load from the bid response in the Google mediation configuration. The
 * constructor forwards its four arguments to NativeAdLoader. loadAd builds extras from the
 * inherited configuration's context and mediation extras, then sets them and empty keywords on the
 * holder's native ad before loading.
 */
package app.ads.inmobi;

import android.content.Context;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import loaders.NativeAdLoader;

import wrappers.AdExtras;
import wrappers.NativeWrapper;

import extras.ExtrasBuilder;

public final class InMobiNativeAdapter extends NativeAdLoader {
   @Override
   public void loadAd(NativeWrapper holder) {
      MediationAdConfiguration adConfig = this.adConfiguration;
      Context context = adConfig.getContext();
      AdExtras inMobiConfig = ExtrasBuilder.build(context, "c_google", adConfig.getMediationExtras());
      holder.nativeAd.setExtras(inMobiConfig.parameters);
      InMobiNative nativeAd = holder.nativeAd;
      nativeAd.setKeywords("");
      // Extras and keywords are already set on this object when the bid bytes load.
      nativeAd.load(adConfig.getBidResponse().getBytes());
   }

   public InMobiNativeAdapter(MediationNativeAdConfiguration mediationAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback, com.google.ads.mediation.inmobi.a_2 inMobiFactory, wrappers.AdFactory eventHandler) {
      super(mediationAdConfiguration, mediationAdLoadCallback, inMobiFactory, eventHandler);
   }
}
