/*
 * Shows a flat list of apps as PackageKey rows and supports filtering by label through the
 * Filterable interface. allItems holds the full list and items holds what is displayed; the filter
 * rebuilds items from allItems and rebinds. When listener is set, it must be a ManagerListener,
 * and its fragment's empty view is shown or hidden to match the filtered result. Each row opens
 * the app's permission screen through PermissionManagerClickListener.
 */
package app.permission.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import app.permissions.PackageKey;
import fragments.ManagerListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class PermissionManagerAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Currently displayed rows; every position-based method reads this list, so it must be
     * replaced only on the UI thread, as publishResults does.
     */
    public List<PackageKey> items = new ArrayList();
    /**
     * Full unfiltered list that each filter pass reads; callers fill it, and it is never
     * reassigned.
     */
    public final ArrayList allItems = new ArrayList();
    public Listener listener;
    public final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            ArrayList arrayList = new ArrayList();
            // An empty query returns the allItems list object itself, so items then shares
            // allItems rather than holding a copy.
            if (TextUtils.isEmpty(charSequence)) {
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            } else {
                Iterator<PackageKey> iterator = allItems.iterator();
                while (iterator.hasNext()) {
                    PackageKey packageKey = iterator.next();
                    // Case-insensitive substring match on the label; the query "chr" matches a
                    // label "Chrome".
                    if (packageKey.label.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        arrayList.add(packageKey);
                    }
                }
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence s, FilterResults filterResults) {
            // A zero count always installs a fresh empty list, including an empty query over an
            // empty allItems.
            if (filterResults.count <= 0) {
                items = new ArrayList();
            } else {
                items = (ArrayList) filterResults.values;
            }
            notifyDataSetChanged();
            // The cast requires any listener assigned here to be a ManagerListener.
            if (PermissionManagerAdapter.this.listener != null) {
                if (PermissionManagerAdapter.this.items.isEmpty()) {
                    ((ManagerListener) PermissionManagerAdapter.this.listener).fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    ((ManagerListener) PermissionManagerAdapter.this.listener).fragment.emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Marker type with no methods; the adapter and click listener cast it to ManagerListener to
     * reach its fragment.
     */
    public interface Listener {
    }

    public static final class ManagerItemHolder extends RecyclerView.ViewHolder {
        public final TextView commentView;
        public final ImageView iconView;
        public final TextView titleView;

        public ManagerItemHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    public PermissionManagerAdapter() {
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ManagerItemHolder viewHolder = (ManagerItemHolder) holder;
        PackageKey packageKey = items.get(i);

        viewHolder.titleView.setText(packageKey.label);
        Glide.with(viewHolder.iconView.getContext()).load(packageKey).into(viewHolder.iconView);

        // Visibility is decided by lookupVersion, while the plural text uses lookupCount for both
        // quantity selection and the formatted number.
        if (packageKey.lookupVersion != 0) {
            viewHolder.commentView.setVisibility(View.VISIBLE);
            viewHolder.commentView.setText(viewHolder.commentView.getResources().getQuantityString(R.plurals.comment_sensitive_permission_count, items.get(i).lookupCount, items.get(i).lookupCount));
        } else {
            viewHolder.commentView.setVisibility(View.GONE);
        }
        // A new listener per bind ties the row's click to the entry currently shown by this
        // holder.
        viewHolder.itemView.setOnClickListener(new PermissionManagerClickListener(this, packageKey));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_permission_manager, viewGroup, false);
        return new ManagerItemHolder(view);
    }

    @Override
    public long getItemId(int i) {
        // Stable IDs hash the package name, so a row keeps its ID as the filtered list changes.
        return items.get(i).packageName.hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
