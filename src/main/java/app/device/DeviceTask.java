package app.device;

import java.util.function.Supplier;

import app.core3.ThreadPools;

/**
 * Waits in the background for a condition that the system sets a moment after the user returns
 * from a settings page, such as a granted access. It checks a few times; then runs onSuccess or
 * onTimeout, and onFinished either way. The callbacks move to the main thread themselves.
 */
public final class DeviceTask {
    private static final int MAX_CHECKS = 10;
    private static final long CHECK_INTERVAL_MS = 300L;

    public final Supplier condition;
    public final Runnable onSuccess;
    public final Runnable onTimeout;
    public final Runnable onFinished;

    public DeviceTask(Supplier condition, Runnable onSuccess, Runnable onTimeout, Runnable onFinished) {
        this.condition = condition;
        this.onSuccess = onSuccess;
        this.onTimeout = onTimeout;
        this.onFinished = onFinished;
    }

    public void start() {
        ThreadPools.normalPool.execute(() -> {
            boolean met = false;
            for (int i = 0; i < MAX_CHECKS && !met; i++) {
                met = Boolean.TRUE.equals(condition.get());
                if (!met) {
                    try {
                        Thread.sleep(CHECK_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
            (met ? onSuccess : onTimeout).run();
            onFinished.run();
        });
    }
}
