package contract;

import app.crypto.FloatIntFloatValue;

import mvpview.BaseView;

/**
 * What the battery info presenter shows on its screen.
 */
public interface BatteryInfoMainView extends BaseView {
    void showHealth(int state);

    /** Voltage (mV) in count, current (mA) in startValue, temperature (°C) in endValue. */
    void showBatteryMetrics(FloatIntFloatValue currentAmpere);

    void showVoltage(int voltage);

    /** Level from 0 to 100. */
    void showBatteryLevel(float powerPercent);

    void showChargingState(String time, boolean isCharging);

    void showEstimatedTime(long estimatedTime);

    void showInfoText(String time);

    void showRemainingTime(long remainingTime);
}
