/*
 * Builds and pushes one battery-info widget. It shows a charging label with the hours and minutes
 * left, the latest current in mA, a level bar masked by a battery outline, and a current chart
 * whose width follows the widget's reported minimum width. Battery state comes from BatteryStatus
 * and the current history from BatteryHistory. The bar, chart and mA label are drawn only when
 * that history is not null. The outline is loaded synchronously through Glide, so run blocks until
 * it arrives, and a load failure escapes as a RuntimeException before the widget is updated.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.TextView;

import battery.BatteryHistory;
import battery.BatteryStatus;

import browser.web.file.ora.R;


import app.interstitial.CollectionUtils2;
import app.interstitial.SpannableTextBuilder;

import app.device.DensityUtil;



import compat.ColorResolver;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.view.BatteryInfoWidgetView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import chart.BatteryChartDrawable;

public final class BatteryInfoWidgetUpdater implements Runnable {

    public final AppWidgetManager manager;
    public final int appWidgetId;
    public final Context context;

    public BatteryInfoWidgetUpdater(int i, AppWidgetManager appWidgetManager,
                                    Context context) {
        this.manager = appWidgetManager;
        this.appWidgetId = i;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = BatteryInfoWidgetProvider.DEFAULT_VALUE;
        AppWidgetManager appWidgetManager = this.manager;
        int widgetId = this.appWidgetId;

        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(widgetId);

        // A null options bundle yields 0, and so does a bundle without the key; 0 later selects
        // the fixed chart width.
        int intValue = Optional.ofNullable(appWidgetOptions).
                map(new WidgetMinWidthFunction()).orElse(0);

        Context appContext = this.context;
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(),
                R.layout.keep_widget_battery_info);
        int viewValue = BatteryInfoWidgetView.INITIAL_VALUE;
        TextView textView = new TextView(appContext);
        BatteryStatus batteryStatus = BatteryStatus.getInstance(appContext);
        boolean charging = batteryStatus.isCharging();
        remoteViews.setTextViewText(R.id.tv_battery_label,
                appContext.getString(
                        charging ? R.string.keep_text_tip_charging :
                                R.string.keep_text_tip_not_charging));

        // timeLeft is in milliseconds: charge time left while charging, usage time left otherwise.
        long timeLeft = charging ? batteryStatus.getRemainingChargeTime() : batteryStatus.remainingUsageTime;

        Locale locale = Locale.US;
        // Worked example: 5,400,000 ms gives 5,400,000 / 3,600,000 = 1 hour, shown as 01, and the
        // remainder 1,800,000 / 60,000 = 30 minutes, shown as 30. %02d pads to two digits but does
        // not cap, so 100 hours shows as 100.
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

        List<Float> currentValues = BatteryHistory.getInstance().getCurrentValues(0);
        if (currentValues != null) {
            List<Float> recentValues;
            // Only the newest of the last 15 samples feeds the label; the chart below still
            // receives the full list.
            if (currentValues.size() > 15) {
                recentValues = currentValues.subList(currentValues.size() - 15,
                        currentValues.size());
            } else {
                recentValues = currentValues;
            }
            float current = CollectionUtils2.isEmpty(recentValues) ? 0.0f
                    : recentValues.get(recentValues.size() - 1).floatValue();
            SpannableTextBuilder currentBuilder = SpannableTextBuilder.with(textView);
            currentBuilder.append(String.valueOf((int) current));

            currentBuilder.bold = true;
            currentBuilder.setFontSize(18);

            currentBuilder.append(" mA");
            currentBuilder.setFontSize(12);

            remoteViews.setTextViewText(R.id.tv_realtime_ma, currentBuilder.create());

            Paint paint = new Paint();
            int width = DensityUtil.dpToPx(97.0f);
            int height = DensityUtil.dpToPx(40.0f);
            Bitmap.Config config = Bitmap.Config.ARGB_4444;
            Bitmap createBitmap = Bitmap.createBitmap(width, height, config);
            // Colour bands are red at or below 25 %, the base colour at or above 75 %, and orange
            // in between.
            float percent = batteryStatus.getBatteryPercent();
            if (percent <= 25.0f) {
                paint.setColor(ColorResolver.getColor(appContext, R.color.widget_percent_red));
            } else if (percent >= 75.0f) {
                paint.setColor(ColorResolver.getColor(appContext, R.color.widget_battery_percent));
            } else {
                paint.setColor(ColorResolver.getColor(appContext, R.color.widget_percent_orange));
            }
            // The filled width is proportional to the percent: at 60 % on a 291 px wide bitmap the
            // rectangle spans 174.6 px, in orange.
            new Canvas(createBitmap).drawRect(0.0f, 0.0f,
                    (((float) createBitmap.getWidth()) * percent) / 100.0f,
                    (float) createBitmap.getHeight(), paint);
            // The bar is copied into a second bitmap of equal size and config, and that copy is
            // the one masked and shown.
            Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap.getWidth(),
                    createBitmap.getHeight(), createBitmap.getConfig());
            Canvas canvas = new Canvas(createBitmap2);
            // reset clears the colour, so the bar is copied with a plain paint before the transfer
            // mode is set.
            paint.reset();
            canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
            // Mask the level bar with the battery outline
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            try {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(appContext).asBitmap().load(
                        R.drawable.ic_vector_battery_widget);
                requestBuilder.getClass();
                // get blocks this thread until Glide has loaded the outline, which is then scaled
                // to the bar's pixel size before drawing.
                FutureTarget<Bitmap> bitmapFuture = requestBuilder.submit();
                canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapFuture.get(), width,
                        height, true), 0.0f, 0.0f, paint);
                // Clearing the target hands the loaded bitmap back to Glide once it has been
                // drawn.
                Glide.with(appContext).clear(bitmapFuture);
                remoteViews.setImageViewBitmap(R.id.iv_battery, createBitmap2);
                int chartWidth;
                // The chart width is the reported minimum width less 178 dp, but never below 114
                // dp: 320 dp gives 142 dp, 250 dp gives 114 dp, and no reported width gives 114
                // dp.
                if (intValue > 0) {
                    chartWidth = Math.max(DensityUtil.dpToPx(intValue - 178), DensityUtil.dpToPx(114.0f));
                } else {
                    chartWidth = DensityUtil.dpToPx(114.0f);
                }
                int chartHeight = DensityUtil.dpToPx(61.0f);
                Bitmap createBitmap3 = Bitmap.createBitmap(chartWidth, chartHeight, config);
                Canvas canvas2 = new Canvas(createBitmap3);

                BatteryChartDrawable chart = new BatteryChartDrawable(appContext);
                chart.setSize(chartWidth, chartHeight);

                chart.setData(currentValues);
                chart.draw(canvas2);

                remoteViews.setImageViewBitmap(R.id.iv_current, createBitmap3);
                remoteViews.setTextViewText(R.id.tv_realtime_current,
                        appContext.getResources().getString(R.string.real_time_current));
            } catch (InterruptedException | ExecutionException ex) {
                // Any load failure ends run here, so updateAppWidget is not reached for this
                // widget.
                throw new RuntimeException(ex);
            }
        }

        Intent intent = new Intent(appContext, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "Widget");
        intent.putExtra("to_feature", "battery_info");
        Bundle bundle = new Bundle();
        bundle.putString("widget_type", "BatteryInfo");
        intent.putExtra("params", bundle);
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Each update creates a fresh PendingIntent with a random request code; FLAG_IMMUTABLE
        // keeps its intent from being modified when sent.
        remoteViews.setOnClickPendingIntent(R.id.v_root,
                PendingIntent.getActivity(appContext, new Random().nextInt(),
                        intent, PendingIntent.FLAG_IMMUTABLE));
        this.manager.updateAppWidget(this.appWidgetId, remoteViews);
    }
}
