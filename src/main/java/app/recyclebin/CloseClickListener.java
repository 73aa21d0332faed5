/*
 * Click listener that finishes the WhatsAppCleanerImageViewActivity it was given, so a tap on its
 * view closes that screen.
 */
package app.recyclebin;

import android.view.View;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public CloseClickListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
