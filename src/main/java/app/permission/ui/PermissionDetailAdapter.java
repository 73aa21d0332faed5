/*
 * Shows an app's permissions as two expandable groups, sensitive and normal. Callers assign
 * groups, with the sensitive source first and the normal source second, then call refreshGroups.
 * That call builds filtered copies holding only granted permissions, or a single placeholder entry
 * when none are granted, caches them, and hands them to the base adapter. The bind methods then
 * render group headers and child rows. A SensitivePermissionEntry is the marker that switches a
 * row or header into its empty-state look.
 */
package app.permission.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;


import browser.web.file.ora.R;

import app.permissions.AppPermission;
import app.permissions.PermissionEntry;
import app.permissions.SensitivePermissionEntry;
import compat.ColorResolver;
import expandable.ChildSelectionAdapter;
import expandable.ExpandableGroup;
import expandable.ItemPosition;
import selection.SelectableViewHolder;
import selection.ViewHolderBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import android.view.LayoutInflater;

public final class PermissionDetailAdapter extends ChildSelectionAdapter {
    public final Context context;
    /**
     * Source data; index 0 is read as the sensitive group and index 1 as the normal group.
     */
    public List<? extends ExpandableGroup<PermissionEntry>> groups;
    /**
     * Filled once by refreshGroups and reused afterwards, so later changes to groups are not
     * picked up while it is non-empty.
     */
    public final ArrayList cachedGroups = new ArrayList();

    public static final class PermissionGroupHolder extends SelectableViewHolder {
        public final ImageView arrowView;
        public final TextView countView;
        public final ImageView iconView;
        public final TextView titleView;

        public PermissionGroupHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.titleView = (TextView) v.findViewById(R.id.tv_title);
            this.arrowView = (ImageView) v.findViewById(R.id.iv_arrow);
            this.countView = (TextView) v.findViewById(R.id.tv_count);
        }

        /**
         * The selected end angle of 360 matches what onBindGroupViewHolder sets for a collapsed
         * group, and 180 matches an expanded one.
         */
        @Override
        public void onItemSelected() {
            this.arrowView.animate().rotation(360.0f).setDuration(300L).start();
        }

