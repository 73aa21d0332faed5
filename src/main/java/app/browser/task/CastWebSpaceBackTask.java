/*
 * Sends command code 5 with 15 × 1000 = 15000 under the key "space". The skip amount is fixed in
 * the constructor.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebSpaceBackTask implements Runnable {
    public final int skipSeconds;

    public CastWebSpaceBackTask() {
        this.skipSeconds = 15;
    }

    @Override
    public final void run() {
        WebMediaController.sendCommandWithData(5, skipSeconds * 1000, "space");
    }
}
