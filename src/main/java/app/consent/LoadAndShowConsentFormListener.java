/*
 * Handles dismissal of a consent form that was loaded and shown. On success it converts the
 * platform's consent status to the local code and caches its name through ConsentStatusStore. On
 * error it only logs. In both cases it then runs the completion callback if one was given.
 */
package app.consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.core3.Logger2;

import app.router.RouterCallback;

public final class LoadAndShowConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Runnable onComplete;
    public final Activity activity;

    public LoadAndShowConsentFormListener(Activity activity, RouterCallback onComplete) {
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        Logger2 logger = UmpHelper.logger;
        if (formError != null) {
            String errorMessage = String.format("%s: %s", formError.getErrorCode(), formError.getMessage());
            logger.error("Failed to loadAndShowConsentFormIfRequired. Error: " + errorMessage, null);
        } else {
            logger.info("LoadAndShowConsentFormIfRequired successfully");
            int consentStatus = UserMessagingPlatform.getConsentInformation(this.activity).getConsentStatus();
            // The platform reports 0 unknown, 1 not required, 2 required and 3 obtained. Each
            // known value is shifted up by one, so obtained (3) keeps this starting 4. Anything
            // outside 1 to 3 becomes 1, the same codes ConsentStatusStore reads back.
            int consentStatus2 = 4;
            if (consentStatus == 1) {
                consentStatus2 = 2;
            } else if (consentStatus == 2) {
                consentStatus2 = 3;
            } else if (consentStatus != 3) {
                consentStatus2 = 1;
            }
            String valueOf = app.consent.ConsentStatusName.of(consentStatus2);
            logger.info("Cache last consent status in loadAndShowConsentFormIfRequired:" + valueOf);
            ConsentStatusStore.saveLastConsentStatus(this.activity, valueOf);
        }

        if (this.onComplete != null) {
            this.onComplete.run();
        }

    }
}
