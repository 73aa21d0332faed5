/*
 * Type 0 marks the Firebase client ready, runs the first initialization if needed, starts a fetch
 * and schedules repeats. Any other type sends command 1 to WebMediaController.
 */
package app.remoteconfig;

import java.util.Timer;

import app.cast.control.WebMediaController;

public final class InitRunnable implements Runnable {
    public final int taskType;

    public InitRunnable(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                RemoteConfigHelper2.frcReady = true;
                // Initialization runs when initDone is false or when the handler reports source 2
                // for the value it looks up.
                if (!RemoteConfigHelper2.initDone || RemoteConfigHelper2.firebaseConfig.handler.getValue("").source == 2) {
                    RemoteConfigHelper2.ConfigCallback configCallback = RemoteConfigHelper2.callback;
                    if (configCallback != null) {
                        ((ConfigInitializer) configCallback).initialize();
                        // Setting this flag makes notifyReady skip a second initialize.
                        RemoteConfigHelper2.readyNotified = true;
                    }
                }
                RemoteConfigHelper2.fetchAndActivate();
                // 10800000 ms is three hours. The first repeat comes three hours after this point,
                // and each run of this case creates another Timer.
                new Timer().schedule(new FetchTimerTask(), 10800000L, 10800000L);
                return;
            }
            default: {
                WebMediaController.sendCommand(1);
                return;
            }
        }
    }
}
