/*
 * Sends command code 1 through WebMediaController's static sendCommand; the task holds no state.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebCommandOneTask implements Runnable {
    public CastWebCommandOneTask() {
    }

    @Override
    public final void run() {
        WebMediaController.sendCommand(1);
    }
}
