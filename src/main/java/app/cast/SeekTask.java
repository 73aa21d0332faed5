/*
 * Runnable that sends the stored position to the controller's selected device through setPosition
 * and hands the Boolean result to the callback.
 */
package app.cast;

import ads.admob.EventCallbackAdapter;

import castcore.PositionListener;

public final class SeekTask implements Runnable {
     public final ThinkCastController controller;
     public final long position;
     public final PositionListener callback;

    public SeekTask(ThinkCastController controller, long position, EventCallbackAdapter callback) {
        this.controller = controller;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Boolean result = controller.device.setPosition(this.position);
        // There is no null check, so the callback must be non-null.
        callback.onResult(result);
    }
}
