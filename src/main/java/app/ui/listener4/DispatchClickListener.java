/*
 * Dispatches a click to one of four actions chosen by the constructor's kind, casting the shared
 * target for that branch. Kind 0 closes a permission activity, 1 opens the selected file from a
 * file-view dialog, 2 launches the license upgrade screen from a result card, and any other kind
 * dismisses a delete-bookmark dialog. Each dialog branch first resolves its host, an activity or a
 * parent fragment, and does nothing when that host is null.
 */
package app.ui.listener4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import app.files.FileOperations;
import model.FileItem;

import java.io.File;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

import app.browser.dialog.DeleteBookmarkDialog;
import app.browser.web.BrowserFragment;
import app.fragment.MediaFragment;
import app.dialog.DialogShowDismissDelegate;
import app.taskresult.ui.AdResultCardView;

public final class DispatchClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Branch selector for onClick; any value other than 0, 1 or 2 takes the bookmark-dialog path.
     */
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object object = this.target;
        switch (this.kind) {
            case 0:
                PermissionRequestAutoCloseActivity permissionRequestAutoCloseActivity = (PermissionRequestAutoCloseActivity) object;
                permissionRequestAutoCloseActivity.finish();
                return;
            case 1:
                FileViewActivity.MoreOperationDialogFragment dialog = (FileViewActivity.MoreOperationDialogFragment) object;
                // Null when the dialog is detached; then no file opens and the dialog is not
                // dismissed.
                FileViewActivity fileViewActivity = (FileViewActivity) dialog.getActivity();
                if (fileViewActivity != null) {
                    // Only the first selected item is opened, and only if its file is non-null and
                    // still exists. The dialog closes either way.
                    FileItem fileItem = fileViewActivity.adapter.selectedItems.stream().findFirst().orElse(null);
                    if (fileItem != null) {
                        File file = fileItem.file;
                        if (file != null && file.exists()) {
                            FileOperations.openFile(fileViewActivity, file);
                        }
                    }
                    dialog.dismissSafely(fileViewActivity);
                    return;
                }
                return;
            case 2:
                Context context = ((AdResultCardView) object).getContext();
                // A null context ends the click without starting anything.
                if (context != null) {
                    Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
                    // The extra flag is added only when the card's context is not an Activity;
                    // from an Activity the intent goes out unchanged.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    context.startActivity(intent);
                    return;
                }
                return;
            default:
                DeleteBookmarkDialog deleteBookmarkDialog = (DeleteBookmarkDialog) object;
                // The dialog must be shown as a child of a BrowserFragment; with no parent
                // fragment the click is ignored and the dialog stays open.
                BrowserFragment parentFragment = (BrowserFragment) deleteBookmarkDialog.getParentFragment();
                if (parentFragment != null) {
                    DialogShowDismissDelegate dialogShowDismissDelegate = deleteBookmarkDialog.showDelegate;
                    String str = dialogShowDismissDelegate.pendingTag;
                    if (str != null) {
                        // BrowserFragment is no MediaFragment: its dialogs are shown at once
                        // (showNow), so it keeps no record of the tag to drop.
                        // Cleared after handling, so a second click cannot handle the same tag
                        // again.
                        dialogShowDismissDelegate.pendingTag = null;
                    }
                    // Dismissal allows state loss, so it goes through even after the host's state
                    // has been saved.
                    dialogShowDismissDelegate.host.dismissAllowingStateLoss();
                    return;
                }
                return;
        }
    }
}
