package detection;

import java.util.Timer;
import java.util.TimerTask;

/** Stops the tracker's timer once no page is tracked. */
public final class PageLoadTimerTask extends TimerTask {
    @Override
    public void run() {
        if (PageLoadTracker.loadTimes.isEmpty()) {
            Timer timer = PageLoadTracker.timer;
            if (timer != null) {
                timer.cancel();
            }
            // Cleared so that the next finished page starts a new timer.
            PageLoadTracker.timer = null;
            cancel();
        }
    }
}
