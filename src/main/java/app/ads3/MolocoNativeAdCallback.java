/*
 * Receives the result of a Moloco native ad creation as a Kotlin two-argument function, then
 * either reports a load failure or starts loading the ad. A null ad becomes an AdError, which uses
 * the SDK's code and description when an AdCreateError is present and code 103 otherwise. A
 * non-null ad is stored on the loader and loaded with the loader's bid response, with the loader
 * itself as listener.
 */
package app.ads3;

import com.google.android.gms.ads.AdError;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MolocoNativeAdCallback implements Function2 {
    public final MolocoNativeAd loader;

    public MolocoNativeAdCallback(MolocoNativeAd loader) {
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NativeAd nativeAd = (NativeAd) obj;
        MolocoAdError.AdCreateError adCreateError = (MolocoAdError.AdCreateError) obj2;
        MolocoNativeAd loader = this.loader;
        AdError error;
        if (nativeAd == null) {
            if (adCreateError != null) {
                error = new AdError(adCreateError.getErrorCode(), adCreateError.getDescription(), "com.moloco.sdk");
            } else {
                error = new AdError(103, "Moloco ad object returned was null.", "com.google.ads.mediation.moloco");
            }
            loader.mediationAdLoadCallback.onFailure(error);
        } else {
            loader.nativeAd = nativeAd;
            nativeAd.load(loader.bidResponse, loader);
        }
        return Unit.INSTANCE;
    }
}
