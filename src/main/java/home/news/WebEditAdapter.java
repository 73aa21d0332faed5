/*
 * Renders a mixed list whose entry types select the row kind. Integer entries are category titles,
 * HashedKey entries are web items with an added/not-added tag, and the strings "line" and
 * "placeholder" become a divider and a blank spacer. getItemViewType maps each entry to a type
 * number, onCreateViewHolder builds the matching holder, and the two onBindViewHolder overloads
 * fill it. EditDiffCallback is built to pair with the payload bind: when only a web item's dirty
 * flag changes, it hands over that flag as a payload. The payload bind then swaps just the tag
 * icon instead of rebinding the whole row.
 */
package home.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.log.CategoryMapper;
import app.device.DensityUtil;
import sitelogo.SiteIconLookup;
import app.model3.HashedKey;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.List;

public final class WebEditAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public EditListener listener;
    /**
     * May hold Integer, HashedKey or the two marker strings; any other entry makes getItemViewType
     * throw.
     */
    public List<Object> items;
    public ArrayList pinnedItems;

    public interface EditListener {
    }

    // Web Market title item view holder
    public final class TitleViewHolder
    extends RecyclerView.ViewHolder {

        // Adapter that created this holder
        final WebEditAdapter adapter = WebEditAdapter.this;

        public final TextView titleView;

        public TitleViewHolder(@NonNull View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    // Web Market content item view holder
    public final class ContentViewHolder
    extends RecyclerView.ViewHolder {

        // Adapter that created this holder
        final WebEditAdapter adapter = WebEditAdapter.this;

        public final TextView nameView;
        public final ImageView iconView;
        public final ImageView addTagView;

        public ContentViewHolder(@NonNull View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.addTagView = (ImageView) view.findViewById(R.id.iv_add_tag);
        }
    }

    public static final class PlaceholderViewHolder
    extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public static final class DividerViewHolder
    extends RecyclerView.ViewHolder {

        public DividerViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Lets DiffUtil tell which web items only changed their dirty flag, so the change can go out
     * as a small payload.
     */
    public static final class EditDiffCallback
    extends DiffUtil.Callback {

        public final List<Object> oldItems;
        public final List<Object> newItems;

        public EditDiffCallback(List<Object> oldItems, List<Object> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final int getOldListSize() {
            List<Object> list = this.oldItems;
            return list == null ? 0 : list.size();
        }

        @Override
        public final int getNewListSize() {
            List<Object> list = this.newItems;
            return list == null ? 0 : list.size();
        }

        @Override
        public final boolean areItemsTheSame(int i, int j) {
            Object val$1 = this.oldItems.get(i);
            Object val$2 = this.newItems.get(j);
            // Rows of different kinds never match, so replacing a title with a web item counts as
            // a removal plus an insertion.
            if (val$1.getClass() != val$2.getClass()) {
                return false;
            }
            if (val$1 instanceof HashedKey && val$2 instanceof HashedKey) {
                HashedKey val$3 = (HashedKey) val$1;
                HashedKey val$4 = (HashedKey) val$2;
                return val$3.name.equals(val$4.name);
            }
            // Two entries of the same non-HashedKey class always match. For example, Integer 2
            // against Integer 5 counts as the same item, and areContentsTheSame then reports no
            // change.
            return true;
        }

        @Override
        public Object getChangePayload(int i, int j) {
            // DiffUtil calls this only when items match but contents differ. Here that happens
            // only for two HashedKeys with unequal dirty flags, so the cast holds. The new flag,
            // boxed as a Boolean, becomes the payload.
            return ((HashedKey) this.newItems.get(j)).dirty;
        }

        @Override
        public final boolean areContentsTheSame(int i, int j) {
            Object val$1 = this.oldItems.get(i);
            Object val$2 = this.newItems.get(j);
            if (val$1 instanceof HashedKey &&
                val$2 instanceof HashedKey) {
                HashedKey val$3 = (HashedKey) val$1;
                HashedKey val$4 = (HashedKey) val$2;
                // Contents depend only on dirty. A changed packageName with the same name and flag
                // produces no update.
                return val$3.dirty == val$4.dirty;
            }
            return true;
        }
    }

    @Override
    public final int getItemCount() {
        List<Object> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof TitleViewHolder)) {
            if (holder instanceof ContentViewHolder) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                WebEditAdapter adapter =
                    contentViewHolder.adapter;
                List<Object> list = adapter.items;
                if (list != null &&
                    !list.isEmpty()) {
                    // Web items are looked up at the holder's binding position and shown with
                    // packageName as both the label and the icon key.
                    HashedKey val$1 =
                        (HashedKey) adapter.items.get(contentViewHolder.getBindingAdapterPosition());
                    String packageName = val$1.packageName;
                    contentViewHolder.nameView.setText(packageName);
                    int iconId = SiteIconLookup.getIconRes(val$1.packageName);
                    contentViewHolder.iconView.setImageResource(iconId);
                    // The dirty flag picks the tag icon; the payload bind below sets the same two
                    // drawables.
                    int temp1 = 
                        val$1.dirty
                        ? R.drawable.ic_vector_web_added
                        : R.drawable.ic_vector_web_not_added;
                    contentViewHolder.addTagView.setImageResource(temp1);
                    // A fresh handler per bind keeps a recycled row from acting on the item it
                    // showed before.
                    contentViewHolder.itemView.setOnClickListener(
                        new ActionClickListener(
                            0, 
                            contentViewHolder, 
                            val$1
                        )
                    );
                }
            }
            else if ((holder instanceof PlaceholderViewHolder) || 
                     (holder instanceof DividerViewHolder)) {
            }
            else {
                // Reached only if getItemViewType and onCreateViewHolder produce a holder class
                // not handled here.
                throw new IllegalArgumentException("WebEditAdapter : holder type is illegal");
            }
            return;
        }

        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        WebEditAdapter adapter =
            titleViewHolder.adapter;
        List<Object> list = adapter.items;
        if (list != null &&
            !list.isEmpty()) {
            // The entry at a title position must be an Integer; CategoryMapper turns it into the
            // string resource shown.
            Integer integer = 
                (Integer) adapter.items.get(titleViewHolder.getBindingAdapterPosition());
            int typeRes = CategoryMapper.getCategoryRes(integer);
            titleViewHolder.titleView.setText(typeRes);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Decides row kinds. Integer gives 0, HashedKey 1, "line" 2 and "placeholder" 3; anything
        // else, including other strings, throws.
        Object object = this.items.get(position);
        if (object instanceof Integer) {
            return 0;
        }
        if (object instanceof HashedKey) {
            return 1;
        }
        if (!(object instanceof String)) {
            throw new IllegalArgumentException("WebEditAdapter : getItemViewType() is illegal");
        }
        if ("line".equals(object)) {
            return 2;
        }
        if ("placeholder".equals(object)) {
            return 3;
        }
        throw new IllegalArgumentException("WebEditAdapter : getItemViewType() is illegal");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            View grid = LayoutInflater.from(context).inflate(
                R.layout.grid_item_web_market_title, 
                parent, 
                false
            );
            return new TitleViewHolder(grid);
        }
        if (viewType == 1) {
            View grid = LayoutInflater.from(context).inflate(
                R.layout.grid_item_web_market_content, 
                parent, 
                false
            );
            return new ContentViewHolder(grid);
        }
        if (viewType == 3) {
            // The spacer is a bare View sized from the parent at creation: full parent width, with
            // height equal to the parent height minus DensityUtil.dpToPx(210.0f). Its size is not
            // recomputed when the holder is rebound.
            View grid = new View(context);
            grid.setLayoutParams(
                new ViewGroup.LayoutParams(
                    parent.getWidth(), 
                    parent.getHeight() - DensityUtil.dpToPx(210.0f)
                )
            );
            return new PlaceholderViewHolder(grid);
        }
        if (viewType == 2) {
            View grid = LayoutInflater.from(context).inflate(
                R.layout.grid_item_web_market_divide, 
                parent, 
                false
            );
            return new DividerViewHolder(grid);
        }
        throw new IllegalArgumentException("WebEditAdapter : viewType is illegal");
    }

    @Override
    public final void onBindViewHolder(
        @NonNull RecyclerView.ViewHolder holder, 
        int position, 
        @NonNull List<Object> payloads
    ) {
        // With no payload, or after a full change notification, the row falls back to a complete
        // bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        // Non-Boolean payloads and payloads for non-content rows are skipped. When several
        // Booleans arrive together they are applied in order, so the last one decides; for
        // example, true then false leaves the not-added icon.
        for (Object payload : payloads) {
            if (!(payload instanceof Boolean) ||
                !(holder instanceof ContentViewHolder)) {
                continue;
            }

            boolean isAddState = (boolean) payload;
            ContentViewHolder contentViewHolder =
                (ContentViewHolder) holder;
            int state = 
                isAddState 
                ? R.drawable.ic_vector_web_added
                : R.drawable.ic_vector_web_not_added;
            contentViewHolder.addTagView.setImageResource(state);
        }
    }
}
