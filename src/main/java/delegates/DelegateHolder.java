package delegates;

import callback.LicenseDelegate;

/**
 * The licence delegate the app registers, if any.
 */
public final class DelegateHolder {
    public static LicenseDelegate delegate;

    private DelegateHolder() {
    }
}
