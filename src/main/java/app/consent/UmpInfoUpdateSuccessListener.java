/*
 * Handles a successful consent-information request. It cancels the pending timeout, shifts the
 * platform's consent status into the local code and caches its name. It then runs the success
 * callback if one is present and the timeout has not fired.
 */
package app.consent;

import android.app.Activity;
import android.os.Handler;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.core3.Logger2;

public final class UmpInfoUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Runnable callback;
    public final Activity activity;
    public final UmpHelper.TimeoutState timeoutState;
    public final Handler handler;
    public final ConsentInformation consentInformation;

    public UmpInfoUpdateSuccessListener(Handler handler, ConsentInformation consentInformation, Activity activity, UmpHelper.TimeoutState timeoutState, ConsentCompleteRunnable callback) {
        this.handler = handler;
        this.consentInformation = consentInformation;
        this.activity = activity;
        this.timeoutState = timeoutState;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        this.handler.removeCallbacksAndMessages(null);
        Logger2 logger = UmpHelper.logger;
        logger.info("RequestConsentInfoUpdate successfully, " + UmpHelper.describeConsentInformation(this.consentInformation));
        int consentStatus = UserMessagingPlatform.getConsentInformation(this.activity).getConsentStatus();
        // For example platform 1 (not required) becomes 2, platform 3 (obtained) keeps the
        // starting 4, and 0 (unknown) becomes 1.
        int consentStatus2 = 4;
        if (consentStatus == 1) {
            consentStatus2 = 2;
        } else if (consentStatus == 2) {
            consentStatus2 = 3;
        } else if (consentStatus != 3) {
            consentStatus2 = 1;
        }
        logger.info("Cache last consent status in requestUmp: " + app.consent.ConsentStatusName.of(consentStatus2));
        // The cache is written before the timeout check, so a late reply still updates the stored
        // status even though its callback is skipped.
        ConsentStatusStore.saveLastConsentStatus(this.activity, app.consent.ConsentStatusName.of(consentStatus2));
        if (!this.timeoutState.timedOut) {
            if (this.callback!=null){
                this.callback.run();
            }
        } else {
            logger.info("Already timeout, don't call onSuccess callback");
        }
    }
}
