/*
 * Sends command code 2 through WebMediaController's static sendCommand; the task holds no state.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebCommandTwoTask implements Runnable {
    public CastWebCommandTwoTask() {
    }

    @Override
    public final void run() {
        WebMediaController.sendCommand(2);
    }
}
