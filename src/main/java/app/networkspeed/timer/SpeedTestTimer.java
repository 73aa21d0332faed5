/*
 * Runs a 15-second, 500 ms-interval countdown for a NetworkSpeedTestPresenter. Each tick posts an
 * ActionRunnable, and the end posts a TaskRunnable, to the presenter's handler. Both are skipped
 * whenever the presenter's speedTester is null.
 */
package app.networkspeed.timer;

import android.os.CountDownTimer;

import app.task2.ActionRunnable;
import app.task2.TaskRunnable;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestTimer extends CountDownTimer {
    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestTimer(NetworkSpeedTestPresenter presenter) {
        super(15000, 500);
        this.presenter = presenter;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NetworkSpeedTestPresenter networkSpeedTestPresenter = presenter;
        // Re-read on every callback, so a speedTester cleared mid-countdown silences the remaining
        // ticks and the finish.
        if (networkSpeedTestPresenter.speedTester == null) {
            return;
        }
        networkSpeedTestPresenter.handler.post(new ActionRunnable(this, 8));
    }

    @Override
    public final void onFinish() {
        NetworkSpeedTestPresenter networkSpeedTestPresenter = presenter;
        if (networkSpeedTestPresenter.speedTester == null) {
            return;
        }
        // Finish posts a different runnable type and tag than the ticks.
        networkSpeedTestPresenter.handler.post(new TaskRunnable(this, 6));
    }
}
