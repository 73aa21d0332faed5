package sorting;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/** Main-thread work of several screens; type picks the case and target must match it. */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActivityRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 9:
                // Traffic list re-sorted: show it from its new first row.
                ((NetworkTrafficMainActivity) target).appsRecyclerView.scrollToPosition(0);
                break;
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
