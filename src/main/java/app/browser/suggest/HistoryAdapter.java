/*
 * Shows browsing history as a mixed list in which String entries are date headers and Clip entries
 * are visited pages. The items list holds both kinds in display order. getItemViewType,
 * onCreateViewHolder and onBindViewHolder use that split to choose the header or content layout
 * and holder, and getItemId derives stable ids from the same split. HistoryDiffCallback compares
 * an old and a new snapshot of such a list so callers can dispatch granular updates. Row clicks
 * and delete clicks are wired in HistoryContentViewHolder.update, with the bound Clip passed to
 * each listener.
 */
package app.browser.suggest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.ironsource.nx_2;

import java.util.ArrayList;
import java.util.List;

import app.browser.core.FavIconLoader;
import app.browser.model.Clip;
import app.oblebex.listeners.HistoryCallback;
import ui.codescan.listeners.ViewActionListener;
import android.view.LayoutInflater;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May hold only String and Clip objects, because onBindViewHolder casts anything that is not a
     * Clip to String.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public final HistoryListener listener;

    public interface HistoryListener {
    }

    public HistoryAdapter(HistoryCallback historyCallback) {
        this.listener = historyCallback;
        // Stable ids must be switched on before the adapter is attached to a RecyclerView, which
        // is why this is done in the constructor.
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        if (this.items.get(position) instanceof Clip) {
            return 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList<Object> arrayList = this.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        Object item = this.items.get(position);
        if (item instanceof Clip) {
            // Ids are hashes of a prefixed string. For example, a clip with id 42 gets "Content
            // :42".hashCode() and a header "Today" gets "Title :Today".hashCode(), so a clip and a
            // header built from the same text get different ids.
            return ("Content :" + ((Clip) item).id).hashCode();
        }
        return ("Title :" + item).hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type decides the cast; it matches the item because both come from
        // getItemViewType for the same position.
        if (holder instanceof HistoryContentViewHolder) {
            ((HistoryContentViewHolder) holder).update((Clip) this.items.get(position));
        } else {
            ((HistoryTitleViewHolder) holder).update((String) this.items.get(position));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new HistoryContentViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_history_content, viewGroup, false));
        }
        return new HistoryTitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browser_history_title, viewGroup, false));
    }

    public final class HistoryContentViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;
        public final ImageView deleteView;

        public HistoryContentViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_fav_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.urlView = (TextView) view.findViewById(R.id.tv_url);
            this.deleteView = (ImageView) view.findViewById(R.id.btn_delete);
        }

        /**
         * Text is set before the context check, so when the context is null the url and title
         * still show, while the icon and both click listeners stay as they were.
         */
        public final void update(final Clip item) {
            this.urlView.setText(item.url);
            this.titleView.setText(item.title);
            ImageView imageView = this.iconView;
            if (imageView.getContext() == null) {
                return;
            }
            FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_dark, imageView, item.url);
            // New listeners are made on every bind with the current Clip, so a recycled holder
            // acts on the item it now shows.
            this.deleteView.setOnClickListener(new nx_2(1, this, item));
            this.itemView.setOnClickListener(new ViewActionListener(1, this, item));
        }
    }

    public final class HistoryTitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;

        public HistoryTitleViewHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.tv_date);
        }

        /**
         * Header items are plain strings and are shown as given.
         */
        public final void update(String date) {
            this.dateView.setText(date);
        }
    }

    public static final class HistoryDiffCallback extends DiffUtil.Callback {
        public final List<Object> oldItems;
        public final List<Object> newItems;

        /**
         * Keeps references to the lists, not copies, so neither list may change while a diff is
         * being computed.
         */
        public HistoryDiffCallback(ArrayList arrayList, List list) {
            this.oldItems = arrayList;
            this.newItems = list;
        }

        // Same entry: same class and, for clips, the same id
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final boolean areItemsTheSame(int oldPos, int newPos) {
            Object oldItem = this.oldItems.get(oldPos);
            Object newItem = this.newItems.get(newPos);
            if (oldItem.getClass() != newItem.getClass()) {
                return false;
            }
            if (oldItem instanceof Clip) {
                return ((Clip) oldItem).id == ((Clip) newItem).id;
            }
            // Any two headers count as the same item, and areContentsTheSame then compares them by
            // equality. For example, "Today" replaced by "Yesterday" is diffed as a content change
            // at that row, not as a removal plus an insertion.
            return true;
        }

        // Same shown content: clips by url and title, titles by equality
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final boolean areContentsTheSame(int oldPos, int newPos) {
            Object oldItem = this.oldItems.get(oldPos);
            Object newItem = this.newItems.get(newPos);
            if (oldItem instanceof Clip && newItem instanceof Clip) {
                Clip oldClip = (Clip) oldItem;
                Clip newClip = (Clip) newItem;
                return oldClip.url.equals(newClip.url) && oldClip.title.equals(newClip.title);
            }
            return oldItem.equals(newItem);
        }

        // Size of the new list
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final int getNewListSize() {
            List<Object> list = this.newItems;
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        // Size of the old list
        @Override // androidx.recyclerview.widget.DiffUtil.Callback
        public final int getOldListSize() {
            List<Object> list = this.oldItems;
            if (list == null) {
                return 0;
            }
            return list.size();
        }
    }
}
