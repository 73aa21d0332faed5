package app.ads;

import ora.lib.oblebex.ui.view.WebBrowserErrorView;

import app.ads5.AdRetryHelper;

/**
 * Serves two callers: the native ad's retry (type 0, source a NativeAdListener) and the browser
 * tab's error view (type 7, source a BrowserFragment that ViewActionClickListener reloads).
 */
public final class CallbackAdapter implements AdRetryHelper.RetryCallback, WebBrowserErrorView.ErrorCallback {
    public final int type;
    public final Object source;

    public CallbackAdapter(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    // BidMachine's lazy values (get) and AppLovin's adapter initialisation (onCompletion) were SDK
    // internals, the event dispatcher's no-op (invoke) and the work scheduler's guarded run
    // (execute) SDK plumbing; no app code builds this class for them, so they are gone.

    @Override
    public final void onRetry() {
        // Source must be a NativeAdListener. The retry calls doLoadAd rather than loadAd, so the
        // retry count is kept.
        ((NativeAdListener) this.source).provider.doLoadAd();
    }
}
