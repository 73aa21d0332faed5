package contract;

import app.base.presenter.PresenterLifecycle;

public interface WifiSecurityMainPresenterView extends PresenterLifecycle {
    void startScan();

    /** Goes on with the scan though the network name can't be read without location. */
    void continueWithoutLocation();

    /** The user chose to switch away from the risky network (the result was accepted). */
    void onResultAccepted();
}
