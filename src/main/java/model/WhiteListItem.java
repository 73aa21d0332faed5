package model;

import androidx.recyclerview.widget.DiffUtil;

/** A Wi-Fi network the user trusts, by its name (SSID). Two items are the same network when the names are. */
public final class WhiteListItem {
    public final String name;

    public WhiteListItem(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WhiteListItem && name.equals(((WhiteListItem) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public static final class DiffCallback extends DiffUtil.ItemCallback<WhiteListItem> {
        @Override
        public boolean areItemsTheSame(WhiteListItem oldItem, WhiteListItem newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(WhiteListItem oldItem, WhiteListItem newItem) {
            return oldItem.equals(newItem);
        }
    }
}
