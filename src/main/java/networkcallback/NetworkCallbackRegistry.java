package networkcallback;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import network.NetworkUpdateCallback;
import networkevents.NetworkUpdateEvent;
import networkwatch.NetworkWatcher;

/**
 * Samples the device's total traffic once a second while callbacks are registered and hands each
 * sample's upload and download rates to them. A network change starts a fresh sample at once.
 */
public final class NetworkCallbackRegistry {
    private static final long SAMPLE_INTERVAL_MS = 1000L;

    public final Context context;
    public final List<NetworkUpdateCallback> callbacks = new CopyOnWriteArrayList<>();
    public final NetworkWatcher.Listener watcherListener = () -> this.handler.post(this.sampleTask);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sampleTask = this::dispatchCurrentState;
    private long lastTxBytes = -1L;
    private long lastRxBytes = -1L;
    private long lastSampleTime;

    public NetworkCallbackRegistry(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends the rates since the last sample (0 on the first one) and plans the next sample.
     */
    public void dispatchCurrentState() {
        handler.removeCallbacks(sampleTask);
        if (callbacks.isEmpty()) {
            lastTxBytes = -1L;
            lastRxBytes = -1L;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long tx = TrafficStats.getTotalTxBytes();
        long rx = TrafficStats.getTotalRxBytes();
        long upload = 0L;
        long download = 0L;
        long elapsed = now - lastSampleTime;
        if (lastTxBytes >= 0 && tx >= lastTxBytes && rx >= lastRxBytes && elapsed > 0) {
            upload = (tx - lastTxBytes) * 1000L / elapsed;
            download = (rx - lastRxBytes) * 1000L / elapsed;
        }
        lastTxBytes = tx;
        lastRxBytes = rx;
        lastSampleTime = now;
        NetworkUpdateEvent event = new NetworkUpdateEvent(upload, download);
        for (NetworkUpdateCallback callback : callbacks) {
            callback.onNetworkUpdate(event);
        }
        handler.postDelayed(sampleTask, SAMPLE_INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(sampleTask);
        lastTxBytes = -1L;
        lastRxBytes = -1L;
    }
}
