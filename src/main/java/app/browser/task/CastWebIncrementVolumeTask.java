/*
 * Sends command code 21 with the data value 10 under the key "increment" through
 * sendCommandWithData. The constructor fixes the step.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebIncrementVolumeTask implements Runnable {
    public final int step;

    public CastWebIncrementVolumeTask() {
        this.step = 10;
    }

    @Override
    public final void run() {
        WebMediaController.sendCommandWithData(21, step, "increment");
    }
}
