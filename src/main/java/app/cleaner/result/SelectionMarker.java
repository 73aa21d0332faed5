/*
 * Consumer that marks an item as selected if it is a StyleItem and leaves any other item
 * unchanged.
 */
package app.cleaner.result;

import java.util.function.Consumer;

import display.model.BaseItem;
import display.model.StyleItem;

public final class SelectionMarker implements Consumer {
    @Override
    public final void accept(Object o) {
        BaseItem item = (BaseItem) o;
        if (item instanceof StyleItem) {
            ((StyleItem) item).selected = true;
        }
    }
}
