/*
 * Binds break-in alert rows from a BreakInReportCursor and supports an edit mode in which taps
 * toggle selection instead of opening details. Each bind moves the shared cursor to the row's
 * position and reads the id, photo path, time, locking type and wrong code through cached column
 * indexes; getAlert does the same to build a report object for click handling. Selection lives in
 * selectedItems, which swapCursor clears, and each change is reported through listener. The
 * listener also exposes the host list activity, which is used to open the detail screen or show
 * the delete confirmation.
 */
package app.applock.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.ThCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.io.File;
import java.util.HashMap;

import app.core3.Logger2;
import app.uiutil.DateTimeUtils;
import applock.data.BreakInReportCursor;
import applock.data.BreakInReportDao;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSelectionListener;
import android.view.LayoutInflater;

public final class BreakInAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyViewAdapter {
    public static final Logger2 logger = Logger2.fromClass(BreakInAlertAdapter.class);
    /**
     * Wraps the current cursor and its column indexes; swapCursor dereferences it, so a wrapper
     * must exist before the first swap.
     */
    public BreakInReportCursor alertCursor;
    /**
     * When true, rows show a checkbox and taps change the selection rather than navigate.
     */
    public boolean editMode;
    /**
     * Maps an alert id, boxed as Long, to that alert's photo path; binding reads it to set each
     * checkbox.
     */
    public HashMap selectedItems;
    /**
     * Cast to BreakInAlertSelectionListener in every use, which both receives selection changes
     * and exposes the list activity; when it is null, taps do nothing and long presses only return
     * true.
     */
    public BreakInSelectionListener listener;

    public final class BreakInAlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Copied from the cursor at bind time, so toggling a selection need not read the cursor
         * again.
         */
        public String photoPath;
        public long alertId;
        public final ThCheckBox selectCheckBox;
        public final ImageView thumbnailView;
        public final TextView descView;
        public final TextView timeView;

