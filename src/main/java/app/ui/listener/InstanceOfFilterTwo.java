/*
 * Same device test as InstanceOfFilter: true only for a CastDeviceImpl, and false for null.
 */
package app.ui.listener;

import java.util.function.Predicate;

import castcore.CastDevice;
import app.cast2.CastDeviceImpl;

public final class InstanceOfFilterTwo implements Predicate {
    @Override
    public final boolean test(Object t) {
        return ((CastDevice) t) instanceof CastDeviceImpl;
    }
}
