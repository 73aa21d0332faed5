/*
 * Row view holder that toggles group-level selection on click. It turns the adapter position into
 * an ItemPosition, reads that group's selected flag, and asks the SelectionChangeHandler to
 * deselect or select the position. It then calls the onItemSelected or onItemDeselected hook. The
 * listener must be a ChildSelectionAdapter, because the click handler casts it; with no listener a
 * click does nothing.
 */
package selection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import expandable.ChildSelectionAdapter;

import callback.ChildSelectionListener;

import expandable.ItemPosition;

import sorting.SelectionChangeHandler;

public abstract class SelectableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ChildSelectionListener listener; // listener to perform data operation

    public SelectableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    //------------------------------
    // Item selection
    //------------------------------

    public void onItemSelected() {}

    public void onItemDeselected() {}

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }

        int adapterPosition = getBindingAdapterPosition();
        ChildSelectionAdapter adapter = (ChildSelectionAdapter) listener;
        final SelectionChangeHandler selectionChangeHandler = adapter.selectionChangeHandler;
        ItemPosition index = selectionChangeHandler.selectionData.getItemPosition(adapterPosition);
        // Selection is stored per group index, so every child of one group reads the same flag
        // here.
        boolean isSelected = selectionChangeHandler.selectionData.selected[index.groupIndex];
        // update adapter and notifyDatasetChanged
        if (isSelected) {
            selectionChangeHandler.deselect(index);
        } else {
            selectionChangeHandler.select(index);
        }
        // do callback
        if (isSelected) {
            onItemSelected();
        } else {
            onItemDeselected();
        }
    }
}
