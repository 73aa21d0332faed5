/*
 * Runnable that calls stop on the controller's selected device with the stored flag and passes the
 * boolean result to the callback, if there is one; stopPlay queues it on the thread pool.
 */
package app.cast;

import castcore.PositionListener;

public final class BooleanCallbackTask implements Runnable {
    public final ThinkCastController controller;
    public final boolean flag;
    public final PositionListener callback;

    public BooleanCallbackTask(ThinkCastController controller, boolean flag, PositionListener callback) {
        this.controller = controller;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The device is read when the task runs, not when it was created, so a device swapped in
        // meanwhile is the one stopped.
        boolean ok = controller.device.stop(flag);
        if (callback != null)
            callback.onResult(ok);
    }
}
