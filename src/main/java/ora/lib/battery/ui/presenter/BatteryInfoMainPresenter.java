package ora.lib.battery.ui.presenter;

import android.content.Intent;
import android.os.BatteryManager;

import java.util.Locale;

import app.base.presenter.BasePresenter;
import app.crypto.BooleanValue;
import app.crypto.FloatIntFloatValue;
import app.crypto.FloatValue;
import app.crypto.IdValue;
import app.crypto.LongValue;
import app.crypto.MeasureHolder;

import battery.BatteryStatus;

import contract.BatteryInfoMainView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills the battery info screen from the sticky battery broadcast and BatteryStatus, then follows
 * the monitor's events (one MeasureHolder a second) while the view is attached.
 */
public class BatteryInfoMainPresenter extends BasePresenter<BatteryInfoMainView> {
    private BatteryStatus batteryStatus;

    @Override
    public void onViewAttached(BatteryInfoMainView view) {
        batteryStatus = BatteryStatus.getInstance(view.getContext());
    }

    /** The screen's views exist from its onCreate on, so they are filled when it starts. */
    @Override
    public void onStartHook() {
        BatteryInfoMainView view = this.view;
        Intent battery = batteryStatus.getBatteryIntent();
        if (battery != null) {
            view.showHealth(battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN));
            String technology = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            view.showInfoText(technology == null || technology.isEmpty() ? "-" : technology);
            int voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // Some devices report volts; the screen shows millivolts, as BatterySampleTask does.
            view.showVoltage(Math.abs(voltage) < 10 ? voltage * 1000 : voltage);
        }
        view.showBatteryLevel(batteryStatus.getBatteryRatio() * 100f);
        showCharging(batteryStatus.isCharging());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDetached() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Charging shows the time to full, otherwise the time left on battery.
     */
    private void showCharging(boolean charging) {
        BatteryInfoMainView view = this.view;
        if (view == null) {
            return;
        }
        long time = charging ? batteryStatus.getRemainingChargeTime() : batteryStatus.remainingUsageTime;
        view.showChargingState(formatTime(time), charging);
        if (charging) {
            view.showEstimatedTime(time);
        } else {
            view.showRemainingTime(time);
        }
    }

    private static String formatTime(long ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 3600000L, ms % 3600000L / 60000L);
    }

    /** Level from 0 to 1. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(FloatValue event) {
        if (view != null) {
            view.showBatteryLevel(event.value * 100f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BooleanValue event) {
        showCharging(event.value);
    }

    /** Time left on battery, in ms. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(IdValue event) {
        if (view != null && !batteryStatus.isCharging()) {
            view.showRemainingTime(event.value);
        }
    }

    /** Time to full, in ms. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(LongValue event) {
        if (view != null && batteryStatus.isCharging()) {
            view.showEstimatedTime(event.value);
        }
    }

    /**
     * The monitor's sample carries the temperature in tenths of a degree, as the broadcast gives it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryInfoUpdateEvent(MeasureHolder event) {
        if (view == null) {
            return;
        }
        FloatIntFloatValue sample = event.measure;
        view.showBatteryMetrics(new FloatIntFloatValue(sample.count, sample.startValue, sample.endValue / 10f));
        view.showBatteryLevel(batteryStatus.getBatteryRatio() * 100f);
    }
}
