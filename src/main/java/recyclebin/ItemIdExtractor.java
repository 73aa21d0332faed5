/*
 * Supplies a recycle-bin photo's id, the tie-breaker when deletion times are equal.
 */
package recyclebin;

import photomodel.PhotoRecycleBinItem;

import java.util.function.ToLongFunction;

public final class ItemIdExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((PhotoRecycleBinItem) obj).id;
    }
}
