/*
 * Handles the keep button on a recycle-bin cell. It takes the item out of the activity's adapter,
 * refreshes the title and asks the presenter to restore the photo. The position is read from the
 * holder at click time, while the item is fixed when the listener is made at bind. When the list
 * ends up empty, the completed screen opens if the presenter reports every photo processed, and
 * the recycle-bin activity finishes either way.
 */
package app.fenbevex.adapter;

import android.view.View;

import java.util.List;

import app.completed.model.CleanItem;
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;

public final class ItemDeleteClickListener implements View.OnClickListener {
    public final RecycleBinAdapter adapter;
    public final CleanItem item;
    public final RecycleBinAdapter.RecycleBinViewHolder viewHolder;

    public ItemDeleteClickListener(RecycleBinAdapter adapter, RecycleBinAdapter.RecycleBinViewHolder viewHolder, CleanItem cleanItem) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.item = cleanItem;
    }

    @Override
    public final void onClick(View view) {
        RecycleBinAdapter.RecycleBinListener controller = this.adapter.listener;
        if (controller != null) {
            int bindingAdapterPosition = this.viewHolder.getBindingAdapterPosition();
            FenbeVexRecycleBinActivity.RecycleBinListenerImpl controller2 = (FenbeVexRecycleBinActivity.RecycleBinListenerImpl) controller;
            FenbeVexRecycleBinActivity fenbeVexRecycleBinActivity = controller2.activity;
            fenbeVexRecycleBinActivity.adapter.notifyItemRemoved(bindingAdapterPosition);
            CleanItem cleanItem = this.item;
            // Removal is by equality on the item, not by position, and is skipped for a null or
            // empty list.
            if (fenbeVexRecycleBinActivity.adapter.items != null && !fenbeVexRecycleBinActivity.adapter.items.isEmpty()) {
                fenbeVexRecycleBinActivity.adapter.items.remove(cleanItem);
            }
            // The title gets the total of what remains, read after the removal.
            fenbeVexRecycleBinActivity.updateTitle(fenbeVexRecycleBinActivity.adapter.getTotalSize());
            fenbeVexRecycleBinActivity.presenterHolder.get().restoreDeletedPhoto(cleanItem);
            List<CleanItem> list = fenbeVexRecycleBinActivity.adapter.items;
            // A null list counts as empty here too, so it also ends the screen.
            if (list == null || list.isEmpty()) {
                if (fenbeVexRecycleBinActivity.presenterHolder.get().isAllProcessed()) {
                    FenbeVexCompletedActivity.start(fenbeVexRecycleBinActivity, fenbeVexRecycleBinActivity.presenterHolder.get().getAlbumFormatDate());
                }
                fenbeVexRecycleBinActivity.finish();
            }
        }
    }
}
