/*
 * Drag-to-reorder callback for the web shortcut sort screen. Each drag step moves one item in the
 * shortcut adapter's list, notifies the adapter of the move, and marks the activity as changed;
 * swipes do nothing.
 */
package browser.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.model3.HashedKey;

import ora.browser.webbrowser.ui.activity.WebSortActivity;

public final class WebSortDragCallback extends ItemTouchHelper.SimpleCallback {

    public final WebSortActivity activity;

    public WebSortDragCallback(WebSortActivity activity) {
        // Dragged in all four directions; never swiped.
        super(15, 0);
        this.activity = activity;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        WebSortActivity activity = this.activity;
        // Returning false, either before the adapter exists or when both holders share a position,
        // tells ItemTouchHelper that no move happened.
        if (activity.webShortcut == null) {
            return false;
        }
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        if (fromPosition == toPosition) {
            return false;
        }
        // The item is removed and reinserted at the target index. Moving from 1 to 3 in A, B, C, D
        // gives A, C, D, B, which matches what notifyItemMoved(1, 3) tells RecyclerView.
        HashedKey hashedKey = (HashedKey) activity.webShortcut.items.get(fromPosition);
        activity.webShortcut.items.remove(hashedKey);
        activity.webShortcut.items.add(toPosition, hashedKey);
        activity.webShortcut.notifyItemMoved(fromPosition, toPosition);
        activity.hasChanged = true;
        return true;
    }
}
