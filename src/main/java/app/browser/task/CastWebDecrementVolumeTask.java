/*
 * Sends command code 22 with the data value 10 under the key "decrement" through
 * sendCommandWithData. The constructor fixes the step.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebDecrementVolumeTask implements Runnable {
    public final int step;

    public CastWebDecrementVolumeTask() {
        this.step = 10;
    }

    @Override
    public final void run() {
        WebMediaController.sendCommandWithData(22, step, "decrement");
    }
}
