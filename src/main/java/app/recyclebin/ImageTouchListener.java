/*
 * Touch listener that sends every touch on its view to the activity's hideSelectView.
 */
package app.recyclebin;

import android.view.MotionEvent;
import android.view.View;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class ImageTouchListener implements View.OnTouchListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public ImageTouchListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideSelectView();
        // Returning true consumes the event, so the view's own touch handling, such as ListView
        // scrolling, never runs.
        return true;
    }
}
