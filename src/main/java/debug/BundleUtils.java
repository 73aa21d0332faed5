package debug;

import app.core3.Logger2;

/** Logger under which the extras of forwarded intents are printed for debugging. */
public final class BundleUtils {
    public static final Logger2 log = new Logger2("BundleUtils");

    private BundleUtils() {
    }
}
