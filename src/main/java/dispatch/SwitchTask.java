package dispatch;

import contract.NetworkSpeedTestView;

/**
 * Posted work on a target; kind picks what is done to it.
 */
public final class SwitchTask implements Runnable {
    public final Object target;
    public final int kind;

    public SwitchTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                // A speed test is starting: the view clears the last error and resets its gauge.
                ((NetworkSpeedTestView) target).onTestReady();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
