/*
 * Shows how much mobile and Wi-Fi data is used, per app and over time. Each onStart checks access.
 * Without it, the grant view is shown; with it and no result yet, the presenter is asked for data
 * while a scan animation plays. showAlbums takes the result: it records the scan time, sums the
 * totals, builds a stacked bar chart with one bar per item and fills the app list through
 * setSortType. setSortType, the segment control and the sort dialog share the same mode codes.
 * finish routes closing through an interstitial ad call, and the activity closes in both of its
 * callbacks.
 */
package ora.lib.networktraffic.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import browser.web.file.ora.R;

import com.applovin.impl.xc_2;
import com.applovin.impl.z8_2;
import com.facebook.internal.n0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ora.lib.common.ui.view.ScanAnimationView;
import ora.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import ora.lib.networktraffic.ui.view.NetworkTrafficChart;
import ora.lib.networktraffic.ui.view.SegmentControl;

import app.util.AllFilesAccessHelper;
import admodel.AdType;
import app.interstitial.InterstitialAds;
import app.ads5.AnalyticsScreen;
import app.ui7.ListAxisFormatter;
import app.base.BaseActivity;
import mvp.PresenterBinding;
import app.ads.DelegatingCallback;
import chartcomponents.HorizontalAxis;
import chartcomponents.VerticalAxis;
import chartdata.StackedBarData;
import chartdata.StackedBarDataSet;
import chartdata.StackedBarEntry;
import chartrange.ValueRange;
import app.ui.handlers.ActivityClickListener;
import compat.ColorResolver;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.uiutil.DateTimeUtils;
import app.core3.Logger2;
import app.listeners2.MenuClickListener;
import util.DateHeaderInfo;
import ui.animation.ScanAnimationStarter;
import sorting.ActivityRunnable;
import app.networktraffic.listeners.NetworkTrafficAppAdapter;
import ui.contract.AlbumListView;
import ui.contract.ProgressListener;
import trafficlisteners.AppListScrollListener;
import trafficlisteners.SegmentSelectListener;
import trafficlisteners.SortTypeSelectListener;
import trafficmodel.TrafficItem;
import trafficmodel.TrafficSummary;
import com.velvotra.core.AdsManager;

