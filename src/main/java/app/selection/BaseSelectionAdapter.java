package app.selection;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose rows can be selected by tapping. A tap toggles the row through
 * toggleSelection, rebinds only its selection mark (SELECTION_PAYLOAD) and tells the listener.
 */
public abstract class BaseSelectionAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Payload of a rebind that only changes the selection mark. */
    public static final Object SELECTION_PAYLOAD = new Object();

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public boolean selectionEnabled;
    public SelectionListener selectionListener;

    /** Flips the selection of the row at index; false when nothing changed. */
    public abstract boolean toggleSelection(int index);

    public void onItemClicked(int position) {
        if (!selectionEnabled || !toggleSelection(position)) {
            return;
        }
        notifyItemChanged(position, SELECTION_PAYLOAD);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }
}
