package tasks;

import android.view.View;

import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

/** Main-thread updates that carry one flag; the kind says which screen and which update. */
public final class PlayStateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean value;

    public PlayStateRunnable(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // CastWebVideoActivity: the TV's page reports playing or paused; one of the two
                // buttons shows, the one that does the opposite.
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                activity.playButton.setVisibility(value ? View.GONE : View.VISIBLE);
                activity.pauseButton.setVisibility(value ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
