package app.permission;

import rx.operators.ObservableCreate;
import videoutil.ProgressListener;

/**
 * Passes a video transcode's progress to the compress task's emitter as whole percents, each
 * percent once, so the service sends no more progress messages than the screen can show.
 */
public final class PermissionResultCallback implements ProgressListener {
    public final ObservableCreate.Emitter emitter;
    private int lastPercent = -1;

    public PermissionResultCallback(ObservableCreate.Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onProgress(float progress) {
        int percent = Math.max(0, Math.min(100, (int) (progress * 100)));
        if (percent != lastPercent) {
            lastPercent = percent;
            emitter.onNext(percent);
        }
    }
}
