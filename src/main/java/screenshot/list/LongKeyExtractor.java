/*
 * Returns a long sort key chosen by the type given at construction: type 0 reads a
 * ScreenshotItem's modification date, and any other value reads a CleanItem's size.
 */
package screenshot.list;

import screenshot.model.ScreenshotItem;
import app.completed.model.CleanItem;

import java.util.function.ToLongFunction;

public final class LongKeyExtractor implements ToLongFunction {

    public final int type;
    public LongKeyExtractor(int type){
        this.type = type;
    }
    @Override
    public final long applyAsLong(Object object) {
        switch (this.type) {
            case 0:
            {
                ScreenshotItem screenshotItem = (ScreenshotItem) object;
                return screenshotItem.dateModified;
            }
            // Every non-zero type lands here, so the caller must pair the type with the matching
            // item class or the cast throws.
            default:
            {
                CleanItem cleanItem = (CleanItem) object;
                return cleanItem.size;
            }
        }
    }
}
