/*
 * Shows previews of the app's home-screen widgets and connects each add button and its preview to
 * a shared click listener. While the activity is started it is registered on the EventBus so it
 * can toast when a widget is enabled. refreshWidgets fills the estimated-battery, battery-current
 * and battery-info previews from BatteryStatus and BatteryHistory, using styled text and bitmaps
 * drawn on the spot: a ring, a bar and current charts. It ends by posting a callback 5 seconds
 * later on a main-thread handler, and onDestroy clears that handler. runIfPinSupported runs a pin
 * action only where the platform supports pinning, and otherwise opens the manual guide.
 */
package ora.lib.widget.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.emoji2.text.p_2;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.device.DensityUtil;
import app.interstitial.CollectionUtils2;
import app.interstitial.SpannableTextBuilder;
import handlers.MoreClickListener;
import app.ui.listener.FragmentClickListener;
import app.ui.listener.GeneralActionClickListener;
import app.ui.listener.ToolActionClickListener;
import app.ui.listener3.NavigationClickListener;

import battery.BatteryHistory;
import battery.BatteryStatus;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import layout.GlobalLayoutListener;

import widget.WidgetEvent;

import org.greenrobot.eventbus.ThreadMode;

import chart.BatteryChartDrawable;
import graphics.BatteryIconTarget;


import compat.ColorResolver;

import java.util.List;
import java.util.Locale;

import ora.lib.widget.view.BatteryCurrentWidgetView;
import ora.lib.widget.view.BatteryInfoWidgetView;
import ora.lib.widget.view.BrowserWidgetView;
import ora.lib.widget.view.EstimatedBatteryWidgetView;
import ora.lib.widget.view.StorageUsageWidgetView;

