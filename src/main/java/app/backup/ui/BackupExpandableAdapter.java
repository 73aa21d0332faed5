/*
 * Binds APK backups to an expandable list whose groups hold backups or an ApkGroupHeader
 * placeholder that carries empty text. Group rows show a title with the number of real backups,
 * picked by the first item's install state, and an arrow whose rotation follows expansion. Child
 * rows show icon, name, size, date and version, or just the empty text for a placeholder. Item ids
 * come from hashing a group index, an APK path or a placeholder key. Delete taps go through
 * DeleteClickListener, which needs the listener field set, and row taps go through
 * ActionClickListener.
 */
package app.backup.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import app.backup.model.ApkBackupInfo;
import app.backup.model.ApkGroupHeader;
import model.ApkFile;
import compat.ColorResolver;
import expandable.ChildSelectionAdapter;
import expandable.ExpandableGroup;
import expandable.ItemPosition;
import app.sheet.ActionClickListener;
import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import selection.SelectableViewHolder;
import selection.ViewHolderBase;
import android.view.LayoutInflater;

public final class BackupExpandableAdapter extends ChildSelectionAdapter {
    public final Context context;

    /**
     * Read by DeleteClickListener on each delete tap; while it is null, delete taps do nothing.
     */
    public Callback listener;

    /**
     * Declares no methods; DeleteClickListener casts it to AppBackupActivityCallback to reach that
     * callback's activity.
     */
    public interface Callback {
    }

    /**
     * One layout serves both a real backup row and the placeholder row, and binding toggles which
     * views show. Views are recycled, so every bind must set the visibility of all of them.
     */
    public static final class ChildViewHolder extends ViewHolderBase {
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView timeView;
        public final TextView versionView;
        public final ImageView iconView;

        public final TextView emptyView;

        public final View deleteButton;
        public final View moreButton;
        public final View emptyContainer;
        public final View textContainer;
        public final View bottomSpace;
        public final View divider;

        public ChildViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            sizeView = itemView.findViewById(R.id.tv_size);
            timeView = itemView.findViewById(R.id.tv_time);
            versionView = itemView.findViewById(R.id.tv_version);
            iconView = itemView.findViewById(R.id.iv_icon);

            emptyView = itemView.findViewById(R.id.tv_empty);

            deleteButton = itemView.findViewById(R.id.btn_delete);
            moreButton = itemView.findViewById(R.id.btn_more);

            emptyContainer = itemView.findViewById(R.id.v_empty_view);
            textContainer = itemView.findViewById(R.id.text_container);

            bottomSpace = itemView.findViewById(R.id.v_bottom_space);

            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * The arrow animates over 300 ms, to 360 degrees on select and to 180 degrees on deselect.
     */
    public static final class GroupViewHolder extends SelectableViewHolder {
        public final TextView titleView;

        public final ImageView arrowView;

        public GroupViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            arrowView = itemView.findViewById(R.id.iv_arrow);
        }

        @Override
        public void onItemSelected() {
            arrowView.animate().rotation(360F).setDuration(300L).start();
        }

        @Override
        public void onItemDeselected() {
            arrowView.animate().rotation(180F).setDuration(300L).start();
        }
    }

    public BackupExpandableAdapter(Context context) {
        super();
        this.context = context;
        // Stable ids let RecyclerView match rows across updates, so getItemId must return the same
        // id for the same row every time.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        ItemPosition ip = expandableList.getItemPosition(position);
        if (ip.type == 2) {
            return ("group://" + ip.groupIndex).hashCode();
        } else {
            ExpandableGroup<ApkBackupInfo> g =
                    expandableList.groups.get(ip.groupIndex);
            ApkBackupInfo info = g.items.get(ip.childIndex);
            // A real backup is keyed by its APK path, so it keeps its id when its position
            // changes. A placeholder has no path, so it is keyed by its group index.
            if (!(info instanceof ApkGroupHeader)) {
                return info.apkPath.hashCode();
            } else {
                return ("child://empty/" + ip.groupIndex).hashCode();
            }
        }
    }

