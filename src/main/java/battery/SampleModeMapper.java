/*
 * A Function whose result depends on mode. Mode 0 returns a FloatIntFloatValue's startValue. Any
 * other mode expects a CleanItem and returns a new CleanItem with the same id, name, path, date,
 * dimensions, size and flags. Passing an object of the wrong type for the mode throws
 * ClassCastException.
 */
package battery;

import app.crypto.FloatIntFloatValue;

import app.completed.model.CleanItem;

import java.util.function.Function;

public final class SampleModeMapper implements Function {

    public final int mode;

    public SampleModeMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((FloatIntFloatValue) obj).startValue;
            default:
                CleanItem item = (CleanItem) obj;
                return new CleanItem(item.id,
                                     item.name,
                                     item.path,
                                     item.date,
                                     item.width,
                                     item.height,
                                     item.size,
                                     item.deleted,
                                     item.kept);
        }
    }

}
