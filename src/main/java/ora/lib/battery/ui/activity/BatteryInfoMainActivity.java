/*
 * Shows a battery information screen. A presenter, bound through the PresenterBinding annotation,
 * drives it through the BatteryInfoMainView methods. onCreate sets up the title, the info grid,
 * the estimate view and two composite charts, one for current and one for temperature. It also
 * reads the design capacity and records the entry time on first creation. Each show method writes
 * presenter data into one place: grid items 0 to 3, the estimate texts, or the charts' left
 * values. Closing goes through finish, which tries an interstitial under the same "I_BatteryInfo"
 * key announced in onCreate before the screen shuts.
 */
package ora.lib.battery.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads5.AnalyticsScreen;
import admodel.AdType;
import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import contract.BatteryInfoMainView;
import app.ui.handlers.BackClickListener;
import interstitial.DeviceBatteryInfo;
import app.interstitial.InterstitialAds;
import app.core3.CrashReporter;
import app.core3.Logger2;
import app.crypto.FloatIntFloatValue;
import app.ui.click.ActionClickListener2;
import app.util.CleanTimeStore;

import battery.BatteryStatus;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.Locale;

import ora.lib.battery.ui.presenter.BatteryInfoMainPresenter;
import ora.lib.battery.ui.view.BatteryChartCompositeView;
import ora.lib.battery.ui.view.BatteryEstimateView;
import ora.lib.battery.ui.view.BatteryInfoGridView;
import ora.lib.main.ui.view.FullSizeScrollView;

import mvp.PresenterBinding;
import com.velvotra.core.AdsManager;

@PresenterBinding(BatteryInfoMainPresenter.class)
public class BatteryInfoMainActivity extends BaseActivity<PresenterLifecycle> implements BatteryInfoMainView, AnalyticsScreen {
    /**
     * Design capacity in mAh, taken from DeviceBatteryInfo in onCreate. It stays 0 until then, and
     * while it is 0 showBatteryLevel reports 0 mAh.
     */
    public int designCapacity = DEFAULT_VALUE;
    public static final  int DEFAULT_VALUE = 0;

    static {
        String prefix = Logger2.prefix;
    }

