package app.viewmodel;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A screen's ViewModelStore together with the owner it came from.
 */
public final class ViewModelHolder {
    public final ViewModelStoreOwner owner;
    public final ViewModelStore store;

    public ViewModelHolder(ViewModelStoreOwner owner, ViewModelStore store) {
        this.owner = owner;
        this.store = store;
    }
}
