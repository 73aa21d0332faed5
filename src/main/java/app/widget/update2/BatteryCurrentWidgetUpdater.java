/*
 * Builds and pushes one battery-current home-screen widget. It reads the current history from
 * BatteryHistory, shows the latest reading as an integer mA label, draws the whole history as a
 * small chart bitmap, and sets a tap that opens LandingActivity on the battery info feature. When
 * the history is null, the text and chart keep what the layout defines, but the tap action and the
 * widget update still happen. Everything goes into one RemoteViews, which is handed to
 * AppWidgetManager for the widget id given at construction.
 */
package app.widget.update2;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import battery.BatteryHistory;

import browser.web.file.ora.R;

import app.interstitial.CollectionUtils2;
import app.interstitial.SpannableTextBuilder;

import app.device.DensityUtil;

import java.util.List;
import java.util.Random;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.widget.provider.BatteryCurrentWidgetProvider;
import ora.lib.widget.view.BatteryCurrentWidgetView;

import chart.BatteryChartDrawable;

public final class BatteryCurrentWidgetUpdater implements Runnable {

    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    /**
     * Argument order is widget id, manager, context.
     */
    public BatteryCurrentWidgetUpdater(int i,
                                       AppWidgetManager appWidgetManager, Context context) {
        this.context = context;
        this.manager = appWidgetManager;
        this.appWidgetId = i;
    }

    @Override
    public final void run() {
        int i = BatteryCurrentWidgetProvider.DEFAULT_VALUE;
        Context appContext = this.context;
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                R.layout.keep_battery_current_widget);
        int viewValue = BatteryCurrentWidgetView.INITIAL_VALUE;
        TextView textView = new TextView(appContext);
        List<Float> currentValues = BatteryHistory.getInstance().getCurrentValues(0);
        if (currentValues != null) {
            List<Float> recentValues;
            // Only the last 15 samples are considered for the label; for example, 40 samples give
            // indices 25 to 39.
            if (currentValues.size() > 15) {
                recentValues = currentValues.subList(currentValues.size() - 15,
                        currentValues.size());
            } else {
                recentValues = currentValues;
            }
            // The label shows the newest sample, or 0 when the list is empty; the cast truncates,
            // so 123.9 shows as 123.
            float current = CollectionUtils2.isEmpty(recentValues) ? 0.0f
                    : recentValues.get(recentValues.size() - 1).floatValue();
            SpannableTextBuilder builder = SpannableTextBuilder.with(textView);
            builder.append(String.valueOf((int) current));

            builder.bold = true;
            builder.setFontSize(18);

            builder.append(" mA");
            builder.setFontSize(12);

            remoteViews.setTextViewText(R.id.tv_realtime_ma, builder.create());

            // The sizes are given in dp and converted to pixels, so the chart keeps its physical
            // size across screen densities.
            int width = DensityUtil.dpToPx(40.0f);
            int height = DensityUtil.dpToPx(31.0f);
            Bitmap createBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(createBitmap);
            BatteryChartDrawable chart = new BatteryChartDrawable(appContext);
            chart.setSize(width, height);

            // The chart receives the full history, not the 15-sample slice used for the label.
            chart.setData(currentValues);
            chart.draw(canvas);

            remoteViews.setImageViewBitmap(R.id.iv_current, createBitmap);
            remoteViews.setTextViewText(R.id.tv_realtime_current,
                    appContext.getResources().getString(R.string.real_time_current));
        }

        Intent intent = new Intent(appContext, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", "battery_info");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "BatteryCurrent");
        intent.putExtra("params", bundle);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Each update creates its PendingIntent with a random request code; FLAG_IMMUTABLE keeps
        // the wrapped intent from being modified when it is sent.
        remoteViews.setOnClickPendingIntent(R.id.v_root,
                PendingIntent.getActivity(appContext, new Random().nextInt(),
                        intent, PendingIntent.FLAG_IMMUTABLE));
        this.manager.updateAppWidget(this.appWidgetId, remoteViews);
    }
}
