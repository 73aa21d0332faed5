package jobs;

import app.cast.ThinkCastController;
import castcore.PositionListener;

/** Work for the cast controller's thread, chosen by kind. Kind 2: the selected device's transport state. */
public final class JobRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object callback;

    public JobRunnable(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 2:
                ((PositionListener<Object>) callback).onResult(((ThinkCastController) target).state);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
