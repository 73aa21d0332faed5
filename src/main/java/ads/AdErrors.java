package ads;

import com.google.android.gms.ads.AdError;

/**
 * Errors that the GAM mediation adapters report themselves, such as a show with a context that
 * is not an activity.
 */
public final class AdErrors {
    public static final String DOMAIN = "gam.mediation";

    private AdErrors() {
    }

    public static AdError createAdError(int code, String message) {
        return new AdError(code, message, DOMAIN);
    }
}
