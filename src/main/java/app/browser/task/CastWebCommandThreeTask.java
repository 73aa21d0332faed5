/*
 * Sends command code 3 through WebMediaController's static sendCommand; the task holds no state.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebCommandThreeTask implements Runnable {
    public CastWebCommandThreeTask() {
    }

    @Override
    public final void run() {
        WebMediaController.sendCommand(3);
    }
}
