/*
 * A timer callback that posts TaskRunnable type 0, which starts another fetch-and-activate.
 */
package app.remoteconfig;

import java.util.TimerTask;

import app.core3.AppContext;

public final class FetchTimerTask extends TimerTask {
    @Override
    public final void run() {
        AppContext.post(new TaskRunnable(0));
    }
}
