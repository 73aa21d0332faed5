/*
 * Handles a failed consent-information request. It cancels the pending timeout and logs the error
 * with the current consent summary. It then runs the error callback unless the timeout already
 * fired or no callback was given.
 */
package app.consent;

import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.core3.Logger2;

public final class UmpInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Runnable callback;
    public final UmpHelper.TimeoutState timeoutState;
    public final Handler handler;
    public final ConsentInformation consentInformation;

    public UmpInfoUpdateFailureListener(Handler handler, ConsentInformation consentInformation, UmpHelper.TimeoutState timeoutState, ActionRunnable callback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.timeoutState = timeoutState;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // Cancels the timeout posted by requestUmp; the handler belongs to that one request, so
        // nothing else is removed.
        this.handler.removeCallbacksAndMessages(null);
        Logger2 logger = UmpHelper.logger;
        // formError is read without a null check, so the library must pass a non-null error here.
        logger.error("Failed to requestConsentInfoUpdate, errorCode: " + formError.getErrorCode() + ", errorMsg: " + formError.getMessage() + ", " + UmpHelper.describeConsentInformation(this.consentInformation), null);
        if (!this.timeoutState.timedOut) {
            if (this.callback!=null){
                this.callback.run();
            }
        } else {
            logger.info("Already timeout, don't call onError callback");
        }
    }
}
