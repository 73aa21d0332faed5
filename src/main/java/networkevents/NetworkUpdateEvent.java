package networkevents;

/**
 * One sample of the device traffic: bytes a second sent and received since the previous sample.
 */
public final class NetworkUpdateEvent {
    public final long uploadSpeed;
    public final long downloadSpeed;

    public NetworkUpdateEvent(long uploadSpeed, long downloadSpeed) {
        this.uploadSpeed = uploadSpeed;
        this.downloadSpeed = downloadSpeed;
    }
}
