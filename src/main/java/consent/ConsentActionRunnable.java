package consent;

import app.consent.ActionRunnable;

/** Confirmed actions run on the pool, one case per caller (kind). */
public final class ConsentActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ConsentActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // "Close all tabs" confirmed on the incognito page: every incognito tab and its
                // thumbnail goes, the tab lists are told and the incognito service stops (the
                // first commit's app.consent.ActionRunnable step for this presenter).
                new ActionRunnable(target, 6).run();
                break;
            }
            default:
                throw new IllegalStateException("Unknown action: " + kind);
        }
    }
}
