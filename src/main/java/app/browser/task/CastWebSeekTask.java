/*
 * Sends command code 7 with the position scaled by 1000 under the key "position". For example, 90
 * becomes 90000.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebSeekTask implements Runnable {
    public final int position;

    public CastWebSeekTask(int position) {
        this.position = position;
    }

    @Override
    public final void run() {
        // The int product wraps for positions above 2147483.
        WebMediaController.sendCommandWithData(7, position * 1000, "position");
    }
}
