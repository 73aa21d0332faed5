package tasks;

import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

/** A task posted for later, chosen by kind. Kind 4: hides the floating player's controls. */
public final class DelayedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ((FloatingVideoWidgetController) target).hideControls();
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