        @Override
        public void onItemDeselected() {
            this.arrowView.animate().rotation(180.0f).setDuration(300L).start();
        }
    }

    public static final class PermissionItemHolder extends ViewHolderBase {
        public final TextView commentView;
        public final View bottomSpaceView;
        public final TextView emptyView;
        public final TextView grantedView;
        public final View rootView;
        public final TextView titleView;

        public PermissionItemHolder(View v) {
            super(v);
            this.commentView = (TextView) v.findViewById(R.id.tv_permission_comment);
            this.titleView = (TextView) v.findViewById(R.id.tv_permission_title);
            this.emptyView = (TextView) v.findViewById(R.id.tv_empty);
            this.grantedView = (TextView) v.findViewById(R.id.tv_granted);
            this.rootView = v.findViewById(R.id.rootView);
            this.bottomSpaceView = v.findViewById(R.id.v_bottom_space);
        }
    }

    public PermissionDetailAdapter(Context context) {
        // No groups at construction; data arrives later through refreshGroups and setGroups.
        super(null);
        this.context = context;
        // Stable IDs rely on getItemId returning consistent values for the same group or entry.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Position type 2 is handled as a group header; any other type is treated as a child
        // within groupPos.
        ItemPosition itemPosition = expandableList.getPosition(position);
        PermissionEntry permissionEntry;
        if (itemPosition.type == 2) {
            return ("group://" + itemPosition.groupPos).hashCode();
        }
        permissionEntry = (PermissionEntry) expandableList.groups.get(itemPosition.groupPos).items.get(itemPosition.childPos);
        return permissionEntry instanceof SensitivePermissionEntry ? ("child://empty/" + itemPosition.groupPos).hashCode() : permissionEntry.hashCode();
    }

    public void refreshGroups() {
        List<? extends ExpandableGroup<PermissionEntry>> sourceGroups = this.groups;
        // Fewer than two source groups leaves the adapter unchanged.
        if (sourceGroups == null || sourceGroups.size() < 2) {
            return;
        }
        if (this.cachedGroups.isEmpty()) {
            ArrayList sensitiveEntries = new ArrayList();
            ExpandableGroup<PermissionEntry> sensitiveGroup = new ExpandableGroup("sensitive_permission", sensitiveEntries);
            ArrayList normalEntries = new ArrayList();

            ExpandableGroup<PermissionEntry> normalGroup = new ExpandableGroup("normal_permission", normalEntries);
            ExpandableGroup<PermissionEntry> sensitiveSource = this.groups.get(0);
            ExpandableGroup<PermissionEntry> normalSource = this.groups.get(1);
            Iterator<PermissionEntry> iterator = sensitiveSource.items.iterator();
            while (iterator.hasNext()) {
                PermissionEntry entry = iterator.next();
                AppPermission appPermission = entry.permission;
                // Keeps granted permissions and any entries already of the placeholder type;
                // ungranted ones are dropped.
                if ((appPermission != null && appPermission.isGranted) || (entry instanceof SensitivePermissionEntry)) {
                    sensitiveEntries.add(entry);
                }
            }
            if (sensitiveEntries.isEmpty()) {
                // Guarantees the group is never empty, which onBindGroupViewHolder depends on when
                // it reads items.get(0). The true flag is passed for the sensitive placeholder and
                // false for the normal one.
                sensitiveEntries.add(new SensitivePermissionEntry(this.context.getString(R.string.comment_permission_empty_sensitive), true));
            }
            iterator = normalSource.items.iterator();
            while (iterator.hasNext()) {
                PermissionEntry entry = iterator.next();
                AppPermission appPermission = entry.permission;
                if ((appPermission != null && appPermission.isGranted) || (entry instanceof SensitivePermissionEntry)) {
                    normalEntries.add(entry);
                }
            }
            if (normalEntries.isEmpty()) {
                normalEntries.add(new SensitivePermissionEntry(this.context.getString(R.string.comment_permission_empty_normal), false));
            }
            this.cachedGroups.add(sensitiveGroup);
            this.cachedGroups.add(normalGroup);
        }
        // After the data swap, refreshGroupStates runs and each group header is re-notified at its
        // flat position so its count and arrow are rebound.
        setGroups(this.cachedGroups, true);
        notifyDataSetChanged();
        refreshGroupStates();
        int size = this.expandableList.groups.size();
        for (int i = 0; i < size; i++) {
            // Converts the group index to its flat position in the mixed header and child list
            // before notifying.
            notifyItemChanged(this.expandableList.getFlatGroupPosition(i));
        }
    }

    @Override
    public void onBindChildViewHolder(ViewHolderBase viewHolderBase, int flatPosition, ExpandableGroup expandableGroup, int childIndex) {
        PermissionItemHolder holder = (PermissionItemHolder) viewHolderBase;
        PermissionEntry permissionEntry = (PermissionEntry) expandableGroup.items.get(childIndex);
        boolean sensitivePermissionEntry;
        if (permissionEntry != null) {
            sensitivePermissionEntry = permissionEntry instanceof SensitivePermissionEntry;
            String description = permissionEntry.description;
            // A placeholder row shows only the empty text, using its description, and hides the
            // title, comment and granted badge.
            if (sensitivePermissionEntry) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.emptyView.setText(description);
                holder.titleView.setVisibility(View.GONE);
                holder.commentView.setVisibility(View.GONE);
                holder.grantedView.setVisibility(View.GONE);
            } else {
                holder.emptyView.setVisibility(View.GONE);
                // A recycled holder may have had these hidden by an empty entry
                holder.titleView.setVisibility(View.VISIBLE);
                holder.commentView.setVisibility(View.VISIBLE);
                holder.titleView.setText(permissionEntry.name);
                holder.commentView.setText(description);
                AppPermission appPermission = permissionEntry.permission;
                // The badge appears only for a granted permission. Only non-placeholder entries
                // reach here, and refreshGroups includes only granted ones, so every real entry in
                // the cached groups shows it.
                if (appPermission == null || !appPermission.isGranted) {
                    holder.grantedView.setVisibility(View.GONE);
                } else {
                    // Sensitive permissions get the orange badge style; others get the primary
                    // color and the normal background.
                    boolean isSensitivePermission = permissionEntry.isSensitive();
                    Context context = this.context;
                    if (isSensitivePermission) {
                        holder.grantedView.setTextColor(ColorResolver.getColor(context, R.color.orange));
                        holder.grantedView.setBackground(ColorResolver.getDrawable(context, R.drawable.bg_permission_granted_sensitive));
                    } else {
                        holder.grantedView.setTextColor(ColorResolver.getColor(context, R.color.colorPrimary));
                        holder.grantedView.setBackground(ColorResolver.getDrawable(context, R.drawable.bg_permission_detail_granted_normal));
                    }
                    holder.grantedView.setVisibility(View.VISIBLE);
                    holder.grantedView.setText(R.string.text_permission_granted);
                }
            }
        }
        // Only the last child of a group shows the bottom spacer. With 3 items, only childIndex == 2 shows
        // it.
        if (childIndex == expandableGroup.items.size() - 1) {
            holder.bottomSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomSpaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindGroupViewHolder(SelectableViewHolder selectableViewHolder, int flatPosition, ExpandableGroup expandableGroup) {
        PermissionGroupHolder permissionGroupHolder = (PermissionGroupHolder) selectableViewHolder;
        // Safe to read the first child because refreshGroups always adds at least one entry per
        // group; the header style follows that first entry.
        PermissionEntry permissionEntry = (PermissionEntry) expandableGroup.items.get(0);
        if (permissionEntry instanceof SensitivePermissionEntry) {
            permissionGroupHolder.countView.setText(String.valueOf(0));
        }
        int color;
        // Icon, title string and tint color all follow the first entry's isSensitive result, and
        // that one color is then applied to title, count and arrow.
        if (permissionEntry.isSensitive()) {
            permissionGroupHolder.iconView.setImageResource(R.drawable.ic_vector_permission_sensitive);
            color = ColorResolver.getColor(this.context, R.color.orange);
            permissionGroupHolder.titleView.setText(this.context.getResources().getString(R.string.title_sensitive_permissions));
        } else {
            permissionGroupHolder.iconView.setImageResource(R.drawable.ic_vector_permission_normal);
            color = ColorResolver.getColor(this.context, R.color.text_title);
            permissionGroupHolder.titleView.setText(this.context.getResources().getString(R.string.title_normal_permission));
        }
        permissionGroupHolder.titleView.setTextColor(color);
        permissionGroupHolder.countView.setTextColor(color);
        permissionGroupHolder.arrowView.setColorFilter(color);
        // A placeholder-only group reports 0 instead of its list size of 1; a group of 3 granted
        // entries shows "3".
        if (permissionEntry instanceof SensitivePermissionEntry) {
            permissionGroupHolder.countView.setText(String.valueOf(0));
        } else {
            permissionGroupHolder.countView.setText(String.valueOf(expandableGroup.items.size()));
        }
        // Cancels any running selection animation so the static rotation below is not overwritten
        // by a stale animator on a recycled holder.
        permissionGroupHolder.arrowView.animate().cancel();
        if (isGroupExpanded(flatPosition)) {
            permissionGroupHolder.arrowView.setRotation(180.0f);
        } else {
            permissionGroupHolder.arrowView.setRotation(360.0f);
        }
    }

    @Override
    public ViewHolderBase onCreateChildViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false so the RecyclerView can attach and lay it out itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_permission_detail_content, viewGroup, false);
        return new PermissionItemHolder(view);
    }

    @Override
    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_permission_detail_group, viewGroup, false);
        return new PermissionGroupHolder(view);
    }
}
