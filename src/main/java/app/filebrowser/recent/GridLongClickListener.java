/*
 * Long-click handler for grid cells: it reads the cell's current position and hands that entry and
 * position to the adapter's listener.
 */
package app.filebrowser.recent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridLongClickListener implements View.OnLongClickListener {

    public final FileListAdapter.GridViewHolder holder;

    public GridLongClickListener(FileListAdapter.GridViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        FileListAdapter adapter = holder.adapter;
        int position = holder.getBindingAdapterPosition();
        // Returning true even without a position consumes the long click, so no plain click
        // follows it.
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        adapter.listener.onItemLongClick(adapter.items.get(position), position);
        return true;
    }
}
