/*
 * Sends command code 11 through WebMediaController's static sendCommand; the task holds no state.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebCommandElevenTask implements Runnable {
    public CastWebCommandElevenTask() {
    }

    @Override
    public final void run() {
        WebMediaController.sendCommand(11);
    }
}
