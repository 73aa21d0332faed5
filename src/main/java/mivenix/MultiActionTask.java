/*
 * Runnable that holds four untyped arguments and, when run, casts them and passes them in order to
 * one of three static calls picked by opcode. Opcode 0 calls InMobiSdk with a Context, an init
 * listener, a string and a JSONObject. Opcode 1 calls LevelPlayNativeAd with the ad, its data, a
 * view binder and ad info. Any other opcode calls MediaSourceEventListener.EventDispatcher with a
 * dispatcher, a listener, load info and media data.
 */
package mivenix;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import io.bidmachine.media3.exoplayer.source.LoadEventInfo;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;

import org.json.JSONObject;

public final class MultiActionTask implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The opcode is the last constructor argument, and nothing checks the argument types at
     * construction; a wrong pairing only fails with ClassCastException when run executes.
     */
    public MultiActionTask(Object first, Object second, Object third, Object fourth, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                InMobiSdk.a((Context) this.first, (SdkInitializationListener) this.second, (String) this.third, (JSONObject) this.fourth);
                return;
            case 1:
                LevelPlayNativeAd.f((LevelPlayNativeAd) this.first, (AdapterNativeAdData) this.second, (AdapterNativeAdViewBinder) this.third, (AdInfo) this.fourth);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.a(
                        (MediaSourceEventListener.EventDispatcher) this.first,
                        (MediaSourceEventListener) this.second,
                        (LoadEventInfo) this.third,
                        (MediaLoadData) this.fourth);
                return;
        }
    }
}
