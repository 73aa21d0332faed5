/*
 * Handles taps on a filled shortcut tile by passing the stored entry's name to the adapter's
 * ShortcutListener. The listener is looked up at click time, so one set after binding still
 * receives the event.
 */
package home.news;

import android.view.View;

import app.model3.HashedKey;

public final class ShortcutClickListener
implements View.OnClickListener {

    public final ShortcutAdapter.ShortcutViewHolder holder;
    public final HashedKey item;

    public ShortcutClickListener(
        ShortcutAdapter.ShortcutViewHolder holder, 
        HashedKey item
    ) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ShortcutAdapter.ShortcutListener listener = 
            this.holder.adapter.listener;
        if (listener != null) {
            // The entry's name field is reported here, not the packageName shown as the tile
            // title.
            String packageName = this.item.name;
            listener.onShortcutClicked(
                packageName
            );
        }
    }
}
