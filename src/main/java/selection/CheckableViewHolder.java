/*
 * Row view holder whose click toggles a Checkable and propagates the new state. It resolves the
 * adapter position to a group and child index and stores the checked flag in that group of the
 * selection data. It then redraws that group's child rows and reports the change through the
 * adapter's result callback. The checkable and adapter fields are assigned from outside; with no
 * adapter a click only toggles the view.
 */
package selection;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import expandable.SelectionAdapter;
import adapters.SelectionHelper;

import callback.ResultCallback2;

import expandable.ExpandableGroup;
import expandable.ItemPosition;
import selection.SelectableGroup;
import models.SelectionData;

public abstract class CheckableViewHolder extends ViewHolderBase implements View.OnClickListener {

    public Checkable checkable;

    public SelectionAdapter adapter;

    public CheckableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only a CheckedTextView is toggled here; any other Checkable is read in its current
        // state.
        if (checkable instanceof CheckedTextView) {
            checkable.toggle();
        }
        SelectionAdapter adapter = this.adapter;
        if (adapter != null) {
            boolean isChecked = checkable.isChecked();
            int adapterPosition = getBindingAdapterPosition();
            ItemPosition mIndexPath = adapter.itemData.getItemPosition(adapterPosition);
            SelectionHelper mSelectionHelper = adapter.selectionHelper;
            // update adapter, notify data change
            SelectionData selectionData = mSelectionHelper.selectionData;
            final SelectableGroup itemGroup = (SelectableGroup) selectionData.groups.get(mIndexPath.groupIndex);
            int itemIndex = mIndexPath.childIndex;
            // A negative child index marks a group row, so no child state is stored and no rows
            // are redrawn; the result callback still fires.
            if (itemIndex >= 0) {
                itemGroup.setChecked(itemIndex, isChecked);
                RecyclerView.Adapter adapter1 = mSelectionHelper.adapter;
                if (adapter1 != null) {
                    // Children start one past the group's flat position. For example, a group at
                    // flat position 5 with 3 items refreshes positions 6 to 8.
                    adapter1.notifyItemRangeChanged(selectionData.getFlatPosition(mIndexPath.groupIndex) + 1, ((ExpandableGroup) selectionData.groups.get(mIndexPath.groupIndex)).items.size());
                }
            }
            // do callback
            final ResultCallback2 selectionCallback = adapter.resultCallback;
            if (selectionCallback != null) {
                selectionCallback.onResult(isChecked, (SelectableGroup) adapter.itemData.groups.get(mIndexPath.groupIndex), mIndexPath.childIndex);
            }
        }
    }

    public abstract Checkable getCheckable();
}
