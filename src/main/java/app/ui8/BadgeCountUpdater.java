package app.ui8;

import android.view.View;
import android.widget.TextView;

import ora.lib.oblebex.ui.view.MovableFloatingActionButtonLayout;

/**
 * Shows the number of videos found on the page on the download button's badge. Posted to the UI
 * thread, since the count is worked out on a background thread.
 */
public final class BadgeCountUpdater implements Runnable {
    public final MovableFloatingActionButtonLayout layout;
    public final int count;

    public BadgeCountUpdater(MovableFloatingActionButtonLayout layout, int count) {
        this.layout = layout;
        this.count = count;
    }

    @Override
    public final void run() {
        TextView badge = layout.getDetectedVideosCountTv();
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
