/*
 * Shows this year's app usage: a header row with the total time, then one row per app with icon,
 * name and total time, both times formatted by TimeFormatter. The header sits at position 0 and
 * app i at position i+1, and the list is empty when there is no data or no items. Context is taken
 * from the bound views rather than held, and the last-used field is hidden.
 */
package app.usage.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cysarel.model.AppUsageData;
import cysarel.model.AppUsageItem;
import app.util.TimeFormatter;
import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import android.view.LayoutInflater;

public final class YearAppUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Count and bind read this field directly, and replacing it does not refresh the list until
     * the adapter is notified.
     */
    public AppUsageData usageData;

    public static final class YearHeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView usageTimeView;

        public YearHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_summary);
            usageTimeView = itemView.findViewById(R.id.tv_app_usage_time);
        }
    }

    public static final class YearAppUsageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;
        public final TextView totalTimeView;
        public final TextView dividerView;

        public YearAppUsageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            // dividerView is bound to the last-used timestamp view, which this adapter hides on
            // every app row.
            dividerView = itemView.findViewById(R.id.tv_last_used_time_stamp);
            totalTimeView = itemView.findViewById(R.id.tv_total_used_time);
        }
    }

    @Override
    public int getItemCount() {
        if (usageData != null && !usageData.items.isEmpty()) {
            // The extra row is the header, so 3 apps give 4 rows.
            return usageData.items.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header at position 0, and type 2 is every app row.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            YearHeaderViewHolder h = (YearHeaderViewHolder) holder;
            h.titleView.setText(R.string.title_time_spent_this_year_txt);
            TextView usageView = h.usageTimeView;
            Context context = usageView.getContext();
            String usedTimeString = TimeFormatter.formatDuration(usageData.totalTime, context);
            usageView.setText(usedTimeString);
        } else {
            YearAppUsageAdapter.YearAppUsageViewHolder vh = (YearAppUsageAdapter.YearAppUsageViewHolder) holder;
            // Subtracting 1 skips the header, so position 1 shows items[0].
            AppUsageItem appUsage = usageData.items.get(position - 1);
            vh.nameView.setText(appUsage.displayName);
            vh.dividerView.setVisibility(View.GONE);
            TextView usageView = vh.totalTimeView;
            Context context = usageView.getContext();
            // Per-app time uses TimeFormatter, as the header does, not the minutes-or-seconds
            // split of the daily list.
            String usedTimeString = TimeFormatter.formatDuration(appUsage.totalTime, context);
            usageView.setText(usedTimeString);
            ImageView imageView = vh.iconView;
            Glide.with(imageView.getContext())
                    .load(appUsage)
                    .into(imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // These are the same layouts as the daily list, and attachToRoot is false because
            // RecyclerView attaches the view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_usage_header, parent, false);
            return new YearHeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_usage, parent, false);
            return new YearAppUsageViewHolder(v);
        }
    }

}
