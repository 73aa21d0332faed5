package startup;

import app.tracking.FirebaseTrackHandler;

/**
 * Steps posted after a tracker starts, merged into one runnable; kind picks the step.
 */
public final class InitRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public InitRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Firebase has had its moment to start: note which events have gone out since.
                FirebaseTrackHandler handler = (FirebaseTrackHandler) target;
                FirebaseTrackHandler.logger2.log("Firebase tracker ready, initialized: " + handler.initialized.get()
                        + ", still queued: " + handler.pendingEvents.size());
                break;
            }
            default:
                break;
        }
    }
}