    public FullSizeScrollView scrollView;
    public View chargingView;
    public ImageView chargingIcon;
    public TextView chargingText;
    public BatteryEstimateView estimateView;
    public BatteryInfoGridView infoGridView;
    public BatteryChartCompositeView currentChartView;
    public BatteryChartCompositeView temperatureChartView;
    /**
     * Main-looper handler, used by showChargingState to post a delayed update.
     */
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_usage_main);

        handler = new Handler(Looper.getMainLooper());

        // Announces the interstitial under "I_BatteryInfo" at creation; finish later shows an ad
        // under the same key.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_BatteryInfo");

        TitleBar.a_2 title = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        title.h(getResources().getString(R.string.title_battery_info));
        title.k(R.drawable.th_ic_vector_arrow_back, new BackClickListener(this, 5));
        title.b();

        DeviceBatteryInfo info = DeviceBatteryInfo.get(this);
        // Stored so showBatteryLevel can turn a percentage into mAh.
        designCapacity = info.capacity;

        scrollView = findViewById(R.id.v_scroll);
        chargingView = findViewById(R.id.fl_charging);
        chargingIcon = findViewById(R.id.iv_charging_icon);
        chargingText = findViewById(R.id.tv_charging);
        estimateView = findViewById(R.id.v_battery_estimate);
        infoGridView = findViewById(R.id.v_battery_infos);
        currentChartView = findViewById(R.id.v_chart_composite_1);
        currentChartView.setSubject(getResources().getString(R.string.electric_current));
        currentChartView.setLeftTitle(getResources().getString(R.string.real_time_current));
        currentChartView.setRightTitle(getResources().getString(R.string.average_current));
        currentChartView.setLeftUnit("mA");
        currentChartView.setRightUnit("mA");
        // The current chart gets line-chart content 0 and the temperature chart gets 1. These are
        // the only two values used here.
        currentChartView.setLineChartContent(0);

        temperatureChartView = findViewById(R.id.v_chart_composite_2);
        temperatureChartView.setSubject(getResources().getString(R.string.battery_temperature));
        temperatureChartView.setLeftTitle(getResources().getString(R.string.real_time_temperature));
        temperatureChartView.setRightTitle(getResources().getString(R.string.average_temperature));
        // A temperature unit setting of 1 selects the Celsius sign; any other value selects
        // Fahrenheit. Both chart values use the same unit.
        String unit = CleanTimeStore.getTemperatureUnit(this) == 1 ? "\u2103" : "\u2109";
        temperatureChartView.setLeftUnit(unit);
        temperatureChartView.setRightUnit(unit);
        temperatureChartView.setLineChartContent(1);

        View recentAppsButton = findViewById(R.id.btn_recent_apps);
        recentAppsButton.setOnClickListener(new ActionClickListener2(this, 4));

        // Only on a fresh start, not when the activity is recreated from saved state, is the entry
        // time written to "battery_info" under "last_entered_battery_info_time". The write is
        // skipped if no editor is available.
        if(savedInstanceState == null){
            long currentTime = System.currentTimeMillis();
            SharedPreferences sharedPreferences = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sharedPreferences == null ? null : sharedPreferences.edit();
            if(prefEditor != null){
                 prefEditor.putLong("last_entered_battery_info_time", currentTime);
                 prefEditor.apply();
            }
        }
    }

    @Override
    public final Context getContext(){
        return this;
    }

    @Override
    public final void showHealth(int state){
        String stateString;
        switch (state){
            case 1:
                stateString = "UNKNOWN";
                break;
            case 2:
                stateString = "GOOD";
                break;
            case 3:
                stateString = "OVERHEAT";
                break;
            case 4:
                stateString = "DEAD";
                break;
            case 5:
                stateString = "OVER VOLTAGE";
                break;
            case 6:
                stateString = "FAILURE";
                break;
            case 7:
                stateString = "COLD";
                break;
            default:
                CrashReporter.getInstance().reportException(new IllegalArgumentException(
                        androidx.activity.b_2.a("Unknown battery health state: ", state)));
                stateString = "UNDEFINED";
        }
        infoGridView.setItemValue(0, stateString);
    }

    @Override
    public final void showBatteryMetrics(FloatIntFloatValue currentAmpere){
        int voltage = currentAmpere.count;
        if(voltage < 0){
            throw new IllegalArgumentException("voltage smaller than 0");
        }
        // power in watts from voltage (mV) and current (mA)
        float watts = voltage * currentAmpere.startValue / 1E06F;
        estimateView.powerTextView.setText(String.format("%.2f Watt", watts));
        // The threshold is 10 W. For example, 5000 mV times 2000 mA gives 10,000,000 / 1E06 =
        // 10.00 W, which is labelled quick charge, while 9.99 W is labelled normal charge.
        if(watts >= 10.0F){
            estimateView.chargeTypeTextView.setText(estimateView.getResources().getString(R.string.quick_charge));
        } else {
            estimateView.chargeTypeTextView.setText(estimateView.getResources().getString(R.string.normal_charge));
        }
        estimateView.detailTextView.setText(estimateView.getResources().getString(R.string.no));
        // Grid item 3 is updated from the same voltage value.
        showVoltage(currentAmpere.count);
        currentChartView.setLeftValue(String.format(Locale.US, "%.1f", currentAmpere.startValue));
        // The raw temperature is converted with the current unit setting, so the chart's value
        // matches the unit sign chosen in onCreate.
        float currentTemp = BatteryStatus.convertTemperature(currentAmpere.endValue, CleanTimeStore.getTemperatureUnit(this));
        temperatureChartView.setLeftValue(String.format(Locale.US, "%.1f", currentTemp));
        // Both charts are refreshed after their left values are set.
        currentChartView.refreshChart();
        temperatureChartView.refreshChart();
    }

    @Override
    public final void showVoltage(int voltage){
        String volts = String.format(Locale.US, "%d mV", voltage);
        infoGridView.setItemValue(3, volts);
    }

    @Override
    public final void showBatteryLevel(float powerPercent){
        chargingText.setText(String.format(Locale.US, "%d%%", (int)powerPercent));
        // The percentage is cut to an int before multiplying. For example, 57.8 with a 4000 mAh
        // capacity gives 57 * 4000 / 100 = 2280.
        int mah = (int)powerPercent * designCapacity / 100;
        String text = String.format(Locale.US, "%s / %d mAh", String.valueOf(mah), designCapacity);
        SpannableString span = new SpannableString(text);
        // The size span covers everything after the mAh number and its following space. With "2280
        // / 4000 mAh" that is from index 5 to the end, sized at 15 scaled-density units rounded to
        // pixels.
        span.setSpan(new AbsoluteSizeSpan((int)(15 * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f)), String.valueOf(mah).length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        View view = (View) infoGridView.itemViews.get(1);
        // If grid item 1 has no view, the span is not applied; the view's tag is expected to be an
        // ItemHolder.
        if(view != null){
            ((BatteryInfoGridView.ItemHolder)view.getTag()).statusTextView.setText(span);
        }
    }

    @Override
    public final void showChargingState(String time, boolean isCharging){
        // When charging, the screen scrolls to the top and a task carrying the time is posted
        // after 500 ms. When not charging, the icon is hidden at once and the estimate view is
        // updated with charging set to false.
        if(isCharging){
            scrollView.smoothScrollTo(0, 0);
            handler.postDelayed(new com.applovin.impl.mediation.ads.l_2(7, this, time), 500);
        } else {
            chargingIcon.setVisibility(View.GONE);
            estimateView.updateText(time, false);
        }
    }

    @Override
    public final void showEstimatedTime(long estimatedTime){
        // Splits milliseconds into two-digit hours and minutes. For example, 5,400,000 ms gives
        // 5400000 / 3600000 = 01 hours and 1800000 / 60000 = 30 minutes.
        estimateView.hoursTextView.setText(String.format(Locale.US, "%02d", estimatedTime / 3600000L));
        estimateView.minutesTextView.setText(String.format(Locale.US, "%02d", estimatedTime % 3600000L / 60000L));
    }

    @Override
    public final void showInfoText(String time){
        // Grid item 2 shows the given time text as it is.
        infoGridView.setItemValue(2, time);
    }

    @Override
    public final void showRemainingTime(long remainingTime){
        // Uses the same hour and minute split as showEstimatedTime, on the same two text views.
        estimateView.hoursTextView.setText(String.format(Locale.US, "%02d", remainingTime / 3600000L));
        estimateView.minutesTextView.setText(String.format(Locale.US, "%02d", remainingTime % 3600000L / 60000L));
    }

    @Override
    public final void finish(){
        String key = "I_BatteryInfo";
        InterstitialAds.showInterstitial(this, key, new InterstitialAds.InterstitialCallback(){
           @Override
           public final void onShowed(){
               // The screen closes once the ad does.
           }
           @Override
           public final void onFailedToShow(Activity activity){
               finishActivity();
           }
           @Override
           public final void onClosed(){
               finishActivity();
           }
        });
    }
}
