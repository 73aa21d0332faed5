package app.dispatch3;

import app.consent.ActionRunnable;
import app.consent.UmpHelper;

/**
 * Fires when a consent request did not answer in time: marks the request timed out, so a late
 * answer is ignored, and reports the error.
 */
public final class TimeoutRunnable implements Runnable {
    public final UmpHelper.TimeoutState timeoutState;
    public final ActionRunnable onError;

    public TimeoutRunnable(UmpHelper.TimeoutState timeoutState, ActionRunnable onError) {
        this.timeoutState = timeoutState;
        this.onError = onError;
    }

    @Override
    public void run() {
        timeoutState.timedOut = true;
        UmpHelper.logger.info("RequestConsentInfoUpdate timeout");
        if (onError != null) {
            onError.run();
        }
    }
}
