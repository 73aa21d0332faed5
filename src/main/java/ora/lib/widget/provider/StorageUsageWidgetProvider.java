/*
 * Renders the storage widget: it reads used bytes, total bytes and used percent from
 * StorageHelper, draws a progress bar off-screen into a bitmap, builds a usage text in two sizes,
 * and sets these with a click handler that opens the junk-clean feature. onUpdate rebuilds each
 * listed widget through the static fillRemoteViews; the lifecycle callbacks log, and enable and
 * disable also report analytics.
 */
package ora.lib.widget.provider;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import browser.web.file.ora.R;

import app.interstitial.SpannableTextBuilder;

import compat.ColorResolver;

import app.core3.Logger2;

import java.util.Random;

import storage.StorageHelper;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.widget.view.StorageUsageWidgetView;
import ora.lib.widget.view.WidgetHorizontalProgressBar;

public class StorageUsageWidgetProvider extends BaseWidgetProvider {
    public static final Logger2 logger = new Logger2("StorageUsageWidgetProvider");

    @Override
    public final String getWidgetName() {
        return "storage_usage_widget";
    }

    @Override
    public final void onEnabled(Context context) {
        // super runs before the log line and the analytics event.
        super.onEnabled(context);
        logger.debug("==> onEnabled");
        AnalyticsTracker.getInstance().trackEvent("enable_storage_usage_widget", null);
    }

    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        logger.debug("==> onDisabled");
        AnalyticsTracker.getInstance().trackEvent("disable_storage_usage_widget", null);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        logger.debug("==> onAppWidgetOptionsChanged");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // super, through BaseWidgetProvider, dispatches the widget callbacks and posts the
        // WidgetEvent before this log line runs.
        super.onReceive(context, intent);
        logger.debug("==> onReceive");
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        logger.debug("==> onUpdate");
        for (int appWidgetId : appWidgetIds) {
            fillRemoteViews(appWidgetId, appWidgetManager, context);
        }
    }

    public static void fillRemoteViews(int appWidgetId, AppWidgetManager appWidgetManager, Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.keep_widget_storage_usage);
        // Unlike the browser widget, this intent also carries a "params" Bundle with widget_type
        // "StorageUsage" alongside from_ui and to_feature.
        Intent clickIntent = new Intent(context, LandingActivity.class);
        clickIntent.setAction("jump_feature");
        clickIntent.putExtra("from_ui", "Widget");
        clickIntent.putExtra("to_feature", "junk_clean");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "StorageUsage");
        clickIntent.putExtra("params", bundle);
        if (!(context instanceof Activity)) {
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only FLAG_IMMUTABLE is passed; the random request code keeps this PendingIntent from
        // matching an earlier one with the same action, which would otherwise keep that one's
        // extras.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), clickIntent,
                PendingIntent.FLAG_IMMUTABLE);
        int defaultValue = StorageUsageWidgetView.INITIAL_VALUE;
        // Render the progress bar off-screen so it can be handed to the widget as a bitmap
        View progressView = LayoutInflater.from(context).inflate(R.layout.keep_widget_progress, null, false);
        ((WidgetHorizontalProgressBar) progressView.findViewById(R.id.progressBar))
                .setProgress(StorageHelper.getUsedPercent(),
                        ColorResolver.getDrawable(context, R.drawable.widget_progress_bar_red),
                        ColorResolver.getDrawable(context, R.drawable.widget_progress_bar_orange),
                        ColorResolver.getDrawable(context, R.drawable.keep_widget_progress_bar_green));
        // Measuring with UNSPECIFIED lets the bar take its own preferred size; without measure and
        // layout the view would stay 0x0 and the drawing cache would hold no usable bitmap.
        progressView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        progressView.layout(0, 0, progressView.getMeasuredWidth(), progressView.getMeasuredHeight());
        // The cache is built here and read by setImageViewBitmap below, since RemoteViews can
        // carry a bitmap but not this custom progress bar class.
        progressView.buildDrawingCache();
        // Used bytes come back as a pair that is joined, e.g. ("12.3", "GB") gives "12.3GB"; the
        // total is formatted into a single string.
        Pair<String, String> kb = StorageUsageWidgetView.splitBytes(StorageHelper.getUsedBytes());
        String leftPart = kb.first + kb.second;
        String rightPart = StorageUsageWidgetView.formatBytes(StorageHelper.getTotalBytes());
        SpannableTextBuilder sSpannableBuilder = SpannableTextBuilder.create(new TextView(context));
        // Size, weight and color are set right after each append: 16, bold and the main text color
        // follow the used amount, and 12 with gray follows the "/total" part, so keep each setting
        // after its own segment.
        sSpannableBuilder.append(leftPart);
        sSpannableBuilder.setTextSize(16);
        sSpannableBuilder.bold = true;
        sSpannableBuilder.color = ColorResolver.getColor(context, R.color.widget_text_main);
        sSpannableBuilder.append("/" + rightPart);
        sSpannableBuilder.setTextSize(12);
        sSpannableBuilder.color = Color.parseColor("#76767A");
        // The text reads like "12.3GB/64GB" when formatBytes yields "64GB".
        rv.setTextViewText(R.id.tv_storage_usage, sSpannableBuilder.build());
        rv.setTextViewText(R.id.btn_clean, context.getString(R.string.check));
        rv.setTextViewText(R.id.tv_title, context.getString(R.string.storage));
        // btn_clean gets both the "check" label and the only click handler; no other part of the
        // widget is given an intent here.
        rv.setImageViewBitmap(R.id.progress_bar, progressView.getDrawingCache());
        rv.setOnClickPendingIntent(R.id.btn_clean, clickPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }
}
