/*
 * An expandable grid of recent files grouped by day. setItems splits a file list into FileGroup
 * runs and hands them to ChildSelectionAdapter. Header rows show the date, the item count and an
 * arrow whose angle follows the expanded state. Child rows show a thumbnail, the name, a video
 * flag, and click and long-click listeners that reach the hosting fragment through callback.
 * getVideoFiles and the click listener read groups, so setItems must have run before either is
 * used.
 */
package app.filebrowser.recent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.z_2;

import expandable.ExpandableGroup;
import expandable.ItemPosition;
import expandable.ChildSelectionAdapter;
import filemodel.FileGroup;
import model.FileItem;
import file.browser.FileIconUtils;
import app.files.home.ViewCallback;
import selection.SelectableViewHolder;
import selection.ViewHolderBase;
import app.uiutil.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;
import android.view.LayoutInflater;

public final class RecentFilesAdapter extends ChildSelectionAdapter {

    public interface Callback {
    }

    /**
     * The day groups last built by setItems, in the same order that was passed to setGroups.
     */
    public List<FileGroup> groups;
    public final Callback callback;
    // The recent files as the files tab hands them over, newest first.
    public List<FileItem> fileItemList;

    public RecentFilesAdapter(ViewCallback callback) {
        // The adapter starts with no groups; setItems supplies them.
        super(null);
        this.callback = callback;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // positions maps a flat adapter position to a group index, a child index and a row type.
        ItemPosition p = positions.getPosition(position);
        FileGroup group = (FileGroup) getGroup(p);
        // type 2 marks a group header row
        String key = p.type == 2 ?
                "group://" + group.date : "child://" + group.items.get(p.child).path;
        return key.hashCode();
    }

    @Override
    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recent_title, parent, false);

        return new RecentTitleHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(SelectableViewHolder holder, int groupPosition, ExpandableGroup group) {
        RecentTitleHolder h = (RecentTitleHolder) holder;
        FileGroup fileGroup = (FileGroup) group;

        h.dateView.setText(DateTimeUtils.formatDateTimeDisplay(h.dateView.getContext(),
                fileGroup.date, true));

        Context c = h.countView.getContext();
        List<FileItem> items = fileGroup.items;
        // The plural resource picks its form from the count and also inserts that count as the
        // number shown.
        h.countView.setText(c.getResources().getQuantityString(R.plurals.items_count,
                items.size(), items.size()));

        // Any running arrow animation is cancelled so that a recycled header does not keep
        // rotating toward another row's state after the angle set below.
        h.arrowView.animate().cancel();
        // These values are the end states of the header animations: an expanded group matches the
        // state after onItemDeselected (180 degrees, line hidden), and a collapsed group uses the
        // 360 degrees that onItemSelected rotates to.
        if (isExpanded(groupPosition)) {
            h.arrowView.setRotation(180f);
            h.lineView.setVisibility(View.GONE);
        } else {
            h.arrowView.setRotation(360f);
            h.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_file_view, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ViewHolderBase holder, int groupPosition, ExpandableGroup group, int childPosition) {
        FileViewHolder h = (FileViewHolder) holder;
        FileItem item = (FileItem) group.items.get(childPosition);

        FileIconUtils.loadThumbnail(item, h.iconView, h.coverView);
        h.nameView.setText(item.file.getName());
        // An alpha of 90 out of 255 keeps the name's background mostly see-through over the
        // thumbnail.
        h.nameView.getBackground().setAlpha(90);
        // type 2 is a video
        if (item.type == 2) {
            h.flagView.setVisibility(View.VISIBLE);
            h.flagView.setImageResource(R.drawable.ic_vector_flag_video);
        } else {
            h.flagView.setVisibility(View.GONE);
        }

        // Both listeners are rebuilt on every bind so that they hold the item now shown in this
        // row.
        h.itemView.setOnClickListener(new RecentItemClickListener(h, item));
        h.itemView.setOnLongClickListener(new RecentItemLongClickListener(h, item));
    }

    public final class FileViewHolder extends ViewHolderBase {
        public final ImageView iconView;
        public final ImageView coverView;
        public final TextView nameView;
        public final ImageView flagView;
        // owning adapter, read by the item listeners
        final RecentFilesAdapter adapter = RecentFilesAdapter.this;

        public FileViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            flagView = (ImageView) itemView.findViewById(R.id.iv_flag);
        }
    }

    public final class RecentTitleHolder extends SelectableViewHolder {
        public final TextView dateView;
        public final TextView countView;
        public final ImageView arrowView;
        public final ConstraintLayout lineView;

        public RecentTitleHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            lineView = (ConstraintLayout) itemView.findViewById(R.id.v_line);
        }

        @Override
        public void onItemSelected() {
            // The arrow turns over 300 ms while the runnable posted below runs on the line view
            // after 100 ms.
            arrowView.animate()
                    .rotation(360f)
                    .setDuration(300)
                    .start();
            z_2 r = new z_2(this, 2);
            lineView.postDelayed(r, 100);
        }

        @Override
        public void onItemDeselected() {
            arrowView.animate()
                    .rotation(180f)
                    .setDuration(300)
                    .start();
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Groups the files by the day they were last changed, keeping the given order, so a newest
     * first list gives the newest day first.
     */
    public void setItems(List<FileItem> items, boolean expanded) {
        // A new group starts whenever an item's local calendar day, truncated to midnight, differs
        // from the previous item's day. Only consecutive items are merged, so days A, A, B, A give
        // the groups [A: 2], [B: 1] and [A: 1].
        ArrayList<FileGroup> days = new ArrayList<>();
        long currentDay = Long.MIN_VALUE;
        List<FileItem> dayItems = null;
        // Calendar.getInstance uses the device's default time zone, so the day boundaries are
        // local midnights.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        for (FileItem item : items) {
            calendar.setTimeInMillis(item.modifiedTime);
            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
            calendar.set(java.util.Calendar.MINUTE, 0);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            long day = calendar.getTimeInMillis();
            // dayItems is null only for the first item, which always opens a group.
            if (dayItems == null || day != currentDay) {
                currentDay = day;
                dayItems = new ArrayList<>();
                days.add(new FileGroup(day, dayItems));
            }
            // dayItems is the same list object that the current FileGroup holds, so adding here
            // fills that group.
            dayItems.add(item);
        }
        groups = days;
        setGroups(days, expanded);
    }

    /** After the list was redrawn: the open/closed states follow the groups now held. */
    public void onItemsChanged() {
        refreshGroupStates();
    }

    public List<FileItem> getVideoFiles() {
        // Flattens the groups in display order and keeps the videos (type 2). Because the order is
        // the same on every call, list indexes match between calls.
        ArrayList<FileItem> list = new ArrayList<>();
        for (FileGroup group : groups) {
            for (FileItem item : group.items) {
                if (item.type == 2) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
