/*
 * When deletion is confirmed, the Item captured at construction goes to the antivirus screen's
 * presenter through deleteThreatFile. A detached dialog, which has a null activity, makes the
 * click do nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.model2.Item;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

public final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    public final AntivirusMainActivity.ConfirmDeleteDialogFragment fragment;
    public final Item item;

    public DeleteConfirmClickListener(AntivirusMainActivity.ConfirmDeleteDialogFragment fragment, Item item) {
        this.fragment = fragment;
        // The item is fixed when the listener is built, so the click acts on that item whatever
        // the screen shows later.
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AntivirusMainActivity activity = (AntivirusMainActivity) fragment.getActivity();
        if (activity != null) {
            activity.presenterHolder.get().deleteThreatFile(item);
        }
    }
}
