package browser.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

import app.model3.HashedKey;

import ora.browser.webbrowser.ui.activity.WebSortActivity;

public final class WebSortDragCallback extends t_2.g_2 {

    public final WebSortActivity activity;

    public WebSortDragCallback(WebSortActivity activity) {
        super();
        this.activity = activity;
        d = 0;
        e = 15;
    }

    @Override
    public final void l(RecyclerView.f0_2 viewHolder) {
    }

    /**
     * Moves the dragged item so it ends up at toPosition.
     */
    @Override
    public final boolean j(RecyclerView.f0_2 from, RecyclerView.f0_2 to) {
        WebSortActivity activity = this.activity;
        if (activity.webShortcut == null) {
            return false;
        }
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        // Equal positions make no move and return false.
        if (fromPosition == toPosition) {
            return false;
        }
        HashedKey hashedKey = (HashedKey) activity.webShortcut.items.get(fromPosition);
        // The item is removed by value, then reinserted. Moving from 1 to 3 in [a, b, c, d] gives
        // [a, c, d, b].
        activity.webShortcut.items.remove(hashedKey);
        activity.webShortcut.items.add(toPosition, hashedKey);
        activity.webShortcut.notifyItemMoved(fromPosition, toPosition);
        activity.hasChanged = true;
        return true;
    }
}
