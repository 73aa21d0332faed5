package app.ads;

import com.applovin.impl.g4_2;
import com.applovin.mediation.adapter.MaxAdapter;

import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.LazyValue;

import ora.lib.oblebex.ui.view.WebBrowserErrorView;

import app.ads5.AdRetryHelper;
import app.events.EventDispatcher;
import app.listeners.EventSubscriber;
import app.store.LocalStore;
import app.sync.SyncGuard;
import app.work.WorkScheduler;

/**
 * Serves many callback interfaces. Only get() reads type; every other method casts source to what
 * its own interface needs.
 */
public final class CallbackAdapter implements AdRetryHelper.RetryCallback, MaxAdapter.OnCompletionListener, SyncGuard.GuardedTask,
        EventDispatcher.Event, LocalStore.StoreTask, LazyValue, WebBrowserErrorView.ErrorCallback {
    public final int type;
    public final Object source;

    public CallbackAdapter(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object get() {
        int providerType = this.type;
        Object providerInstance = this.source;

        // Type 5 expects source to be an io.bidmachine.c_2, and every other type expects a
        // Rendering.CacheType. Source and type must match.
        switch (providerType) {
            case 5:
                return io.bidmachine.g_2.a((io.bidmachine.c_2) providerInstance);
            default:
                Rendering.CacheType cacheType = (Rendering.CacheType) providerInstance;
                return io.bidmachine.ads.networks.adaptiverendering.g_2.g(cacheType);
        }
    }

    @Override
    public final void invoke(Object obj) {
        EventSubscriber adEventListener = (EventSubscriber) obj;
        adEventListener.getClass();
    }

    @Override
    public final Object execute() {
        ((WorkScheduler) this.source).worker.run();
        return null;
    }

    @Override
    public final void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String message) {
        g4_2 adapterConfig = (g4_2) this.source;

        com.applovin.impl.mediation.e_2.b(adapterConfig, initializationStatus, message);
    }

    @Override
    public final void onRetry() {
        // Source must be a NativeAdListener. The retry calls doLoadAd rather than loadAd, so the
        // retry count is kept.
        NativeAdProvider nativeAdProvider = ((NativeAdListener) this.source).provider;
        nativeAdProvider.doLoadAd();
    }
}
