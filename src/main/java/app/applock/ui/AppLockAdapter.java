/*
 * Grouped RecyclerView adapter for picking apps, built on HeaderGroupedAdapter. It inflates one
 * top header row, one section row per group and one child row per app, and binds each by casting
 * to the matching holder type. SearchFilter replaces the groups through setGroups and then calls
 * notifyDataSetChanged so the list redraws. A row click maps the adapter position back to a group
 * and child index, subtracting the header row first.
 */
package app.applock.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.Logger2;
import app.groupedlist.GroupedAdapter;
import app.groupedlist.HeaderGroupedAdapter;
import app.packages.PackageName;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import android.view.LayoutInflater;

public final class AppLockAdapter extends HeaderGroupedAdapter implements Filterable {

    /**
     * Shared by every item holder to log the clicked group's item count.
     */
    public static final Logger2
        logger = Logger2.forClass(PlaceholderAdapter.class);

    ////////////////////
    // Inner classes. //
    ////////////////////

    /**
     * App view holder.
     */
    public final class AppItemHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

        public final View divider;

        public final View mask;

        public AppItemHolder(View view) {
            super(view);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_name);
            CheckBox checkbox = (CheckBox) view.findViewById(R.id.iv_select);
            this.divider = view.findViewById(R.id.v_divider);
            this.mask = view.findViewById(R.id.v_mask);
            // The whole row view listens, so a tap anywhere on the row reaches onClick.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The binding position counts the header row when hasHeader() is true, so one is
            // subtracted before resolving the group; for example, position 3 with a header becomes
            // flat position 2.
            var position = this.getBindingAdapterPosition();
            int flatPosition = position - (hasHeader() ? 1 : 0);
            // findPosition splits the flat index into a group index and a child index, and the
            // branches below depend on whether childIndex is non-negative.
            var pos = GroupedAdapter.GroupUtils.findPosition(flatPosition, AppLockAdapter.this.groups);
            var group = (AbstractListAdapter) AppLockAdapter.this.getGroup(pos.groupIndex);
            AppLockAdapter.logger.debug(
                "==> onItemClicked: null " + group.getItemCount());
            // Any group that is not an AppListItem is cast to HeaderItem, so every group must be
            // one of these two types or a ClassCastException follows.
            if (group instanceof AppListItem) {
                if (pos.childIndex >= 0) {
                    throw null;
                }
                throw null;
            }
            HeaderItem item = (HeaderItem) group;
            if (pos.childIndex >= 0) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Holder for the single top header row; onBindHeaderViewHolder binds nothing into it.
     */
    public static final class SectionHeaderHolder extends RecyclerView.ViewHolder {

        public SectionHeaderHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for each group's section row, made of a spacer view and a title.
     */
    public static final class GapHeaderHolder extends RecyclerView.ViewHolder {

        public final View gap;

        public final TextView title;

        public GapHeaderHolder(View view) {
            super(view);

            this.gap = view.findViewById(R.id.v_header_gap);
            this.title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Filter contract: performFiltering runs on a worker thread and publishResults runs on the UI
     * thread, so only publishResults touches the adapter.
     */
    public final class SearchFilter extends Filter {

        @Override
        public final FilterResults performFiltering(CharSequence constraint) {
            // Reports zero matches with no values, which publishResults turns into an empty group
            // list.
            FilterResults results = new FilterResults();
            results.values = null;
            results.count = 0;
            return results;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            List<AbstractListAdapter> data;
            // A count of zero or less yields a fresh empty list, so values is cast only when the
            // count says results exist.
            if (results.count <= 0) {
                data = new ArrayList<>();
            } else {
                @SuppressWarnings("unchecked")
                var list = (List<AbstractListAdapter>) results.values;
                data = list;
            }
            // The groups are swapped first and notifyDataSetChanged follows, so RecyclerView
            // re-queries counts against the new groups.
            AppLockAdapter.this.setGroups(data);
            AppLockAdapter.this.notifyDataSetChanged();
        }
    }

    //////////////////////
    // Regular members. //
    //////////////////////

    public final Activity activity;

    /**
     * One filter instance, created in the constructor and returned by every getFilter call.
     */
    public final SearchFilter filter;

    /**
     * Starts empty and is keyed by PackageName equality.
     */
    public final HashSet<PackageName> selectedApps;

    ///////////////////
    // Constructors. //
    ///////////////////

    public AppLockAdapter(Activity activity) {
        super();
        this.filter = new SearchFilter();
        this.activity = activity;
        this.selectedApps = new HashSet<>();
    }

    ////////////////
    // Filterable //
    ////////////////

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    //////////////////////////
    // HeaderGroupedAdapter //
    //////////////////////////

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object header) {
        // The cast fails fast if a holder of another type is passed in; nothing is bound into it.
        var holder = (SectionHeaderHolder) viewHolder;
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        var holder = (GapHeaderHolder) viewHolder;
        var group = (AbstractListAdapter) this.getGroup(index);
        // Group 0 hides its gap and every later group shows it, so the spacing appears only
        // between sections.
        if (index == 0) {
            holder.gap.setVisibility(View.GONE);
        } else {
            holder.gap.setVisibility(View.VISIBLE);
        }
        // The title is cleared for every group, so a recycled holder never shows an earlier
        // group's text.
        holder.title.setText(null);
    }

    @Override
    public final void onBindChildViewHolder(
        RecyclerView.ViewHolder viewHolder,
        int groupIndex,
        int childIndex) {

        var holder = (AppItemHolder) viewHolder;
        var group = (AbstractListAdapter) this.getGroup(groupIndex);
        // The same two-type rule as in onClick applies: anything that is not an AppListItem is
        // cast to HeaderItem.
        if (group instanceof AppListItem) {
            throw null;
        }
        HeaderItem item = (HeaderItem) group;
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        // The parent is passed for layout params, with attachToRoot false because RecyclerView
        // attaches the view itself.
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header, parent, false);
        return new SectionHeaderHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_section, parent, false);
        return new GapHeaderHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_applock_item, parent, false);
            return new AppItemHolder(view);
    }
}
