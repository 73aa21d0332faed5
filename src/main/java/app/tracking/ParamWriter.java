/*
 * BiConsumer that writes each key/value pair into a target fixed at construction, choosing
 * behaviour by type. Type 0 treats the target as a Bundle and converts each value to a form stored
 * there. Any other type treats the target as a List and adds a FileItem2 built from the value.
 */
package app.tracking;

import android.os.Bundle;

import app.core3.Logger2;
import app.files.FileManager;
import items.FileItem2;

import java.util.List;
import java.util.function.BiConsumer;

public final class ParamWriter implements BiConsumer {
    public final int type;

    /**
     * target must match type, a Bundle for 0 and a List otherwise, or accept throws
     * ClassCastException.
     */
    public ParamWriter(Cloneable target, int type) {
        this.type = type;
        this.target = target;
    }

    public final Object target;

    @Override
    public final void accept(Object key, Object value) {
        switch (this.type) {
            case 0:
                Bundle bundle = (Bundle) this.target;
                String name = (String) key;
                // Values other than Integer, String, Boolean, Float, Double and Long, including
                // null, are skipped without writing anything.
                if (value instanceof Integer) {
                    bundle.putInt(name, ((Integer) value).intValue());
                    return;
                } else if (value instanceof String) {
                    bundle.putString(name, (String) value);
                    return;
                } else if (value instanceof Boolean) {
                    // Booleans are stored as int 1 or 0 rather than as boolean entries.
                    bundle.putInt(name, ((Boolean) value).booleanValue() ? 1 : 0);
                    return;
                } else if (value instanceof Float) {
                    // Floats and Doubles are stored in String form; for example, 2.5 is stored as
                    // "2.5".
                    bundle.putString(name, String.valueOf(value));
                    return;
                } else if (value instanceof Double) {
                    bundle.putString(name, String.valueOf(value));
                    return;
                } else if (value instanceof Long) {
                    long longValue = ((Long) value).longValue();
                    // A Long up to Integer.MAX_VALUE is narrowed to int. Larger values become
                    // strings, so 3000000000 is stored as "3000000000".
                    if (longValue <= 2147483647L) {
                        bundle.putInt(name, (int) longValue);
                        return;
                    } else {
                        bundle.putString(name, String.valueOf(value));
                        return;
                    }
                } else {
                    return;
                }
            default:
                // The key must be a String and the value a List, or the casts throw.
                List list = (List) this.target;
                String listName = (String) key;
                List items = (List) value;
                Logger2 logger = FileManager.logger;
                list.add(new FileItem2(items));
                return;
        }
    }
}
