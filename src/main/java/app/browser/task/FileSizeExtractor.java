/*
 * ToLongFunction that reads totalSize from each element, which must be a FileEntry.
 */
package app.browser.task;

import java.util.function.ToLongFunction;

import model.FileEntry;

public final class FileSizeExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return ((FileEntry) obj).totalSize;
    }
}
