/*
 * Shows today's app usage as a list with a header row for the total time followed by one row per
 * app. Each app row shows icon, name, last-used clock time, used time and a bar scaled to the
 * app's share of the total. The header sits at position 0, so app i sits at position i+1. With no
 * data or no items the list is empty, header included.
 */
package app.usage.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DensityUtil;
import cysarel.model.AppUsageData;
import cysarel.model.AppUsageItem;
import app.util.TimeFormatter;
import browser.web.file.ora.R;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Locale;
import android.view.LayoutInflater;

public final class AppUsageAdapter extends RecyclerView.Adapter {
    /**
     * Count and bind read this field directly, and replacing it does not refresh the list until
     * the adapter is notified.
     */
    public AppUsageData usageData;
    public final FragmentActivity context;

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView summaryView;
        public final TextView usageTimeView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            summaryView = itemView.findViewById(R.id.tv_summary);
            usageTimeView = itemView.findViewById(R.id.tv_app_usage_time);
        }
    }

    public static final class AppUsageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;
        public final TextView lastUsedView;
        public final TextView totalTimeView;
        public final View weightView;

        public AppUsageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);
            lastUsedView = itemView.findViewById(R.id.tv_last_used_time_stamp);
            totalTimeView = itemView.findViewById(R.id.tv_total_used_time);
            weightView = itemView.findViewById(R.id.v_time_weight);
        }
    }

    /**
     * Built once in the constructor and reused for every row. It formats the last-used timestamp
     * as 24-hour HH:mm with US locale digits.
     */
    public final SimpleDateFormat timeFormat;

    public AppUsageAdapter(FragmentActivity context) {
        timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (usageData != null && !usageData.items.isEmpty()) {
            // The extra row is the header, so 5 apps give 6 rows.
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
        Context context = this.context;
        if (position == 0) {
            AppUsageAdapter.HeaderViewHolder h = (AppUsageAdapter.HeaderViewHolder) holder;
            h.summaryView.setText(R.string.title_time_spent_today_txt);
            String usedTimeString = TimeFormatter.formatDuration(usageData.totalTime, context);
            h.usageTimeView.setText(usedTimeString);
        } else {
            AppUsageAdapter.AppUsageViewHolder vh = (AppUsageAdapter.AppUsageViewHolder) holder;

            // Subtracting 1 skips the header, so position 1 shows items[0].
            AppUsageItem appUsage = usageData.items.get(position - 1);
            vh.nameView.setText(appUsage.displayName);
            String lastUsedTimeString = context.getString(R.string.text_last_used_time, timeFormat.format(appUsage.lastTimeStamp));
            vh.lastUsedView.setText(lastUsedTimeString);
            long usedTime = appUsage.totalTime;
            // Above one minute the time is shown as whole minutes, rounded down by integer
            // division, and otherwise as whole seconds. For example, 150000 ms passes 2 to the
            // minutes string, exactly 60000 ms passes 60 to the seconds string, and 999 ms passes
            // 0.
            String usedTimeString = usedTime > 60000L
                    ? context.getString(R.string.number_mins, usedTime / 60000L)
                    : context.getString(R.string.number_secs, usedTime / 1000L);
            vh.totalTimeView.setText(usedTimeString);
            vh.weightView.setVisibility(View.VISIBLE);

            // Bar width is the app's share of the total time, at least 4% of 100dp.
            ViewGroup.LayoutParams lp = vh.weightView.getLayoutParams();
            double maxWidth = DensityUtil.dpToPx(100F);
            // For example, apps of 30 and 120 minutes out of 150 get 0.2 and 0.8 of the 100dp
            // width. An app with 1 of 150 minutes would get about 0.007, which is raised to 0.04.
            lp.width = (int) (Math.max(0.04, (((double) appUsage.totalTime) / ((double) usageData.totalTime))) * maxWidth);
            vh.weightView.setLayoutParams(lp);

            ImageView imageView = vh.iconView;
            // Glide is given the AppUsageItem itself as the model to load the icon from.
            Glide.with(imageView.getContext())
                    .load(appUsage)
                    .into(imageView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Both adapters share these two layouts, and attachToRoot is false because
            // RecyclerView attaches the view.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_usage_header, parent, false);
            return new AppUsageAdapter.HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_usage, parent, false);
            return new AppUsageAdapter.AppUsageViewHolder(v);
        }
    }

}
