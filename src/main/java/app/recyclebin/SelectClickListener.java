/*
 * Toggles the viewer's current file in or out of its group's selected collection on each click,
 * then asks the activity to redraw its select state.
 */
package app.recyclebin;

import android.view.View;

import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;

import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

public final class SelectClickListener implements View.OnClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public SelectClickListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The contains check means a second click removes the item rather than adding it again.
        if (activity.photoGroup.selected.contains(activity.currentItem)) {
            FileEntryGroup photoGroup = activity.photoGroup;
            FileEntry currentItem = activity.currentItem;
            photoGroup.selected.remove(currentItem);
        } else {
            FileEntryGroup photoGroup2 = activity.photoGroup;
            FileEntry currentItem2 = activity.currentItem;
            photoGroup2.selected.add(currentItem2);
        }
        // Called after either branch, so the activity refreshes with the new membership.
        activity.updateSelectState();
    }
}
