/*
 * A Function that returns a new empty HashMap on every call; its argument must be a String or the
 * cast throws.
 */
package app.download4;

import java.util.HashMap;
import java.util.function.Function;

public final class HashMapFactory implements Function {

    @Override
    public Object apply(Object obj) {
        String str = (String) obj;
        return new HashMap();
    }
}
