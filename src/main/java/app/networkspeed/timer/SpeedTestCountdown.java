/*
 * Runs a 15-second countdown for a NetworkSpeedTestPresenter that fires every 500 ms. On each
 * tick, and again when the countdown ends, it posts a runnable to the presenter's handler. It
 * posts nothing when the presenter's speedTester is null at that moment.
 */
package app.networkspeed.timer;

import android.os.CountDownTimer;

import com.applovin.impl.r8_2;
import com.applovin.impl.s8_2;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestCountdown extends CountDownTimer {
    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestCountdown(NetworkSpeedTestPresenter networkSpeedTestPresenter) {
        // 15000 ms in total with a 500 ms tick interval, so a full run gives roughly 30 ticks
        // before onFinish.
        super(15000, 500);
        this.presenter = networkSpeedTestPresenter;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NetworkSpeedTestPresenter networkSpeedTestPresenter = presenter;
        // Checked at every tick rather than once at start, so clearing speedTester mid-countdown
        // stops further posts without cancelling the timer.
        if (networkSpeedTestPresenter.speedTester == null) {
            return;
        }
        networkSpeedTestPresenter.handler.post(new r8_2(this, 9));
    }

    @Override
    public final void onFinish() {
        NetworkSpeedTestPresenter networkSpeedTestPresenter = presenter;
        if (networkSpeedTestPresenter.speedTester == null) {
            return;
        }
        networkSpeedTestPresenter.handler.post(new s8_2(this, 9));
    }
}
