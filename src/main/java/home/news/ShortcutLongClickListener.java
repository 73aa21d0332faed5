/*
 * Forwards a long press on any shortcut tile, filled or empty, to the adapter's current
 * ShortcutListener.
 */
package home.news;

import android.view.View;

public final class ShortcutLongClickListener
implements View.OnLongClickListener {
    
    public final ShortcutAdapter.ShortcutViewHolder  holder;

    public ShortcutLongClickListener(
        ShortcutAdapter.ShortcutViewHolder holder
    ) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ShortcutAdapter.ShortcutListener listener =
            this.holder.adapter.listener;
        if (listener != null) {
            listener.onShortcutLongPressed();
        }
        // The event is consumed only when a listener handled it; with none set, false leaves the
        // press unconsumed.
        return listener != null;
    }
}
