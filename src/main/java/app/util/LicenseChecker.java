package app.util;

import license.LicenseManager;

/**
 * Whether this install holds a paid (pro) licence for the app's own SKU group, as LicenseManager
 * has it from verified purchases. Pro users get the paid features and no ads.
 */
public final class LicenseChecker {
    /** The SKU group the app's upgrade screens sell. */
    public static final String SKU_GROUP = "default";

    private LicenseChecker() {
    }

    public static boolean isPro() {
        return LicenseManager.getInstance().isPro(SKU_GROUP);
    }

    // The callers ask the same question under these names.
    public static boolean isLicensed() {
        return isPro();
    }

    public static boolean isProUser() {
        return isPro();
    }

    public static boolean isProLicense() {
        return isPro();
    }

    public static boolean isProVersion() {
        return isPro();
    }

    public static boolean isAdsDisabled() {
        return isPro();
    }
}
