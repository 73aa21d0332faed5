/*
 * Supplies a recycle-bin photo's deletedTime as the primary sort key for getSelectedPhotos.
 */
package recyclebin;

import photomodel.PhotoRecycleBinItem;

import java.util.function.ToLongFunction;

public final class ItemDateExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((PhotoRecycleBinItem) obj).deletedTime;
    }
}