public class WidgetFunctionActivity extends BaseActivity<PresenterLifecycle> {
    public static final int DEFAULT_VALUE;
    public StorageUsageWidgetView storageUsageWidget;
    public BrowserWidgetView browserWidget;
    public EstimatedBatteryWidgetView estimatedBatteryWidget;
    public BatteryCurrentWidgetView batteryCurrentWidget;
    public BatteryInfoWidgetView batteryInfoWidget;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread where the preview views
     * may be touched.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the layout is inflated after the night mode has been
        // applied.
        getDelegate().applyDayNight();
        setContentView(R.layout.activity_widget_function);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_widget);
        configure.showBackButton(R.drawable.th_ic_vector_arrow_back, new NavigationClickListener(this, 7));
        configure.apply();
        findViewById(R.id.btn_more).setOnClickListener(new MoreClickListener(this, 7));
        estimatedBatteryWidget = findViewById(R.id.v_estimated_battery_widget);
        batteryCurrentWidget = findViewById(R.id.v_battery_current_widget);
        batteryInfoWidget = findViewById(R.id.v_battery_info_widget);
        storageUsageWidget = findViewById(R.id.v_storage_usage_widget_preview);
        browserWidget = findViewById(R.id.v_browser_widget_preview);

        View btnAddCleanWidget = findViewById(R.id.btn_add_clean_widget);
        View btnAddBatteryInfoWidget = findViewById(R.id.btn_add_battery_info_widget);
        View btnAddBatteryCurrentWidget = findViewById(R.id.btn_add_battery_current_widget);
        View btnAddEstimatedBatteryWidget = findViewById(R.id.btn_add_estimated_battery_widget);
        View btnAddBrowserWidget = findViewById(R.id.btn_add_browser_widget);

        // Each listener is shared by an add button and its preview view, so tapping either one
        // does the same thing.
        GeneralActionClickListener generalActionClickListener = new GeneralActionClickListener(this, 7);
        btnAddCleanWidget.setOnClickListener(generalActionClickListener);
        storageUsageWidget.setOnClickListener(generalActionClickListener);

        ToolActionClickListener toolActionClickListener = new ToolActionClickListener(this, 7);
        btnAddBatteryInfoWidget.setOnClickListener(toolActionClickListener);
        batteryInfoWidget.setOnClickListener(toolActionClickListener);

        io.bidmachine.media3.ui.d_2 batteryCurrentClickListener = new io.bidmachine.media3.ui.d_2(this, 8);
        btnAddBatteryCurrentWidget.setOnClickListener(batteryCurrentClickListener);
        batteryCurrentWidget.setOnClickListener(batteryCurrentClickListener);

        io.bidmachine.media3.ui.e_2 estimatedBatteryClickListener = new io.bidmachine.media3.ui.e_2(this, 6);
        btnAddEstimatedBatteryWidget.setOnClickListener(estimatedBatteryClickListener);
        estimatedBatteryWidget.setOnClickListener(estimatedBatteryClickListener);
        // Registered on the estimated-battery preview. Chart sizing in refreshWidgets falls back
        // to a fixed width while the info view is still unmeasured.
        ViewTreeObserver vto = estimatedBatteryWidget.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        FragmentClickListener fragmentClickListener = new FragmentClickListener(this, 4);
        btnAddBrowserWidget.setOnClickListener(fragmentClickListener);
        browserWidget.setOnClickListener(fragmentClickListener);
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, so the delayed refresh posted
        // by refreshWidgets no longer runs or holds this activity after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        // Registration in onStart pairs with unregistration in onStop, so events arrive only while
        // the activity is started. The pairs must stay balanced, because EventBus throws when the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the Toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetEvent(WidgetEvent widgetEvent) {
        switch (widgetEvent.action) {
            // A deleted widget is matched but ignored. Any other action string falls through the
            // switch with no effect.
            case "android.appwidget.action.APPWIDGET_DELETED":
                break;
            case "android.appwidget.action.APPWIDGET_ENABLED":
                Toast.makeText(this, getString(R.string.toast_added_successfully), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public final void runIfPinSupported(Runnable runnable) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        // Pinning from an app requires API 26 and a launcher that supports it. The SDK check comes
        // first so that && never calls isRequestPinAppWidgetSupported on older platforms, where it
        // does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            runnable.run();
        } else {
            // In this case the runnable never runs, and the user is sent to the manual-add guide
            // instead.
            startActivity(new Intent(this, WidgetManualGuideActivity.class));
        }
    }

    /**
     * Must run on the main thread, since it sets text and images on views. Each call posts another
     * callback 5 seconds later on the handler, and that chain only stops when onDestroy clears the
     * handler.
     */
    public final void refreshWidgets() {
        EstimatedBatteryWidgetView estimatedView = this.estimatedBatteryWidget;
        BatteryStatus batteryStatus = BatteryStatus.getInstance(estimatedView.getContext());
        // The charging state picks both the label and which remaining time is shown: the time to a
        // full charge, or the usage time left.
        boolean charging = batteryStatus.isCharging();
        String tip = estimatedView.getContext()
                .getString(charging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging);
        estimatedView.labelText.setText(tip);
        long remainingTime;
        if (charging) {
            remainingTime = batteryStatus.getRemainingChargeTime();
        } else {
            remainingTime = batteryStatus.remainingUsageTime;
        }
        Locale locale = Locale.US;
        // Splits milliseconds into zero-padded hours and minutes. For example, 5,400,000 ms gives
        // 5,400,000 / 3,600,000 = 1, shown as "01", and 1,800,000 / 60,000 = 30, shown as "30".
        // Hours above 99 print with three digits.
        String hours = String.format(locale, "%02d", Long.valueOf(remainingTime / 3600000L));
        String minutes = String.format(locale, "%02d", Long.valueOf(remainingTime % 3600000L / 60000L));
        // Append and style calls alternate: each number is followed by size 18 and bold, each unit
        // by size 12. Keep that order when editing, and note that apply() comes last.
        SpannableTextBuilder timeText = SpannableTextBuilder.with(estimatedView.timeText);
        timeText.append(hours);
        timeText.setTextSize(18);
        timeText.bold = true;
        timeText.append(" h  ");
        timeText.setTextSize(12);
        timeText.append(minutes);
        timeText.setTextSize(18);
        timeText.bold = true;
        timeText.append(" m");
        timeText.setTextSize(12);
        timeText.apply();
        // Treated as a 0 to 100 value: it is divided by 100 for the arc sweep here and for the bar
        // width further down.
        float percent = batteryStatus.getBatteryPercent();
        Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DensityUtil.dpToPx(3.0F));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 36 by 36 dp canvas for the ring. ARGB_4444 is reused for every preview bitmap in this
        // method.
        int arcWidth = DensityUtil.dpToPx(36.0F);
        int arcHeight = DensityUtil.dpToPx(36.0F);
        Bitmap.Config config = Bitmap.Config.ARGB_4444;
        Bitmap arcBitmap = Bitmap.createBitmap(arcWidth, arcHeight, config);
        Canvas arcCanvas = new Canvas(arcBitmap);
        // Color bands: at or below 25 % red, at or above 75 % the battery color, orange in
        // between.
        if (percent <= 25.0F) {
            arcPaint.setColor(ColorResolver.getColor(estimatedView.getContext(), R.color.widget_percent_red));
        } else if (percent >= 75.0F) {
            arcPaint.setColor(ColorResolver.getColor(estimatedView.getContext(), R.color.widget_battery_percent));
        } else {
            arcPaint.setColor(ColorResolver.getColor(estimatedView.getContext(), R.color.widget_percent_orange));
        }
        // Battery level ring starting from the top
        arcCanvas.drawArc(arcPaint.getStrokeWidth() / 2.0F, arcPaint.getStrokeWidth() / 2.0F,
                arcBitmap.getWidth() - arcPaint.getStrokeWidth() / 2.0F, arcBitmap.getHeight() - arcPaint.getStrokeWidth() / 2.0F,
                -90.0F, percent * 360.0F / 100.0F, false, arcPaint);
        // The ring above is inset by half the stroke width on every side so the round-capped
        // stroke stays inside the bitmap. Its sweep is percent × 3.6 degrees clockwise, so 50%
        // sweeps 180 degrees from the top down to the bottom.
        estimatedView.percentIcon.setImageBitmap(arcBitmap);

        BatteryCurrentWidgetView currentView = this.batteryCurrentWidget;
        // A null history skips this whole section and leaves the view's previous text and image in
        // place. The same list is fetched again further down for the info view.
        List<Float> currentHistory = BatteryHistory.getInstance().getCurrentValues(0);
        if (currentHistory != null) {
            List<Float> recentCurrents;
            // Keeps at most the last 15 samples. With 20 samples the window is subList(5, 20),
            // which is a view over the list and not a copy.
            if (currentHistory.size() > 15) {
                recentCurrents = currentHistory.subList(currentHistory.size() - 15, currentHistory.size());
            } else {
                recentCurrents = currentHistory;
            }
            // An empty window shows 0 mA. Otherwise the newest sample is shown, truncated toward
            // zero by the int cast, so -812.7 becomes -812.
            float latestCurrent = CollectionUtils2.isEmpty(recentCurrents) ? 0.0F
                    : recentCurrents.get(recentCurrents.size() - 1).floatValue();
            SpannableTextBuilder currentText = SpannableTextBuilder.with(currentView.currentMaText);
            currentText.append(String.valueOf((int) latestCurrent));
            currentText.bold = true;
            currentText.setTextSize(18);
            currentText.append(" mA");
            currentText.setTextSize(12);
            currentText.apply();
            int chartWidth = DensityUtil.dpToPx(40.0F);
            int chartHeight = DensityUtil.dpToPx(31.0F);
            Bitmap chartBitmap = Bitmap.createBitmap(chartWidth, chartHeight, config);
            Canvas chartCanvas = new Canvas(chartBitmap);
            // The chart gets the full history, not the 15-sample window.
            BatteryChartDrawable chart = new BatteryChartDrawable(currentView.getContext());
            chart.setSize(chartWidth, chartHeight);
            chart.setData(currentHistory);
            chart.draw(chartCanvas);
            currentView.currentIcon.setImageBitmap(chartBitmap);
        }

        BatteryInfoWidgetView infoView = this.batteryInfoWidget;
        // Repeats the charging label and the hours-and-minutes formatting above, this time for the
        // battery-info view's own text views.
        BatteryStatus infoBatteryStatus = BatteryStatus.getInstance(infoView.getContext());
        boolean infoCharging = infoBatteryStatus.isCharging();
        String infoTip = infoView.getContext()
                .getString(infoCharging ? R.string.keep_text_tip_charging : R.string.keep_text_tip_not_charging);
        infoView.labelText.setText(infoTip);
        long infoRemainingTime;
        if (infoCharging) {
            infoRemainingTime = infoBatteryStatus.getRemainingChargeTime();
        } else {
            infoRemainingTime = infoBatteryStatus.remainingUsageTime;
        }
        String infoHours = String.format(locale, "%02d", Long.valueOf(infoRemainingTime / 3600000L));
        String infoMinutes = String.format(locale, "%02d", Long.valueOf(infoRemainingTime % 3600000L / 60000L));
        SpannableTextBuilder infoTimeText = SpannableTextBuilder.with(infoView.timeText);
        infoTimeText.append(infoHours);
        infoTimeText.setTextSize(18);
        infoTimeText.bold = true;
        infoTimeText.append(" h  ");
        infoTimeText.setTextSize(12);
        infoTimeText.append(infoMinutes);
        infoTimeText.setTextSize(18);
        infoTimeText.bold = true;
        infoTimeText.append(" m");
        infoTimeText.setTextSize(12);
        infoTimeText.apply();
        List<Float> infoCurrentHistory = BatteryHistory.getInstance().getCurrentValues(0);
        if (infoCurrentHistory != null) {
            List<Float> infoRecentCurrents;
            if (infoCurrentHistory.size() > 15) {
                infoRecentCurrents = infoCurrentHistory.subList(infoCurrentHistory.size() - 15, infoCurrentHistory.size());
            } else {
                infoRecentCurrents = infoCurrentHistory;
            }
            float infoLatestCurrent = CollectionUtils2.isEmpty(infoRecentCurrents) ? 0.0F
                    : infoRecentCurrents.get(infoRecentCurrents.size() - 1).floatValue();
            SpannableTextBuilder infoCurrentText = SpannableTextBuilder.with(infoView.currentMaText);
            infoCurrentText.append(String.valueOf((int) infoLatestCurrent));
            infoCurrentText.bold = true;
            infoCurrentText.setTextSize(18);
            infoCurrentText.append(" mA");
            infoCurrentText.setTextSize(12);
            infoCurrentText.apply();
            // The bar fills percent/100 of the 97 by 40 dp bitmap from the left. If that bitmap is
            // 200 px wide, 40% fills 80 px. Colors follow the same 25/75 bands as the ring.
            Paint barPaint = new Paint();
            int barWidth = DensityUtil.dpToPx(97.0F);
            int barHeight = DensityUtil.dpToPx(40.0F);
            Bitmap barBitmap = Bitmap.createBitmap(barWidth, barHeight, config);
            float infoPercent = infoBatteryStatus.getBatteryPercent();
            if (infoPercent <= 25.0F) {
                barPaint.setColor(ColorResolver.getColor(infoView.getContext(), R.color.widget_percent_red));
            } else if (infoPercent >= 75.0F) {
                barPaint.setColor(ColorResolver.getColor(infoView.getContext(), R.color.widget_battery_percent));
            } else {
                barPaint.setColor(ColorResolver.getColor(infoView.getContext(), R.color.widget_percent_orange));
            }
            new Canvas(barBitmap).drawRect(0.0F, 0.0F, barBitmap.getWidth() * infoPercent / 100.0F, barBitmap.getHeight(), barPaint);
            // The bar is copied into a second bitmap of the same size and config. The paint is
            // reset first so its fill color does not tint the copy.
            Bitmap maskedBitmap = Bitmap.createBitmap(barBitmap.getWidth(), barBitmap.getHeight(), barBitmap.getConfig());
            Canvas maskedCanvas = new Canvas(maskedBitmap);
            barPaint.reset();
            maskedCanvas.drawBitmap(barBitmap, 0.0F, 0.0F, barPaint);
            // With DST_ATOP, anything drawn with this paint keeps the bar only where the new
            // source is opaque and shows the source elsewhere.
            barPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            // Glide loads the icon asynchronously and may finish after this method returns. The
            // target is handed the view, the size, the masked canvas, the paint and the bitmap.
            RequestBuilder<Bitmap> iconRequest = Glide.with(infoView.getContext()).asBitmap().load(R.drawable.ic_vector_battery_widget);
            iconRequest.into(new BatteryIconTarget(infoView, barWidth, barHeight, maskedCanvas, barPaint, maskedBitmap));
            int historyChartWidth;
            // An unmeasured view reports a width of 0, so a fixed 114 dp is used. Once measured,
            // the chart takes the view's width minus 178 dp, which relies on that width exceeding
            // 178 dp because createBitmap rejects a width of zero or less.
            if (infoView.getMeasuredWidth() > 0) {
                historyChartWidth = infoView.getMeasuredWidth() - DensityUtil.dpToPx(178.0F);
            } else {
                historyChartWidth = DensityUtil.dpToPx(114.0F);
            }
            int historyChartHeight = DensityUtil.dpToPx(61.0F);
            Bitmap historyBitmap = Bitmap.createBitmap(historyChartWidth, historyChartHeight, config);
            Canvas historyCanvas = new Canvas(historyBitmap);
            BatteryChartDrawable historyChart = new BatteryChartDrawable(infoView.getContext());
            historyChart.setSize(historyChartWidth, historyChartHeight);
            // Like the smaller chart, this one gets the full history rather than the 15-sample
            // window.
            historyChart.setData(infoCurrentHistory);
            historyChart.draw(historyCanvas);
            infoView.currentIcon.setImageBitmap(historyBitmap);
        }
        // Refresh again in 5 seconds
        this.handler.postDelayed(new p_2(this, 9), 5000L);
    }
}