        public BreakInAlertViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_break_in_alert);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            descView = (TextView) itemView.findViewById(R.id.tv_error_desc);
            selectCheckBox = (ThCheckBox) itemView.findViewById(R.id.cb_select);
            alertId = 0;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            int adapterPosition = getBindingAdapterPosition();
            if (listener != null) {
                if (editMode) {
                    // The new state is the inverse of the box's current one; the map is updated to
                    // match before notifyItemChanged rebinds the row, and that rebind reads the
                    // checkbox state back from the map.
                    boolean isChecked = !selectCheckBox.checked;
                    selectCheckBox.setChecked(isChecked);
                    if (isChecked) {
                        selectedItems.put(Long.valueOf(alertId), photoPath);
                    } else {
                        selectedItems.remove(Long.valueOf(alertId));
                    }
                    notifyItemChanged(adapterPosition);
                    ((BreakInAlertSelectionListener) listener).onSelectionChanged(selectedItems);
                    return;
                }
                // Outside edit mode the report is rebuilt through the activity's adapter at this
                // position; a null result is only logged.
                BreakInAlertListActivity activity = ((BreakInAlertSelectionListener) listener).activity;
                BreakInReportDao.BreakInReport report = activity.adapter.getAlert(adapterPosition);
                if (report != null) {
                    Intent intent = new Intent(activity, BreakInAlertDetailActivity.class);
                    intent.putExtra("time", report.timestamp);
                    intent.putExtra("photo_path", report.photoPath);
                    intent.putExtra("package_name", report.packageName);
                    activity.startActivity(intent);
                    return;
                }
                BreakInAlertListActivity.logger.error("BreakInEvent get from adapter is null.", null);
            }
        }

        @Override // android.view.View.OnLongClickListener
        public final boolean onLongClick(View v) {
            int adapterPosition = getBindingAdapterPosition();
            if (listener != null && !editMode) {
                // The dialog receives the id bound to this holder, the row position and the photo
                // path re-read from the cursor, which identify the single alert and photo to
                // delete.
                long id = alertId;
                BreakInAlertListActivity activity = ((BreakInAlertSelectionListener) listener).activity;
                BreakInReportDao.BreakInReport report = activity.adapter.getAlert(adapterPosition);
                if (report != null) {
                    String path = report.photoPath;
                    BreakInAlertListActivity.ConfirmDeleteDialog fragment = new BreakInAlertListActivity.ConfirmDeleteDialog();
                    Bundle args = new Bundle();
                    args.putLong("alert_id", id);
                    args.putInt("position", adapterPosition);
                    args.putString("photo_path", path);
                    fragment.setArguments(args);
                    fragment.showSafely(activity, "DeleteOneAlertConfirmDialogFragment");
                } else {
                    BreakInAlertListActivity.logger.error("BreakInEvent get from adapter is null.", null);
                }
            }
            // Returning true consumes the long press, even in edit mode or with no listener, so no
            // click follows it.
            return true;
        }
    }

    public interface BreakInSelectionListener {
        void onSelectionChanged(HashMap selectedItems);
    }

    /**
     * Does nothing when given the cursor already wrapped; otherwise it closes the old wrapper,
     * wraps the new cursor and drops every selection, because the stored ids may not exist in the
     * new data, then reports the empty selection.
     */
    public final void swapCursor(Cursor cursor) {
        if (alertCursor.cursor != cursor) {
            alertCursor.close();
            alertCursor = new BreakInReportCursor(cursor);
            selectedItems.clear();
            if (listener != null) {
                ((BreakInAlertSelectionListener) listener).onSelectionChanged(selectedItems);
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        // Lets the list's empty-view support show its placeholder when there are no rows.
        return getItemCount() <= 0;
    }

    @Override
    public final int getItemCount() {
        // A missing wrapper and a wrapper around a null cursor both count as zero rows.
        if (alertCursor == null) {
            return 0;
        }
        Cursor cursor = alertCursor.cursor;
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BreakInAlertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_edit_break_in_alert, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BreakInAlertViewHolder alertViewHolder = (BreakInAlertViewHolder) holder;
        Cursor cursor = alertCursor.cursor;
        if (cursor != null) {
            // The cursor is shared by every row, so it must be moved to this row before any column
            // is read.
            cursor.moveToPosition(position);
        }
        alertViewHolder.alertId = alertCursor.getId();
        alertViewHolder.photoPath = alertCursor.cursor.getString(alertCursor.photoPathIndex);
        Context context = alertViewHolder.itemView.getContext();
        Glide.with(context).load(new File(alertViewHolder.photoPath)).into(alertViewHolder.thumbnailView);
        Context context2 = alertViewHolder.itemView.getContext();
        String timeAgo = DateTimeUtils.formatTimeAgo(alertCursor.cursor.getLong(alertCursor.timestampIndex), context2);
        alertViewHolder.timeView.setText(timeAgo);
        // Locking type 1 shows the pattern text, and type 2 shows the PIN text with the wrong code
        // filled in; any other value is only logged and leaves the description as it was.
        switch (alertCursor.cursor.getInt(alertCursor.lockingTypeIndex)) {
            case 1:
                alertViewHolder.descView.setText(R.string.break_in_alert_attempt_code_pattern);
                break;
            case 2:
                Object[] formatArgs = new Object[1];
                formatArgs[0] = alertCursor.cursor.getString(alertCursor.wrongAttemptCodeIndex);
                alertViewHolder.descView.setText(context2.getString(R.string.break_in_alert_attempt_code_pin, formatArgs));
                break;
            default:
                logger.error("Unknown locking type: " + alertCursor.cursor.getInt(alertCursor.lockingTypeIndex), null);
                break;
        }
        // In edit mode the checkbox reflects whether this id is in selectedItems; otherwise it is
        // hidden and takes no space.
        if (editMode) {
            alertViewHolder.selectCheckBox.setVisibility(View.VISIBLE);
            alertViewHolder.selectCheckBox.setChecked(selectedItems.containsKey(Long.valueOf(alertViewHolder.alertId)));
            return;
        }
        alertViewHolder.selectCheckBox.setVisibility(View.GONE);
    }

    /**
     * Returns null only when no wrapper exists; otherwise it moves the cursor to the position and
     * copies timestamp, photo path, locking type, wrong code and package name into a new report.
     */
    public final BreakInReportDao.BreakInReport getAlert(int position) {
        if (alertCursor == null) {
            return null;
        }
        Cursor cursor = alertCursor.cursor;
        if (cursor != null) {
            cursor.moveToPosition(position);
        }
        BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
        alertCursor.getId();
        report.timestamp = alertCursor.cursor.getLong(alertCursor.timestampIndex);
        report.photoPath = alertCursor.cursor.getString(alertCursor.photoPathIndex);
        report.lockingType = alertCursor.cursor.getInt(alertCursor.lockingTypeIndex);
        report.wrongAttemptCode = alertCursor.cursor.getString(alertCursor.wrongAttemptCodeIndex);
        report.packageName = alertCursor.cursor.getString(alertCursor.packageNameIndex);
        return report;
    }
}
