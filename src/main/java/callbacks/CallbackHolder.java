package callbacks;

import io.LicenseCallback;

/**
 * The licence callback the app registers, if any.
 */
public final class CallbackHolder {
    public static LicenseCallback licenseCallback;

    private CallbackHolder() {
    }
}
