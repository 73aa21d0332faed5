/*
 * Drives the consent-information request and caches its outcome. handleUmp decides whether to
 * release the caller at once from the cached status or make it wait for a fresh request.
 * requestUmp builds the request parameters, arms a ten-second timeout on a new main-thread
 * handler, and gives the success and failure listeners that handler and a shared TimeoutState. The
 * listeners cancel the pending timeout and run their callback only while timedOut is unset; the
 * success listener also caches the new status.
 */
package app.consent;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;


import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.HashSet;

import app.core3.Logger2;

import app.ads5.AdsUtils;

import app.dispatch3.TimeoutRunnable;

public final class UmpHelper {

    public static final Logger2 logger = new Logger2("AdsUmp");
    /**
     * When true, requestUmp asks for the debug geography tied to this device's hashed id.
     */
    public static boolean isDebugEnabled = false;
    public static final HashSet eeaCountryCodes = new HashSet(
            Arrays.asList(
                    "AT",
                    "BE",
                    "BG",
                    "CH",
                    "CY",
                    "CZ",
                    "DE",
                    "DK",
                    "EE",
                    "ES",
                    "FI",
                    "FR",
                    "GR",
                    "HR",
                    "HU",
                    "IE",
                    "IS",
                    "IT",
                    "LV",
                    "LT",
                    "LU",
                    "MT",
                    "NL",
                    "PL",
                    "PT",
                    "RO",
                    "SE",
                    "SI",
                    "SK",
                    "UK"));
    public static Boolean cachedRequirement;

    /**
     * Builds a one-line log summary and shows the status both raw and as a name after the same
     * shift by one; for example platform 2 (required) appears as 2 followed by the name for code
     * 3.
     */
    public static String describeConsentInformation(ConsentInformation consentInformation) {
        int consentStatus2 = 1;
        StringBuilder sb = new StringBuilder("canRequest: ");
        sb.append(consentInformation.canRequestAds());
        sb.append(", consentStatus: ");
        sb.append(consentInformation.getConsentStatus());
        sb.append("(");
        int consentStatus = consentInformation.getConsentStatus();
        if (consentStatus == 1) {
            consentStatus2 = 2;
        } else if (consentStatus == 2) {
            consentStatus2 = 3;
        } else if (consentStatus == 3) {
            consentStatus2 = 4;
        }
        sb.append(app.consent.ConsentStatusName.of(consentStatus2));
        sb.append("), isConsentFormAvailable: ");
        sb.append(consentInformation.isConsentFormAvailable());
        sb.append(", PrivacyOptionsRequirementStatus: ");
        sb.append(consentInformation.getPrivacyOptionsRequirementStatus().name());
        return sb.toString();
    }

    public static void handleUmp(Activity activity, PlayRequestCallback onNetworkRequestComplete) {
        int consentStatus = ConsentStatusStore.getLastConsentStatus(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        boolean shouldUseLastConsentStatus = sharedPreferences != null
                && sharedPreferences.getBoolean("use_last_consent_status_enabled", false);
        logger.info("==> handleUmp, lastConsentStatus: " + app.consent.ConsentStatusName.of(consentStatus) + ", shouldUseLastConsentStatus: " + shouldUseLastConsentStatus);
        int savedLastConsentStatus = ConsentStatusStore.getLastConsentStatus(activity);
        SharedPreferences savedSharedPreferences = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        // Releases the caller early only when use_last_consent_status_enabled is set and the
        // cached code is 2 (not required) or 4 (obtained); any other code, including 1 for nothing
        // cached, takes the waiting path.
        if (savedSharedPreferences != null && savedSharedPreferences.getBoolean("use_last_consent_status_enabled", false)
                && (savedLastConsentStatus == 2 || savedLastConsentStatus == 4)) {
            logger.info("Ump is already handled, call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            // Called directly here, so the callback must not be null on this path.
            onNetworkRequestComplete.onComplete();
            // The listeners skip null callbacks, so this request only refreshes the cached status.
            requestUmp(activity, null, null);
        } else {
            // On this path failure runs ActionRunnable id 0, which calls onComplete on the same
            // callback.
            requestUmp(activity, new ConsentCompleteRunnable(0, onNetworkRequestComplete, activity), new ActionRunnable(onNetworkRequestComplete, 0));
        }
    }

    public static void requestUmp(Activity activity, ConsentCompleteRunnable onSuccess, ActionRunnable onError) {
        logger.info("==> requestUmp");
        ConsentDebugSettings.Builder testDeviceHashedId = null;
        if (isDebugEnabled) {
            String verifyDevelopmentGlDebugLayer = AdsUtils.md5AndroidId(activity);
            if (verifyDevelopmentGlDebugLayer != null) {
                // Debug geography 1 is the consent library's EEA setting, so this test device is
                // treated as if it were in the EEA; without a hashed id no debug settings are
                // sent.
                testDeviceHashedId = new ConsentDebugSettings.Builder(activity.getApplicationContext())
                        .setDebugGeography(1)
                        .addTestDeviceHashedId(verifyDevelopmentGlDebugLayer);
            }
            logger.debug("IsDebugGeographyEeaEnabled: YES, TestDeviceId: " + verifyDevelopmentGlDebugLayer);
        }
        ConsentRequestParameters build = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(testDeviceHashedId != null ? testDeviceHashedId.build() : null)
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        logger.info("RequestConsentInfoUpdate start, " + describeConsentInformation(consentInformation));
        // A new handler per call means removeCallbacksAndMessages(null) in the listeners clears
        // only this request's timeout, not other work on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        TimeoutState timeoutState = new TimeoutState();
        handler.postDelayed(new TimeoutRunnable(timeoutState, onError), 10000L);
        consentInformation.requestConsentInfoUpdate(activity, build, new UmpInfoUpdateSuccessListener(handler, consentInformation, activity, timeoutState, onSuccess), new UmpInfoUpdateFailureListener(handler, consentInformation, timeoutState, onError));
    }

    /**
     * Flag shared by one request's timeout and its listeners; volatile so a change made on one
     * thread is seen by reads on another.
     */
    public static final class TimeoutState {
        public volatile boolean timedOut;
    }
}
