/*
 * Runnable that writes a formatted time into the cast video screen's duration view. It touches a
 * view, so it has to run on the main thread, for example when posted through a Handler.
 */
package app.ui.listener;

import app.cast.control.WebMediaController;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;

public final class CastTimeUpdateRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final float progress;

    public CastTimeUpdateRunnable(CastWebVideoActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        activity.durationView.setText(WebMediaController.formatTime(progress));
    }
}
