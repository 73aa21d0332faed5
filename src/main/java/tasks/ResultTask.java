package tasks;

import com.google.firebase.perf.metrics.Trace;
import com.velvotra.core.AdsManager;

import app.main.listener.BackToFrontAppOpenAdListener;
import app.main.listener.BackToFrontAppOpenTimer;

/** UI-thread steps of the back-to-front app open ad; the type says which one. */
public final class ResultTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public ResultTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (type) {
            case 7: {
                // The ad became ready in time: the load trace ends and the ad is shown; the
                // listener finishes the landing screen when it closes or fails to show.
                BackToFrontAppOpenTimer timer = (BackToFrontAppOpenTimer) target;
                Trace trace = (Trace) payload;
                trace.putAttribute("Format", "AppOpen");
                trace.stop();
                AdsManager.getInstance().appOpenPresenter.show(timer.activity, "O_AppBackToFront",
                        new BackToFrontAppOpenAdListener(timer));
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
