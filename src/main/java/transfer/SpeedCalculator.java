package transfer;

import android.os.SystemClock;

/**
 * Download speed in bytes per second since a start time taken from SystemClock.elapsedRealtime().
 */
public final class SpeedCalculator {
    public long getSpeed(long startTime, long bytes) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        return elapsed > 0 ? bytes * 1000L / elapsed : 0L;
    }
}
