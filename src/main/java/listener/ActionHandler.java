package listener;

import recycler.BaseRecyclerAdapter;

/** Callbacks of the app's checkable lists. */
public interface ActionHandler {

    /** Told when a row's check flips (the list's LoadCallback). */
    interface Listener extends BaseRecyclerAdapter.LoadCallback {
    }
}
