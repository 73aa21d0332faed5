/*
 * Maps a FileItem to its path field; any other element type throws ClassCastException.
 */
package app.ui.listener;

import java.util.function.Function;

import model.FileItem;

public final class ValueExtractFunction implements Function {
    @Override
    public final Object apply(Object item) {
        return ((FileItem) item).path;
    }
}
