/*
 * Type 0 calls notifyReady(false), which initializes only if that has not happened yet. Any other
 * type sends command 10 to WebMediaController.
 */
package app.remoteconfig;

import app.cast.control.WebMediaController;

public final class ReadyRunnable implements Runnable {
    public final int taskType;

    public ReadyRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                RemoteConfigHelper2.notifyReady(false);
                return;
            }
            default: {
                WebMediaController.sendCommand(10);
                return;
            }
        }
    }
}
