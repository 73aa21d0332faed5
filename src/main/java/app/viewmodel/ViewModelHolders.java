package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;

public abstract class ViewModelHolders {

    /**
     * Pairs the owner with its current ViewModelStore.
     */
    public static ViewModelHolder createFor(final ViewModelStoreOwner store) {
        return new ViewModelHolder(store, store.getViewModelStore());
    }
}
