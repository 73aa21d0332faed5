package logging;

import android.content.Context;

import app.consent.UmpHelper;
import app.core3.Logger2;
import app.device.AndroidUtils;

/** Ads configuration helper: its logger, and whether the consent (UMP) flow must run for this user. */
public final class AppLogger {
    public static final Logger2 logger = new Logger2("AppLogger");

    private AppLogger() {
    }

    /**
     * Consent is asked only in the EEA. The answer is worked out once from the device's region and kept
     * in UmpHelper.cachedRequirement for the rest of the process.
     */
    public static boolean isUmpRequired(Context context) {
        Boolean cached = UmpHelper.cachedRequirement;
        if (cached != null) {
            return cached;
        }
        String region = AndroidUtils.getRegion(context);
        boolean required = region != null && UmpHelper.eeaCountryCodes.contains(region.toUpperCase());
        logger.debug("Region: " + region + ", ump required: " + required);
        UmpHelper.cachedRequirement = required;
        return required;
    }
}
