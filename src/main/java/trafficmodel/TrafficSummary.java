package trafficmodel;

import java.util.List;

/** The apps that used the network over the scanned period, with their shares. */
public final class TrafficSummary {
    public final List<AppTrafficInfo> apps;

    public TrafficSummary(List<AppTrafficInfo> apps) {
        this.apps = apps;
    }
}
