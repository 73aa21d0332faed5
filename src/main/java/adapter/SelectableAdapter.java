package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows can be selected. selectMode says whether rows show their check boxes; the
 * mode listener hears when it changes.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** Hears when select mode turns on or off, and when the selected rows change. */
    public interface ModeListener {
        void onSelectModeChanged();

        void onSelectionChanged();
    }

    public boolean selectMode;
    public ModeListener modeListener;

    /** Flips the selection of the row at pos; false when there is nothing to select. */
    public abstract boolean toggleSelection(int pos);

    public final void notifySelectionChanged() {
        if (modeListener != null) {
            modeListener.onSelectionChanged();
        }
    }
}
