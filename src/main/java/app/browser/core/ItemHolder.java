/*
 * Wraps one callback object: the constructor takes an ObjectPair and stores it in a Callback-typed
 * field.
 */
package app.browser.core;

import app.browser.task.ObjectPair;

public final class ItemHolder {
    public final Callback item;

    public interface Callback {
    }

    public ItemHolder(ObjectPair callback) {
        this.item = callback;
    }
}
