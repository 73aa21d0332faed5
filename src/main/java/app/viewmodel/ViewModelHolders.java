package app.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.n_2;

public abstract class ViewModelHolders {

    /**
     * The store must also implement ViewModelStoreOwner, or the cast throws.
     */
    public static ViewModelHolder createFor(final n_2 store) {
        return new ViewModelHolder(store, ((ViewModelStoreOwner) store).getViewModelStore());
    }
}
