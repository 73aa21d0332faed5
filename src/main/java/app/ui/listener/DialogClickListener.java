/*
 * Handles a button press in one of two confirmation dialogs, chosen by the code given at
 * construction. Code 0 confirms deleting the media screen's selection: the screen switches to View
 * mode, the chosen entries are mapped to an ordered set of strings, and the set goes to the
 * presenter's deleteFiles. Any other code turns off real-time antivirus monitoring in the
 * antivirus preferences.
 */
package app.ui.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.antivirus.ui.DisableAntivirusDialogFragment;
import app.core3.Logger2;
import contract.MediaView;
import java.util.stream.Collectors;
import mvp.PresenterHolder;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the media delete branch; any other value selects the antivirus branch.
     */
    public final int action;
    public final Object target;

    public DialogClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                MediaViewActivity mediaViewActivity = (MediaViewActivity) target;
                Logger2 mediaLog = MediaViewActivity.LOG;
                // The mode changes before the delete request is built, so the screen has left its
                // selection state when deleteFiles runs.
                mediaViewActivity.setMode(MediaViewActivity.MediaViewMode.View);
                // The selection comes from the folder adapter at the folder level and from the
                // file adapter otherwise. A LinkedHashSet keeps the selection order and drops
                // duplicates after mapping.
                if (mediaViewActivity.isFoldersOnly()) {
                    PresenterHolder<MediaView> presenterHolder = mediaViewActivity.presenterHolder;
                    // The cast to LinkedHashSet holds because Collectors.toCollection returns the
                    // very collection the supplier creates.
                    presenterHolder.get().deleteFiles((java.util.LinkedHashSet<String>) mediaViewActivity.folderAdapter.selectedItems.stream().map(new FieldExtractor(0)).collect(Collectors.toCollection(new LinkedHashSetSupplier())));
                    return;
                }
                PresenterHolder<MediaView> presenterHolder2 = mediaViewActivity.presenterHolder;
                presenterHolder2.get().deleteFiles((java.util.LinkedHashSet<String>) mediaViewActivity.fileAdapter.selectedItems.stream().map(new ValueExtractFunction()).collect(Collectors.toCollection(new LinkedHashSetSupplier())));
                return;
            default:
                DisableAntivirusDialogFragment disableAntivirusDialogFragment = (DisableAntivirusDialogFragment) target;
                int antivirusInitialValue = DisableAntivirusDialogFragment.REQUEST_CODE;
                // Writes false under is_realtime_monitor_enabled in the antivirus preferences.
                // apply updates memory at once and saves to disk in the background.
                SharedPreferences sharedPreferences = disableAntivirusDialogFragment.getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    edit.putBoolean("is_realtime_monitor_enabled", false);
                    edit.apply();
                    return;
                }
                return;
        }
    }
}
