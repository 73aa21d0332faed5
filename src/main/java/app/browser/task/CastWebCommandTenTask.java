/*
 * Sends command code 10 through WebMediaController's static sendCommand; the task holds no state.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebCommandTenTask implements Runnable {
    public CastWebCommandTenTask() {
    }

    @Override
    public final void run() {
        WebMediaController.sendCommand(10);
    }
}
