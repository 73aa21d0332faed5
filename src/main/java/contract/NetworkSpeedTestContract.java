package contract;

import app.base.presenter.PresenterLifecycle;

/** What the speed test screen asks of its presenter. */
public interface NetworkSpeedTestContract extends PresenterLifecycle {
    void requestLocationPermission();

    /** Looks up the public IP and its country (trace). */
    void startSpeedMeasure();

    /** Download, then upload. */
    void startTest();

    void stopTest();

    boolean isTesting();

    boolean isSpeedTesting();

    boolean canStartTest();
}
