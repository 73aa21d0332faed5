package trafficmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The traffic of one uid over the scanned period. A shared uid can stand for several packages;
 * the first one names the row. The percents are shares of all traffic of that kind.
 */
public final class AppTrafficInfo {
    public final int uid;
    public final List<String> packageNames = new ArrayList<>();
    public final List<CharSequence> appNames = new ArrayList<>();
    public long mobileBytes;
    public long wifiBytes;
    public long totalBytes;
    public int mobilePercent;
    public int wifiPercent;
    public int totalPercent;
    /** Set on first bind: whether the force stop button may be offered. */
    public boolean canStop;
    public boolean canStopResolved;

    public AppTrafficInfo(int uid) {
        this.uid = uid;
    }

    public String getPackageName() {
        return packageNames.isEmpty() ? "" : packageNames.get(0);
    }
}
