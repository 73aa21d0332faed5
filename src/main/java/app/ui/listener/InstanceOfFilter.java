/*
 * Predicate that keeps only cast devices of the CastDeviceImpl kind. A null input passes the cast
 * and yields false; an input that is not a CastDevice throws ClassCastException.
 */
package app.ui.listener;

import java.util.function.Predicate;

import castcore.CastDevice;
import app.cast2.CastDeviceImpl;
import app.core3.Logger2;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;

public final class InstanceOfFilter implements Predicate {
    public InstanceOfFilter() {
    }

    @Override
    public final boolean test(Object t) {
        Logger2 logger = CastChooseFileActivity.LOG;
        return ((CastDevice) t) instanceof CastDeviceImpl;
    }
}
