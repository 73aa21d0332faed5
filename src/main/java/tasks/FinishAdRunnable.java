package tasks;

import ora.lib.main.ui.activity.LandingActivity;

/** Posted runnables of the landing flow; the type says which step runs on the target. */
public final class FinishAdRunnable implements Runnable {
    public final Object target;
    public final int type;

    public FinishAdRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 4:
                // No app open ad to wait for: the progress bar has filled, so leave the landing screen.
                LandingActivity.finishAfterAd((LandingActivity) target);
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
