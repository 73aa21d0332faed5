/*
 * Maps a ScreenshotImage passed as an Object to its id field as a primitive long.
 */
package app.screenshot.callback;

import java.util.function.ToLongFunction;

import screenshot.model.ScreenshotImage;

public final class ItemIdToLong implements ToLongFunction {

    @Override
    public final long applyAsLong(Object object) {
        return ((ScreenshotImage) object).id;
    }
}
