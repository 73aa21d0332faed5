/*
 * Serializable holder whose one stored value, a long timestamp, is fixed at construction.
 */
package app.video.model;

import java.io.Serializable;

public final class SessionTimestamp implements Serializable {
    public final long timestamp;

    public SessionTimestamp(long inputLength, long outputSize, String durationRatio, String videoLength, long timestamp) {
        this.timestamp = timestamp;
    }
}
