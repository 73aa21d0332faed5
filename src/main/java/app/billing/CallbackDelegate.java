/*
 * Passes onError and onSuccess straight through to the wrapped BillingCallback with the same
 * argument, adding nothing of its own.
 */
package app.billing;

import billing.IabErrorCode;

public final class CallbackDelegate implements AppConfig.BillingCallback {
    public final AppConfig.BillingCallback callback;

    public CallbackDelegate(AppConfig.BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(IabErrorCode error) {
        this.callback.onError(error);
    }

    @Override
    public final void onSuccess() {
        this.callback.onSuccess();
    }
}