    @Override
    public void onBindChildViewHolder(ViewHolderBase vh, int parentPosition,
            ExpandableGroup parentGroup, int indexInParent) {
        ExpandableGroup<ApkBackupInfo> group = (ExpandableGroup<ApkBackupInfo>) parentGroup;

        ApkBackupInfo data = group.items.get(indexInParent);
        if (data != null) {
            ChildViewHolder h = (ChildViewHolder) vh;

            List<ApkBackupInfo> list = group.items;
            // Only the last child of a group shows the bottom space and hides the divider. With 3
            // items, index 2 gets the space and indexes 0 and 1 get the divider.
            if (indexInParent == list.size() - 1) {
                h.bottomSpace.setVisibility(ViewGroup.VISIBLE);
                h.divider.setVisibility(ViewGroup.GONE);
            } else {
                h.bottomSpace.setVisibility(ViewGroup.GONE);
                h.divider.setVisibility(ViewGroup.VISIBLE);
            }

            if (data instanceof ApkGroupHeader) {
                h.emptyContainer.setVisibility(View.VISIBLE);
                h.iconView.setVisibility(View.GONE);
                h.deleteButton.setVisibility(View.GONE);
                h.moreButton.setVisibility(View.GONE);
                h.textContainer.setVisibility(View.GONE);

                ApkGroupHeader hd = ((ApkGroupHeader) data);
                h.emptyView.setText(hd.emptyText);
                // Clearing the click listener stops a recycled view from still firing the action
                // of the backup it showed before.
                vh.itemView.setOnClickListener(null);
            } else {
                ImageView imageView = h.iconView;
                // Glide loads the icon from an ApkFile that wraps the backup path and shows the
                // placeholder drawable until the icon arrives.
                Glide.with(imageView.getContext())
                        .load(new ApkFile(data.apkPath))
                        .placeholder(R.drawable.ic_vector_default_placeholder)
                        .into(imageView);

                h.emptyContainer.setVisibility(View.GONE);
                h.textContainer.setVisibility(View.VISIBLE);
                h.iconView.setVisibility(View.VISIBLE);
                h.deleteButton.setVisibility(View.VISIBLE);
                h.moreButton.setVisibility(View.VISIBLE);

                h.titleView.setText(data.appName);
                h.sizeView.setText(data.apkSize);
                TextView timeView = h.timeView;
                long timestamp = data.backupTime;
                // backupTime is taken as epoch milliseconds and formatted as year/month/day in the
                // default locale and time zone.
                Calendar calendar = Calendar.getInstance();
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                calendar.setTimeInMillis(timestamp);
                timeView.setText(dateFormat.format(calendar.getTime()));
                h.versionView.setText(data.appVersion);

                // Each bind creates a new listener that captures this row's data, so a recycled
                // view never acts on an old item.
                h.deleteButton.setOnClickListener(new DeleteClickListener(this, data));

                vh.itemView.setOnClickListener(new ActionClickListener(this, data, 1));
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(SelectableViewHolder vh, int groupPosition,
            ExpandableGroup group) {
        ExpandableGroup<ApkBackupInfo> g = (ExpandableGroup<ApkBackupInfo>) group;

        // count stays 0 when the first item is a placeholder, so an empty group shows zero rather
        // than 1. Every group must hold at least one item, because get(0) throws on an empty list.
        int count = 0;
        ApkBackupInfo first = g.items.get(0);
        if (first != null) {
            if (!(first instanceof ApkGroupHeader)) {
                count = g.items.size();
            }

            final Context context = this.context;
            int textColor = ColorResolver.getColor(context, R.color.th_text_gray);

            GroupViewHolder h = (GroupViewHolder) vh;

            // An installState of 0 on the first item picks the installed title, and any other
            // value picks the not-installed one; both are formatted with count.
            if (first.installState == 0) {
                h.titleView.setText(
                        context.getResources().getString(R.string.title_backup_installed_apk,
                                count));
            } else {
                h.titleView.setText(
                        context.getResources().getString(R.string.title_backup_not_installed_apk,
                                count));
            }
            h.titleView.setTextColor(textColor);
            h.arrowView.setColorFilter(textColor);

            ViewPropertyAnimator arrowAnimator = h.arrowView.animate();
            // A running arrow animation is cancelled before the rotation is set, so an animation
            // from an earlier bind can't override it. The rotation is 180 degrees when expanded
            // and 360 otherwise.
            arrowAnimator.cancel();

            if (isGroupExpanded(groupPosition)) {
                h.arrowView.setRotation(180F);
            } else {
                h.arrowView.setRotation(360F);
            }
        }
    }

    @Override
    public ViewHolderBase onCreateChildViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_backup_sub, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public SelectableViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_backup_group, parent, false);
        return new GroupViewHolder(view);
    }
}
