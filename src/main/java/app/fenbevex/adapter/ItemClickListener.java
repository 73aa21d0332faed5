/*
 * Opens the photo viewer when a recycle-bin cell is tapped. The adapter's listener is cast to the
 * recycle-bin activity's implementation to reach its activity. The holder's binding position at
 * click time is then passed to PhotoViewFragment.show. Nothing happens when the adapter has no
 * listener.
 */
package app.fenbevex.adapter;

import android.view.View;

import app.completed.model.CleanItem;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;
import photoview.PhotoViewFragment;

public final class ItemClickListener implements View.OnClickListener {
    public final RecycleBinAdapter adapter;
    public final RecycleBinAdapter.RecycleBinViewHolder viewHolder;

    public ItemClickListener(RecycleBinAdapter adapter, RecycleBinAdapter.RecycleBinViewHolder viewHolder, CleanItem cleanItem) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        RecycleBinAdapter.RecycleBinListener controller = this.adapter.listener;
        if (controller != null) {
            PhotoViewFragment.show(((FenbeVexRecycleBinActivity.RecycleBinListenerImpl) controller).activity, this.viewHolder.getBindingAdapterPosition(), null);
        }
    }
}
