package tasks;

import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;

import model.DetectState;

/** A task run on the main thread, chosen by kind. Kind 3: the player shows that cast devices are being detected. */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public MainThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((VideoPlayManagerImpl) target).playerView.setDetectState(DetectState.Detecting);
                return;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
