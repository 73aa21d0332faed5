/*
 * Packs the arguments for one of two deferred start-up calls into a single Runnable: an IronSource
 * native ad adapter call or a Vungle initializer call. Each constructor sets kind and fills the
 * untyped slots and name. run casts the slots back to the types that constructor stored.
 */
package belnonia;

import android.content.Context;

import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.vungle.ads.internal.VungleInitializer;

import adcallbacks.BidTokenResult;

import org.json.JSONObject;

public final class InitTask implements Runnable {

    // 0 runs the IronSource native ad task, any other value the Vungle initialization
    public final int kind;
    /**
     * Holds the adapter for kind 0 or the Context for kind 1. second holds the config or the
     * initializer, and third holds the listener or the callback.
     */
    public final Object first;
    /**
     * The instance id for kind 0, or the app id for kind 1.
     */
    public final String name;
    public final Object second;
    public final Object third;

    public InitTask(
        IronSourceNativeAdAdapter owner,
        JSONObject config,
        NativeAdSmashListener listener,
        String instanceId
    ) {
        this.kind = 0;
        this.first = owner;
        this.second = config;
        this.third = listener;
        this.name = instanceId;
    }

    public InitTask(Context appContext, String appId, VungleInitializer initializer, BidTokenResult callback) {
        // run's default branch handles this kind, so any nonzero kind takes the Vungle path.
        this.kind = 1;
        this.first = appContext;
        this.name = appId;
        this.second = initializer;
        this.third = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // These casts are valid only because kind always matches the constructor that
                // filled the slots. A mismatch would throw ClassCastException.
                var owner = (IronSourceNativeAdAdapter) first;
                var config = (JSONObject) second;
                var listener = (NativeAdSmashListener) third;
                var instanceId = name;
                IronSourceNativeAdAdapter.a(owner, config, listener, instanceId);
                break;
            }
            default: {
                var appContext = (Context) first;
                var appId = name;
                var initializer = (VungleInitializer) second;
                var callback = (BidTokenResult) third;
                VungleInitializer.d(appContext, appId, initializer, callback);
            }
        }
    }
}
