/*
 * Builds and pushes one estimated-battery widget: a charging or not-charging label, the time left
 * in hours and minutes, and a ring whose arc length follows the battery percent. It reads no
 * current history, so every part is drawn on each run. The tap action is attached afterwards, and
 * AppWidgetManager then receives the RemoteViews.
 */
package app.widget.update2;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import battery.BatteryStatus;

import browser.web.file.ora.R;

import app.interstitial.SpannableTextBuilder;

import app.device.DensityUtil;

import compat.ColorResolver;

import java.util.Locale;
import java.util.Random;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import ora.lib.widget.view.EstimatedBatteryWidgetView;

public final class EstimatedBatteryWidgetUpdater implements Runnable {

    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;

    public EstimatedBatteryWidgetUpdater(int i, AppWidgetManager appWidgetManager, Context context) {
        this.context = context;
        this.manager = appWidgetManager;
        this.appWidgetId = i;
    }

    @Override
    public final void run() {
        int i = EstimatedBatteryWidgetProvider.DEFAULT_VALUE;
        Context appContext = this.context;
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                R.layout.keep_estimated_battery_widget);
        int viewValue = EstimatedBatteryWidgetView.INITIAL_VALUE;
        TextView textView = new TextView(appContext);
        BatteryStatus batteryStatus = BatteryStatus.getInstance(appContext);
        // The same charging flag picks both the label and which remaining-time figure is shown.
        boolean charging = batteryStatus.isCharging();

        remoteViews.setTextViewText(R.id.tv_battery_label,
                appContext.getString(
                        charging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging));

        // Milliseconds left: charge time when charging, usage time otherwise.
        long timeLeft = charging ? batteryStatus.getRemainingChargeTime() : batteryStatus.remainingUsageTime;

        Locale locale = Locale.US;
        // For example, 9,000,000 ms gives 2 hours and 30 minutes, shown as 02 h  30 m.
        String format = String.format(locale, "%02d", timeLeft / 3600000);
        String format2 = String.format(locale, "%02d", (timeLeft % 3600000) / 60000);

        SpannableTextBuilder timeBuilder = SpannableTextBuilder.with(textView);

        timeBuilder.append(format);

        timeBuilder.setFontSize(18);

        timeBuilder.bold = true;
        timeBuilder.append(" h  ");
        timeBuilder.setFontSize(12);

        timeBuilder.append(format2);

        timeBuilder.setFontSize(18);

        timeBuilder.bold = true;
        timeBuilder.append(" m");
        timeBuilder.setFontSize(12);

        remoteViews.setTextViewText(R.id.tv_battery_time, timeBuilder.create());

        float percent = batteryStatus.getBatteryPercent();
        // A stroked paint draws only the arc line, and the round cap rounds both of its ends.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        float strokeWidthPx = DensityUtil.dpToPx(3.0f);
        paint.setStrokeWidth(strokeWidthPx);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // The ring bitmap is a 36 dp square and the stroke is 3 dp, both converted to pixels.
        int size = DensityUtil.dpToPx(36.0f);
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(createBitmap);
        // Red at or below 25 %, the base colour at or above 75 %, orange in between.
        if (percent <= 25.0f) {
            paint.setColor(ColorResolver.getColor(appContext, R.color.widget_percent_red));
        } else if (percent >= 75.0f) {
            paint.setColor(ColorResolver.getColor(appContext, R.color.widget_battery_percent));
        } else {
            paint.setColor(ColorResolver.getColor(appContext, R.color.widget_percent_orange));
        }

        float strokeWidth = paint.getStrokeWidth();
        float width = (float) createBitmap.getWidth();
        float height = (float) createBitmap.getHeight();
        // Ring progress starting at 12 o'clock, inset by half the stroke width
        canvas.drawArc(strokeWidth / 2.0f, strokeWidthPx / 2.0f, width - (strokeWidthPx / 2.0f), height - (strokeWidthPx / 2.0f), -90.0f, (percent * 360.0f) / 100.0f, false, paint);
        remoteViews.setImageViewBitmap(R.id.iv_battery_percent, createBitmap);

        Intent intent = new Intent(this.context, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", "battery_info");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "BatteryEstimation");
        intent.putExtra("params", bundle);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity may be started from a context that
        // is not an Activity.
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Each redraw builds a fresh PendingIntent with a random request code; FLAG_IMMUTABLE
        // keeps its intent from being modified when sent.
        remoteViews.setOnClickPendingIntent(R.id.v_root,
                PendingIntent.getActivity(appContext, new Random().nextInt(),
                        intent, PendingIntent.FLAG_IMMUTABLE));
        this.manager.updateAppWidget(this.appWidgetId, remoteViews);
    }
}
