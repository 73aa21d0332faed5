package trafficmodel;

/** The traffic of one time slot (a day or an hour) from its start time. */
public final class TrafficItem {
    public final long time;
    public Long wifiBytes = 0L;
    public Long mobileBytes = 0L;

    public TrafficItem(long time) {
        this.time = time;
    }
}
