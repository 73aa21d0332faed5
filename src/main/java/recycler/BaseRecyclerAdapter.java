package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows carry a check box. A tap on a row's box flips it through toggleChecked,
 * redraws that row and tells the callback, so the host can follow the checked rows.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Hears when the list first starts, and each time a row's check flips. */
    public interface LoadCallback {
        default void onStarted() {
        }

        void onAction();
    }

    /** Set once the list has started; onStarted is told only the first time. */
    public boolean started;
    public LoadCallback loadCallback;

    /** Flips the check of the row at index; false when nothing changed. */
    public abstract boolean toggleChecked(int index);

    public void onCheckClicked(int position) {
        if (!toggleChecked(position)) {
            return;
        }
        notifyItemChanged(position);
        if (loadCallback != null) {
            loadCallback.onAction();
        }
    }
}
