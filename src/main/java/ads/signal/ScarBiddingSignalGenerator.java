/*
 * Collects bidding signals for one ad type by asking the ads library to generate query info. The
 * result comes back asynchronously to a QueryInfoCallback, which writes into the given
 * SignalsResult and then signals the dispatch group. collectSignals picks the signal key from the
 * ad type and hands off to collectSignalsWithKey, which builds the request from adConfig and
 * starts generation.
 */
package ads.signal;

import android.content.Context;

import app.ads4.AdRequestInfo;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import scar.ScarAdConfig;

import signals.BaseSignalsCollector;
import signals.SignalsCallbackPair;
import signals.SignalsResult;

public final class ScarBiddingSignalGenerator extends BaseSignalsCollector {
    /**
     * Must be set before any collect call, because collectSignalsWithKey builds its AdRequest from
     * it.
     */
    public ScarAdConfig adConfig;

    @Override // signals.BaseSignalsCollector
    public final void collectSignals(Context context, AdRequestInfo adType, com.unity3d.scar.adapter.common.a_2 dispatchGroup, SignalsResult signalsResult) {
        // Keys follow AdRequestInfo declaration order: 0 is interstitial, 1 rewarded and 2 banner.
        // Reordering the enum changes the keys, and getAdFormat must stay aligned with this.
        int ordinal = adType.ordinal();
        collectSignalsWithKey(context, ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? "" : "gmaScarBiddingBannerSignal" : "gmaScarBiddingRewardedSignal" : "gmaScarBiddingInterstitialSignal", adType, dispatchGroup, signalsResult);
    }

    @Override // signals.BaseSignalsCollector
    public final void collectSignalsWithKey(Context context, String str, AdRequestInfo adType, com.unity3d.scar.adapter.common.a_2 dispatchGroup, SignalsResult signalsResult) {
        AdRequest build = this.adConfig.getAdRequestBuilder().build();
        // Each request gets its own pair, which ties the result object to the group that its
        // callback signals when done.
        SignalsCallbackPair signalsCallbackPair = new SignalsCallbackPair<>(dispatchGroup, signalsResult);
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback();
        queryInfoCallback.adKey = str;
        queryInfoCallback.generator = signalsCallbackPair;
        QueryInfo.generate(context, getAdFormat(adType), build, queryInfoCallback);
    }

    /**
     * For example, rewarded (ordinal 1) maps to REWARDED, and any ordinal past 2 maps to UNKNOWN.
     */
    public final AdFormat getAdFormat(AdRequestInfo adType) {
        int ordinal = adType.ordinal();
        return ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? AdFormat.UNKNOWN : AdFormat.BANNER : AdFormat.REWARDED : AdFormat.INTERSTITIAL;
    }
}
