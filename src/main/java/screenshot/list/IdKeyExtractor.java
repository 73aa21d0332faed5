/*
 * Gives a ScreenshotItem's id as a long sort key, casting each argument to ScreenshotItem.
 */
package screenshot.list;

import screenshot.model.ScreenshotItem;

import java.util.function.ToLongFunction;

public final class IdKeyExtractor implements ToLongFunction {
    @Override
    public final long applyAsLong(Object object) {
        return ((ScreenshotItem) object).id;
    }
}
