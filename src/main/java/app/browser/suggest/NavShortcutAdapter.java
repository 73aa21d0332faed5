/*
 * Shows the shortcut grid on the browser home page and opens a shortcut's url when its cell is
 * tapped. The items list drives counting and binding. ShortcutDiffCallback compares copies of two
 * shortcut lists, using url for identity and title and icon for content. Each ShortcutViewHolder
 * registers itself as its cell's click listener once, at creation, and looks up its Shortcut from
 * its current adapter position at click time. The url then goes to the home view's callback by way
 * of the listener.
 */
package app.browser.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.d0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.browser.model.Shortcut;
import compat.ColorResolver;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class NavShortcutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Shortcut> items = new ArrayList<>();
    /**
     * Not final and may be null; taps do nothing until it is set.
     */
    public ShortcutListener listener;

    public interface ShortcutListener {
    }

    public static final class ShortcutDiffCallback extends DiffUtil.Callback {
        public final ArrayList<Shortcut> oldItems;
        public final ArrayList<Shortcut> newItems;

        public ShortcutDiffCallback(List<Shortcut> arrayList, List<Shortcut> arrayList2) {
            // The lists are copied, so later changes to the caller's lists cannot affect a diff in
            // progress.
            this.oldItems = new ArrayList<>(arrayList);
            this.newItems = new ArrayList<>(arrayList2);
        }

        // Same shown content: title and icon
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final boolean areContentsTheSame(int oldPos, int newPos) {
            Shortcut shortcut = this.oldItems.get(oldPos);
            Shortcut shortcut2 = this.newItems.get(newPos);
            // Icons are compared by resource id; boxing both ints gives the same result as
            // comparing them directly.
            return Objects.equals(shortcut.title, shortcut2.title) && Objects.equals(Integer.valueOf(shortcut.iconRes), Integer.valueOf(shortcut2.iconRes));
        }

        // Same shortcut: same url
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final boolean areItemsTheSame(int oldPos, int newPos) {
            Shortcut shortcut = this.oldItems.get(oldPos);
            Shortcut shortcut2 = this.newItems.get(newPos);
            // A shortcut keeps its identity while its url is unchanged, so a retitled shortcut is
            // diffed as a content change at the same item rather than a removal plus an insertion.
            return Objects.equals(shortcut.url, shortcut2.url);
        }

        // Size of the new list
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final int getNewListSize() {
            return this.newItems.size();
        }

        // Size of the old list
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final int getOldListSize() {
            return this.oldItems.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ShortcutViewHolder) holder).update(this.items.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ShortcutViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_browser_nav_shortcut, viewGroup, false));
    }

    public final class ShortcutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;

        public ShortcutViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            // The listener is set once here rather than in update, so rebinding creates no new
            // listeners; the holder finds its item when clicked.
            view.setOnClickListener(this);
        }

        public final void update(Shortcut shortcut) {
            this.titleView.setText(shortcut.title);
            ImageView imageView = this.iconView;
            // The colour is resolved through the icon view's context, the same context Glide uses
            // below.
            int color = ColorResolver.getColor(imageView.getContext(), R.color.browser_title);
            this.titleView.setTextColor(color);
            RequestManager requestManager = Glide.with(imageView.getContext());
            // Glide loads the icon from its int resource id; calling into() on the same view
            // replaces any load still pending from an earlier bind.
            requestManager.load(shortcut.iconRes).into(imageView);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            int bindingAdapterPosition = getBindingAdapterPosition();
            // The position is -1 (NO_POSITION) while the holder is unbound or its item is being
            // removed, and it can fall outside the list after changes, so both bounds are checked
            // before get.
            if (bindingAdapterPosition < 0 || bindingAdapterPosition >= NavShortcutAdapter.this.items.size()) {
                return;
            }
            ShortcutListener shortcutListener = NavShortcutAdapter.this.listener;
            if (shortcutListener == null) {
                return;
            }
            Shortcut shortcut = NavShortcutAdapter.this.items.get(bindingAdapterPosition);
            // The cast requires the listener to be a d0_2 whose b field holds a
            // WebBrowserHomeView; the url is delivered only if that view's callback is non-null.
            WebBrowserHomeView.HomeCallback homeCallback = ((WebBrowserHomeView) ((d0_2) shortcutListener).b).callback;
            if (homeCallback != null) {
                String url = shortcut.url;
                homeCallback.onNewUrl(url);
            }
        }
    }
}
