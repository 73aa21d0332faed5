package app.ads;

import com.ironsource.l6_2;

import app.ads5.AdRetryHelper;
import app.events.ListenerList;
import app.media3.PlayerApi;
import app.media3.PlayerImpl;
import app.media3.PlayerInfo;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

/**
 * value changes type with the interface used: l6_2 for a(), BackupAdLoadListener for onRetry,
 * PlayerInfo for invoke, and BMError or String for get. Any other type throws ClassCastException.
 */
public final class LazyNetworkValue implements AdRetryHelper.RetryCallback, ListenerList.Event, com.ironsource.d0_2, LazyValue {
    public final int kind;
    public final Object value;

    public LazyNetworkValue(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final com.ironsource.a0_2 a(com.ironsource.b0_2 request, com.ironsource.h0_2 listener) {
        return l6_2.m((l6_2) this.value, request, listener);
    }

    @Override
    public final void onRetry() {
        // A retry calls doLoadAd rather than loadAd, so the retry counter is not reset.
        BackupAdLoadListener adLoadListener = (BackupAdLoadListener) this.value;
        AppOpenAdProvider provider = adLoadListener.provider;
        provider.doLoadAd();
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object obj = this.value;
        // Only kind 3 reads a BMError; every other kind treats value as a String.
        switch (kind) {
            case 3:
                return io.bidmachine.c_2.d_2.f((BMError) obj);
            default:
                return NetworkRegistry.b_2.a((String) obj);
        }
    }

    @Override
    public final void invoke(Object obj) {
        PlayerInfo playerInfo = (PlayerInfo) this.value;
        PlayerApi.Listener listener = (PlayerApi.Listener) obj;
        int defaultState = PlayerImpl.defaultState;
        listener.onDetailsChanged(playerInfo.details.value);
    }
}
