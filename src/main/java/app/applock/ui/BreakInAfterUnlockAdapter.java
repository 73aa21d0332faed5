/*
 * Feeds a RecyclerView with the break-in alerts shown right after an unlock, optionally followed
 * by one "check more" row. getItemCount and getItemViewType derive the row layout from data,
 * onCreateViewHolder picks a holder for each type, and onBindViewHolder fills only alert rows.
 * Both holders route taps through unlockListener and read the host activity from it, to open
 * either one alert's detail screen or the full alert list. The activity field supplies strings and
 * time formatting during binding, so it and data must be set before the list binds.
 */
package app.applock.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.packages.AppRecord;
import app.packages.PackageName;
import app.uiutil.DateTimeUtils;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import android.view.LayoutInflater;

public final class BreakInAfterUnlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies string resources and the context for relative-time formatting in onBindViewHolder;
     * screens are started from the activity reached through unlockListener instead.
     */
    public Activity activity;
    /**
     * Rows come from data.alerts, whose elements are cast to AppRecord when bound or clicked.
     */
    public AlertData data;
    /**
     * Typed by an empty interface, but both click handlers cast it to
     * BreakInAlertsAfterUnlockActivity.ItemActionListener, so any other implementation throws
     * ClassCastException on tap; when null, taps do nothing.
     */
    public UnlockActionListener unlockListener;

    public final class AlertViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView alertThumbView;
        public final ImageView appIconView;
        public final TextView descView;
        public final TextView timeView;

        public AlertViewHolder(View itemView) {
            super(itemView);
            appIconView = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            alertThumbView = (ImageView) itemView.findViewById(R.id.riv_break_in_alert);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            // The adapter position maps straight to an alerts index, because the check-more row,
            // if present, comes after every alert.
            int adapterPosition = getBindingAdapterPosition();
            if (unlockListener != null) {
                AppRecord appRecord = (AppRecord) data.alerts.get(adapterPosition);
                BreakInAlertsAfterUnlockActivity el = ((BreakInAlertsAfterUnlockActivity.ItemActionListener) unlockListener).activity;
                String packageName = appRecord.packageName;
                // The detail screen receives the photo path, capture time and package name as
                // extras keyed photo_path, time and package_name.
                Intent intent = new Intent(el, BreakInAlertDetailActivity.class);
                intent.putExtra("photo_path", appRecord.photoPath);
                intent.putExtra("time", appRecord.timestamp);
                intent.putExtra("package_name", packageName);
                el.startActivity(intent);
            }
        }
    }

    public final class CheckMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckMoreViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            if (unlockListener != null) {
                BreakInAlertsAfterUnlockActivity el = ((BreakInAlertsAfterUnlockActivity.ItemActionListener) unlockListener).activity;
                el.startActivity(new Intent(el, BreakInAlertListActivity.class));
                // Finishing the current activity means Back from the full list does not return to
                // this after-unlock screen.
                el.finish();
            }
        }
    }

    public interface UnlockActionListener {
    }

    public static final class AlertData {
        public ArrayList alerts;
        // Whether a trailing "check more" item follows the alerts.
        public boolean hasMore = false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        if (data == null) {
            return 0;
        }
        if ((data.alerts == null || data.alerts.isEmpty())) {
            return 0;
        }
        if (data.hasMore) {
            return data.alerts.size() + 1;
        }
        return data.alerts.size();
    }

    // Type 1 is the "check more" item, type 0 an alert.
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Only the last position can be the check-more row: with 3 alerts and hasMore, position 3
        // (count 4 minus 1) gives type 1 and positions 0 to 2 give type 0.
        return (data.hasMore && position == getItemCount() - 1) ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the check-more layout; every other type inflates the alert layout.
        if (viewType == 1) {
            return new CheckMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_break_in_check_more, parent, false));
        }
        return new AlertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_break_in_alert_detail, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check-more row has nothing to bind, so only alert holders are filled.
        if (holder instanceof AlertViewHolder) {
            AlertViewHolder alertViewHolder = (AlertViewHolder) holder;
            AppRecord appRecord = (AppRecord) data.alerts.get(position);
            String appName = appRecord.label;
            // An empty or null label falls back to the literal "app" in the tip text.
            String displayName = TextUtils.isEmpty(appName) ? "app" : appName;
            TextView textView = alertViewHolder.descView;
            Object[] formatArgs = new Object[1];
            formatArgs[0] = displayName;
            // The formatted tip goes through Html.fromHtml so any markup in the string resource
            // shows as styling.
            textView.setText(Html.fromHtml(activity.getString(R.string.break_in_alert_tip, formatArgs)));
            String timeAgo = DateTimeUtils.formatTimeAgo(appRecord.timestamp, activity);
            alertViewHolder.timeView.setText(timeAgo);
            // Glide loads the captured photo from its file path into the thumbnail, and the app
            // icon from a PackageName model, each with its own view's context.
            Glide.with(alertViewHolder.alertThumbView.getContext()).load(new File(appRecord.photoPath)).into(alertViewHolder.alertThumbView);
            Glide.with(alertViewHolder.appIconView.getContext()).load(new PackageName(appRecord.packageName)).into(alertViewHolder.appIconView);
        }
    }
}
