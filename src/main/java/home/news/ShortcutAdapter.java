/*
 * Drives a grid of web shortcuts in which a null entry stands for an empty slot that shows an
 * "add" tile. Item views report clicks, long presses and remove taps through small listener
 * objects. These reach the adapter through their holder and read its current ShortcutListener at
 * event time. updateItems replaces the list and uses ShortcutDiffCallback to send fine-grained
 * change notifications. The editMode flag, fixed at construction, decides whether each tile shows
 * its remove icon.
 */
package home.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cleanjunk.CleanJunkClickListener;
import app.player.floating.ToolbarClickListener;
import sitelogo.SiteIconLookup;
import app.model3.HashedKey;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;

public final class ShortcutAdapter
extends RecyclerView.Adapter {

    /**
     * Read on every bind to switch the remove icon between VISIBLE and GONE.
     */
    public boolean editMode;
    /**
     * Holds HashedKey entries or null placeholders. This same list object is mutated in place by
     * updateItems and never reassigned.
     */
    public final ArrayList items;
    /**
     * Optional; every click handler checks it for null, so events are dropped until it is set.
     */
    public ShortcutListener listener;

    public interface ShortcutListener {

        default void onSlotSelected(int slotIndex) {
        }

        default void onAddRequested() {
        }

        default void onShortcutClicked(String packageName) {
        }

        default void onShortcutLongPressed() {
        }
    }

    /**
     * Compares two shortcut lists for DiffUtil, treating a null entry on both sides as the same
     * unchanged empty slot.
     */
    public static final class ShortcutDiffCallback
    extends DiffUtil.Callback {

        public final List<HashedKey> oldList;
        public final List<HashedKey> newList;

        public ShortcutDiffCallback(ArrayList oldList, List newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public final int getOldListSize() {
            List<HashedKey> list = this.oldList;
            return list == null ? 0 : list.size();
        }

        @Override
        public final int getNewListSize() {
            List<HashedKey> list = this.newList;
            return list == null ? 0 : list.size();
        }

        /**
         * Contents count as equal when the names are equal.
         */
        @Override
        public final boolean areContentsTheSame(int i, int j) {
            HashedKey oldItem = this.oldList.get(i);
            HashedKey newItem = this.newList.get(j);
            // Two nulls match and one null never matches a non-null entry. For example, an empty
            // slot that becomes a real shortcut counts as a different item.
            if (oldItem == null || newItem == null) {
                return oldItem == newItem;
            }
            return oldItem.name.equals(
                newItem.name
            );
        }

        /**
         * Two entries are the same shortcut when the hash fields compare equal with ==.
         */
        @Override
        public final boolean areItemsTheSame(int i, int j) {
            HashedKey oldItem = this.oldList.get(i);
            HashedKey newItem = this.newList.get(j);
            if (oldItem == null || newItem == null) {
                return oldItem == newItem;
            }
            return 
                oldItem.hash == 
                newItem.hash;
        }
    }

    public ShortcutAdapter() {
        this.editMode = false;
        this.items = new ArrayList();
    }

    // Creates the adapter in edit mode; the argument is not read
    public ShortcutAdapter(int flag) {
        this.editMode = false;
        this.items = new ArrayList();
        // Overrides the false set two lines above, so this constructor always yields edit mode.
        this.editMode = true;
    }

    @Override
    public final void onBindViewHolder(
        @NonNull RecyclerView.ViewHolder holder, 
        int position
    ) {
        ShortcutViewHolder shortcutViewHolder =
            (ShortcutViewHolder) holder;
        
        ShortcutAdapter adapter =
            shortcutViewHolder.adapter;
        ArrayList items = adapter.items;
        // An empty list binds nothing; getItemCount is then 0, so this only guards against stale
        // binds.
        if (items == null ||
            items.isEmpty()) {
            return;
        }

        // Visibility for remove
        int visibility = 
            adapter.editMode 
            ? View.VISIBLE 
            : View.GONE;
        ImageView removeView =
            shortcutViewHolder.removeView;
        removeView.setVisibility(visibility);

        // The holder's current binding position is used instead of the position argument, so the
        // item is looked up from the live list.
        int adapterPosition =
            shortcutViewHolder.getBindingAdapterPosition();
        HashedKey shortcutInfo = 
            (HashedKey) 
            adapter.items.get(adapterPosition);
        
        Context context =
            shortcutViewHolder.itemView
                .getContext();
        
        TextView titleView = 
            shortcutViewHolder.titleView;
        ImageView iconView =
            shortcutViewHolder.iconView;
        
        // Non-null entries show the site icon and use packageName as the title, though the click
        // handler later reports the entry's name field.
        if (shortcutInfo != null) {
            iconView.setImageResource(
                SiteIconLookup.getIconRes(
                    shortcutInfo.packageName
                )
            );
            titleView.setText(
                shortcutInfo.packageName
            );
            // Handlers are replaced on every bind, so a recycled holder never fires for the item
            // it showed before.
            View.OnClickListener listener =
                new ShortcutClickListener(
                    shortcutViewHolder, 
                    shortcutInfo
                );
            View itemView =
                shortcutViewHolder.itemView;
            itemView.setOnClickListener(
                listener
            );
        } 
        else {
            // Empty slot shows the "add" entry
            Glide.with(context)
                .load(R.drawable.ic_web_add)
                .into(iconView);
            titleView.setText(
                R.string.add
            );
            // Empty slots get their own click handler in place of the shortcut one, again
            // reassigned so recycled views drop the old handler.
            View.OnClickListener listener =
                new ToolbarClickListener(
                    shortcutViewHolder, 
                    3
                );
            View itemView =
                shortcutViewHolder.itemView;
            itemView.setOnClickListener(
                listener
            );
        }

        // Remove button
        View.OnClickListener listener =
            new CleanJunkClickListener(
                shortcutViewHolder, 
                3
            );
        removeView.setOnClickListener(
            listener
        );

        // Long press is forwarded to the listener
        View.OnLongClickListener longListener =
            new ShortcutLongClickListener(
                shortcutViewHolder
            );
        View itemView =
            shortcutViewHolder.itemView;
        itemView.setOnLongClickListener(
            longListener
        );
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent,
        int viewType
    ) {
        View grid = 
            LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_web_shortcut, parent, false);
        return new ShortcutViewHolder(grid);
    }
    
    @Override
    public final int getItemCount() {
        ArrayList list = this.items;
        return list == null ? 0 : list.size();
    }

    /**
     * Being an inner class, each holder keeps a reference to its adapter. The listener classes
     * reach items, editMode and the current ShortcutListener through that reference.
     */
    public final class ShortcutViewHolder
    extends RecyclerView.ViewHolder {

        // Adapter that created this holder
        public final ShortcutAdapter adapter = ShortcutAdapter.this;

        public final ImageView iconView;
        public final ImageView removeView;
        public final TextView titleView;

        public ShortcutViewHolder(@NonNull View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_name);
            this.removeView = (ImageView) view.findViewById(R.id.iv_remove);
        }
    }

    /**
     * The caller's list must not be null: the diff treats null as size 0, but addAll would fail on
     * it.
     */
    public final void updateItems(List<HashedKey> items) {
        ArrayList list = this.items;
        // The callback is given this.items itself, not a copy, so the diff has to finish before
        // the list is cleared below.
        ShortcutDiffCallback shortcutDiffCallback = 
            new ShortcutDiffCallback(
                list, items
            );
        DiffUtil.DiffResult diffResult = 
            DiffUtil.calculateDiff(
                shortcutDiffCallback
            );
        // The contents are swapped in place after the diff and before dispatch, so when the
        // notifications arrive, getItemCount and binds already see the new data.
        this.items.clear();
        this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }
}
