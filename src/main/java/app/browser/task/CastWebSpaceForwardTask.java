/*
 * Sends command code 6 with 15 × 1000 = 15000 under the key "space". The skip amount is fixed in
 * the constructor.
 */
package app.browser.task;

import app.cast.control.WebMediaController;

public final class CastWebSpaceForwardTask implements Runnable {
    public final int skipSeconds;

    public CastWebSpaceForwardTask() {
        this.skipSeconds = 15;
    }

    @Override
    public final void run() {
        WebMediaController.sendCommandWithData(6, skipSeconds * 1000, "space");
    }
}
