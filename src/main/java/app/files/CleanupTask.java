/*
 * When run, passes command code 20 to WebMediaController.sendCommand.
 */
package app.files;

import app.cast.control.WebMediaController;

public final class CleanupTask implements Runnable {
    
    @Override
    public void run() {
        WebMediaController.sendCommand(20);
    }
}
