package app.permission;

import rx.operators.ObservableCreate;
import videoutil.ProgressListener;

/**
 * Passes a video transcode's progress to the compress task's emitter as whole percents, each
 * percent once, so the service sends no more progress messages than the screen can show, and
 * stops the transcode once the compression was cancelled.
 */
public final class PermissionResultCallback implements ProgressListener {
    public final ObservableCreate.Emitter emitter;
    private int lastPercent = -1;

    public PermissionResultCallback(ObservableCreate.Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onProgress(float progress) {
        // A cancelled compression (the service disposed the observer) stops the transcode here;
        // the task then removes the partial file.
        if (emitter.isDisposed()) {
            throw new IllegalStateException("Compression cancelled");
        }
        int percent = Math.max(0, Math.min(100, (int) (progress * 100)));
        if (percent != lastPercent) {
            lastPercent = percent;
            emitter.onNext(percent);
        }
    }
}
