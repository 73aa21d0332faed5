package contract;

import app.base.presenter.PresenterLifecycle;

/** What the speed test preparation screen asks of its presenter. */
public interface PrepareNetworkSpeedTestContract extends PresenterLifecycle {
    /** Reports the current network and keeps reporting its changes. */
    void checkNetwork();

    /** Looks up the public IP and its country. */
    void loadIpInfo();
}
