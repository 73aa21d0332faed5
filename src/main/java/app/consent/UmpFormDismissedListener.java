/*
 * Handles dismissal of a consent form shown again from the privacy screen. It logs success or the
 * error, then caches the current consent status whether or not the form failed, and runs no
 * follow-up callback.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.core3.Logger2;

import ora.lib.main.ui.activity.PrivacyActivity;

public final class UmpFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {

    public final Activity activity;

    public UmpFormDismissedListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        Logger2 logger = UmpHelper.logger;
        if (formError != null) {
            logger.error("Failed to show ump form, error: " + formError.getMessage() + ", code: " + formError.getErrorCode(), null);
        } else {
            logger.info("Show ump form successfully");
        }

        int consentStatus = UserMessagingPlatform.getConsentInformation(this.activity).getConsentStatus();
        // Starts at 4 so platform status 3 (obtained) needs no branch; 1 becomes 2, 2 becomes 3,
        // and 0 or any other value becomes 1.
        int consentStatus2 = 4;
        if (consentStatus == 1) {
            consentStatus2 = 2;
        } else if (consentStatus == 2) {
            consentStatus2 = 3;
        } else if (consentStatus != 3) {
            consentStatus2 = 1;
        }
        String valueOf = app.consent.ConsentStatusName.of(consentStatus2);
        logger.info("Cache last consent status in showUmpFormAgain:" + valueOf);
        ConsentStatusStore.saveLastConsentStatus(this.activity, valueOf);
    }
}