@PresenterBinding(NetworkTrafficMainPresenter.class)
public class NetworkTrafficMainActivity extends BaseActivity<ProgressListener> implements AlbumListView,
        NetworkTrafficAppAdapter.NetworkTrafficMainListener, AnalyticsScreen {
    public static final Logger2 logger = new Logger2("NetworkTrafficMainActivity");
    /**
     * LOG is the same logger instance under another name.
     */
    public static final Logger2 LOG = logger;
    /**
     * Label mode read by updateChart: 0 and 1 use formatDate, and 2 uses hour and minute. onStart
     * resets it to 0 before each scan.
     */
    public int sortType;
    /**
     * Set by showAlbums. After that, onStart only refreshes the list instead of scanning again, so
     * returning to the screen keeps the result.
     */
    public boolean showingResult = false;
    public ThinkRecyclerView appsRecyclerView;
    public NetworkTrafficAppAdapter appListAdapter;
    public View preparingView;
    public View grantUsageView;
    public View resultView;
    public View emptyView;
    public ProgressBar loadingProgressBar;
    public ScanAnimationView scanAnimationView;
    public SegmentControl segmentControl;
    public NetworkTrafficChart trafficChart;
    public TextView mobileTotalText;
    public TextView wifiTotalText;
    public TextView sortByText;
    public View separatorView;
    public Handler handler;

    @Override
    public void hideProgress() {
        // Only logs. onStart is what shows the scan views.
        logger.info("showScanStart");
    }

    @Override
    public void showAlbums(DateHeaderInfo<List<TrafficItem>, TrafficSummary> resultInfo) {
        logger.info("==> showScanComplete");
        // Marked before the views are updated, so a later onStart will not start another scan.
        showingResult = true;
        scanAnimationView.stopAnimation();
        scanAnimationView.setVisibility(View.GONE);
        preparingView.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(View.GONE);
        segmentControl.setClickIsEnabled(true);

        // Wall-clock time in milliseconds. It is stored as the last scan time each time a result
        // arrives, including a null one.
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
        // A null preferences object is guarded, and in that case nothing is stored.
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_network_traffic_scan_time", now);
            editor.apply();
        }

        // A null result counts as no data: the totals show zero, the chart is cleared and the
        // empty view is shown.
        if (resultInfo == null) {
            List<TrafficItem> items = new ArrayList<>();
            updateTotals(items);
            updateChart(items);
            showResult(null);
        } else {
            updateTotals(resultInfo.items);
            updateChart(resultInfo.items);
            showResult(resultInfo.summary);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        // Both callbacks call finishActivity, so the activity closes whether the interstitial
        // shows or fails to show.
        InterstitialAds.showInterstitial(this, "I_NetworkTraffic", new InterstitialAds.InterstitialCallback() {
            @Override
            public void onShowed() {
                finishActivity();
            }

            @Override
            public void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_traffic_main);

        // Tells the ads manager about the interstitial placement that finish later uses, under the
        // same key.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_NetworkTraffic");

        // Main-looper handler that setSortType posts its follow-up work to.
        handler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_network_traffic);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                new ActivityClickListener(this, 3));
        configure.b();

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button grantButton = grantUsageView.findViewById(R.id.btn_grant);
        grantButton.setOnClickListener(new MenuClickListener(this, 5));

        preparingView = findViewById(R.id.rl_preparing);

        scanAnimationView = findViewById(R.id.preparing_scan_view);
        resultView = findViewById(R.id.ll_result);
        segmentControl = findViewById(R.id.seg_control);
        segmentControl.setPadding(3.0F);
        // The segment control gets a background, normal and selected button backgrounds, and text
        // colors for its unselected and selected states.
        segmentControl.setBackground(ColorResolver.getDrawable(this, R.drawable.bg_segment_control_view));
        Drawable buttonNormal = ColorResolver.getDrawable(this, R.drawable.bg_state_button_normal);
        Drawable buttonSelected = ColorResolver.getDrawable(this, R.drawable.bg_state_button_selected);
        segmentControl.setSegments(new SegmentSelectListener(this),
                new SegmentControl.ButtonStyle(buttonNormal, buttonSelected, null, null, null, null,
                        ColorResolver.getColor(this, R.color.text_title_opacity_50),
                        ColorResolver.getColor(this, R.color.text_title), 1)
                , 3.0F);
        segmentControl.setListener(new DelegatingCallback(this));

        mobileTotalText = findViewById(R.id.tv_mobile_total);
        wifiTotalText = findViewById(R.id.tv_wifi_total);
        trafficChart = findViewById(R.id.bar_chart);
        View sortSelect = findViewById(R.id.ll_sort_select);
        sortSelect.setOnClickListener(new n0_2(this, 6));

        sortByText = findViewById(R.id.tv_sort_by);
        appsRecyclerView = findViewById(R.id.rv_apps);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so it
        // can skip relaying itself out.
        appsRecyclerView.setHasFixedSize(true);
        separatorView = findViewById(R.id.v_separator);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        appsRecyclerView.setLayoutManager(llm);
        appsRecyclerView.addOnScrollListener(new AppListScrollListener(this, llm));
        appListAdapter = new NetworkTrafficAppAdapter(this);
        // The activity receives the adapter's callbacks as its NetworkTrafficMainListener.
        appListAdapter.listener = this;
        appsRecyclerView.setAdapter(appListAdapter);
        emptyView = findViewById(R.id.ll_empty_view);
        loadingProgressBar = findViewById(R.id.pb_loading);

        // The entered flag is written only on a fresh creation, not after recreation from saved
        // state.
        if (savedInstanceState == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean("has_entered_network_traffic", true);
                editor.apply();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without access, the grant view is shown and no scan starts. Because this check runs on
        // every start, coming back after granting access leads to the scan.
        if (!AllFilesAccessHelper.hasAccess(this)) {
            grantUsageView.setVisibility(View.VISIBLE);
        } else {
            if (showingResult) {
                logger.info("is showing result");
                if (appListAdapter != null) {
                    appListAdapter.notifyDataSetChanged();
                }
            } else {
                logger.info("not showing result, start scan");
                grantUsageView.setVisibility(View.GONE);
                sortType = 0;
                // Resets the label mode to 0, then calls the presenter's onProgress with that mode
                // and 5122.
                presenterHolder.getPresenter().onProgress(sortType, 5122L);
                preparingView.setVisibility(View.VISIBLE);
                scanAnimationView.setVisibility(View.VISIBLE);
                ScanAnimationView scanAnimationView = this.scanAnimationView;
                // The animation start is queued on the view rather than run now, so it runs after
                // this onStart has returned.
                scanAnimationView.post(new ScanAnimationStarter(scanAnimationView));
            }
        }
    }

    /**
     * Codes are the adapter's modes: 0 mobile, 1 Wi-Fi, 2 both, the order the dialog lists them
     * in. Any other code is logged and nothing changes.
     */
    public void setSortType(int sortType, boolean loadNetworkTraffic) {
        // Each branch sets the label text, switches the adapter's mode with the load flag passed
        // through, and posts a follow-up to the handler.
        switch (sortType) {
            case 0:
                sortByText.setText(getString(R.string.mobile));
                appListAdapter.refreshList(0, loadNetworkTraffic);
                handler.post(new z8_2(this, 11));
                break;
            case 1:
                sortByText.setText(this.getString(R.string.wifi));
                appListAdapter.refreshList(1, loadNetworkTraffic);
                handler.post(new ActivityRunnable(this, 9));
                break;
            case 2:
                sortByText.setText(getString(R.string.both_types));
                appListAdapter.refreshList(2, loadNetworkTraffic);
                handler.post(new xc_2(this, 11));
                break;
            default:
                logger.error("unknown sort type", null);
                break;
        }
    }

    public void updateTotals(List<TrafficItem> items) {
        // A null list shows zero for both totals, using the same size formatter.
        if (items == null) {
            mobileTotalText.setText(DateTimeUtils.formatFileSize(1,
                    0L));
            wifiTotalText.setText(DateTimeUtils.formatFileSize(1,
                    0L));
        } else {
            // Byte counts are summed as longs: items with mobile 100 and 250 show 350 as the
            // mobile total.
            long wifiTotal = 0;
            long mobileTotal = 0;
            int count = items.size();
            for (int i = 0; i < count; i++) {
                TrafficItem item = items.get(i);
                mobileTotal += item.mobileBytes;
                wifiTotal += item.wifiBytes;
            }
            mobileTotalText.setText(DateTimeUtils.formatFileSize(1, mobileTotal));
            wifiTotalText.setText(DateTimeUtils.formatFileSize(1, wifiTotal));
        }
    }

    public void showResult(TrafficSummary summary) {
        if (summary == null) {
            emptyView.setVisibility(View.VISIBLE);
            resultView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            // The new app list is installed first, then the adapter's current mode is applied
            // again with loading on, so the list refreshes without changing mode.
            appListAdapter.appList = summary.apps;
            setSortType(appListAdapter.sortMode, true);
        }
    }

    public void updateChart(List<TrafficItem> items) {
        NetworkTrafficChart chart = this.trafficChart;
        // Read once into a local, because the labels below depend on this mode.
        int sortType = this.sortType;
        // Null or empty data clears the chart instead of drawing empty bars.
        if (items == null || items.isEmpty()) {
            chart.setData(null);
            chart.invalidate();
            return;
        }
        ArrayList<StackedBarEntry> wifiEntries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0, c = items.size(); i < c; i++) {
            TrafficItem trafficItem = items.get(i);
            // Each bar sits at its item's index, so x runs 0, 1, 2 in list order and lines up with
            // the label list.
            float xValue = (float) i;
            float wifi = trafficItem.wifiBytes.floatValue();
            float mobile = trafficItem.mobileBytes.floatValue();
            StackedBarEntry entity = new StackedBarEntry(xValue,
                    mobile + wifi);
            // Stack order is mobile, then Wi-Fi, matching the two colors set below.
            float[] invalues = new float[2];

            invalues[0] = mobile;
            invalues[1] = wifi;
            entity.values = invalues;

            float val = 0.0F;
            float val0 = 0.0F;
            // Values at or below zero add their absolute value to negativeSum, and the rest add to
            // positiveSum. A zero adds nothing either way.
            for (float invalue : invalues) {
                if (invalue <= 0.0F) {
                    val += Math.abs(invalue);
                } else {
                    val0 += invalue;
                }
            }

            entity.negativeSum = val;
            entity.positiveSum = val0;
            // Stack ranges: negative values grow downwards, positive values upwards
            if ((entity.values != null) && (entity.values.length != 0)) {
                entity.ranges = new ValueRange[entity.values.length];
                // Negative parts fill from -negativeSum up toward 0, and positive parts stack up
                // from 0. For example, mobile 300 and Wi-Fi 200 give ranges 0 to 300 and 300 to
                // 500 under a bar total of 500.
                val = -entity.negativeSum;
                val0 = 0.0F;

                for (int ranges = 0; ranges < entity.ranges.length; ranges++) {
                    float value = entity.values[ranges];
                    if (value < 0.0F) {
                        entity.ranges[ranges] = new ValueRange(val, val - value);
                        val -= value;
                    } else {
                        entity.ranges[ranges] = new ValueRange(val0, val0 + value);
                        val0 += value;
                    }
                }
            }

            wifiEntries.add(entity);
            // Modes 0 and 1 label bars with formatDate. Mode 2 uses 24-hour HH:mm in the default
            // locale.
            if ((sortType == 0) || (sortType == 1)) {
                labels.add(AndroidUtils.formatDate(trafficItem.time));
            } else if (sortType == 2) {
                Date date = new Date();
                date.setTime(trafficItem.time);
                labels.add(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
            }
        }
        StackedBarDataSet pieDataSet = new StackedBarDataSet(wifiEntries);
        // Per-bar value text is turned off.
        pieDataSet.drawValues = false;
        int[] valueColors = new int[]{
                ColorResolver.getColor(chart.getContext(), R.color.network_traffic_mobile),
                ColorResolver.getColor(chart.getContext(), R.color.colorPrimary)
        };

        // Index 0 colors the mobile part and index 1 the Wi-Fi part, in stack order.
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 2; i = i + 1) {
            colors.add(valueColors[i]);
        }

        pieDataSet.colors = colors;
        StackedBarData data = new StackedBarData(pieDataSet);
        // Bar width in x units. Bars are spaced 1 apart, which leaves a gap between neighbours.
        data.barWidth = 0.6F;
        ListAxisFormatter formatter = new ListAxisFormatter(labels);
        HorizontalAxis xAxis = chart.getXAxis();
        xAxis.position = HorizontalAxis.Position.BOTTOM;
        xAxis.drawGridLines = false;
        xAxis.textColor = ColorResolver.getColor(chart.getContext(), R.color.th_text_tertiary);
        // Granularity 1 keeps one axis step per bar, so labels fall only on whole indices.
        xAxis.granularity = 1.0F;
        xAxis.granularityEnabled = true;
        xAxis.valueFormatter = formatter;
        chart.getAxisRight().enabled = false;
        VerticalAxis yAxis = chart.getAxisLeft();
        yAxis.axisLineColor = chart.getResources().getColor(R.color.transparent);
        yAxis.textColor = ColorResolver.getColor(chart.getContext(), R.color.th_text_tertiary);
        yAxis.gridColor = ColorResolver.getColor(chart.getContext(), R.color.th_content_bg_h);
        yAxis.valueFormatter = new NetworkTrafficChart.ValueFormatter();
        // The value axis starts at zero and asks for 4 labels without forcing that count.
        yAxis.setAxisMinimum(0.0F);
        yAxis.labelCount = 4;
        yAxis.forceLabels = false;
        chart.setDrawGridBackground(false);
        chart.setPadding(0, 0, 0, 0);
        chart.setData(data);
        chart.setFitBars(true);
        chart.getDescription().enabled = false;
        chart.getLegend().enabled = false;
        // The chart is static: scaling and touch are off, and invalidate redraws it with the new
        // data.
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.invalidate();
    }

    public static class SortTypeDialogFragment extends BaseDialogFragment.ActionTarget<NetworkTrafficMainActivity> {
        /**
         * Code 0, the first item in the dialog: mobile.
         */
        public static final int defaultSortType;

        static {
            defaultSortType = 0;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The item order gives codes 0 mobile, 1 Wi-Fi and 2 both, as setSortType expects.
            // SortTypeSelectListener handles the choice.
            String[] items = new String[]{this.getString(R.string.mobile),
                    this.getString(R.string.wifi),
                    this.getString(R.string.both_types)
            };
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.setTitle(R.string.network_traffic_types);
            builder.setItems(items,
                    new SortTypeSelectListener(this));
            return builder.create();
        }
    }
}
