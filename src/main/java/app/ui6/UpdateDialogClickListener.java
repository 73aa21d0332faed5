/*
 * A click listener shared by several screens, with its target cast according to the integer type.
 * Its actions are: skipping the offered update, dismissing a confirm dialog, entering paste mode
 * in the file view, confirming that an app goes on the antivirus ignore list, resetting the
 * app-lock title bar, closing the junk scan screen, and deleting a clicked download. The skip
 * action records the skipped version code only when UpdateController reports the version as
 * skippable.
 */
package app.ui6;

import android.content.Context;
import android.view.View;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import app.browser.model.Attachment;
import app.browser.model.DownloadItem;
import app.browser.suggest.DownloadListAdapter;
import app.browser.web.DownloadActionDispatcher;
import app.core3.Logger2;
import app.groupedlist.GroupedAdapter;
import app.ui.handlers.ConfirmDialogFragment;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.applock.ui.activity.AddAppLockActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;

public final class UpdateDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public UpdateDialogClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    // Implement View.OnClickListener
    @Override
    public final void onClick(View view)
    {
        // Types other than 0 to 5 reach the default branch, which needs a download list item
        // holder as target.
        switch (type) {
            case 0: {
                UpdateDialogFragment dialogFragment = (UpdateDialogFragment) target;
                UpdateController controller = UpdateController.getInstance();
                Logger2 log = UpdateController.LOG;
                log.info("User clicked skip button");
                // The skipped version code is stored under "SkippedLatestVersionCode", through the
                // controller's LogTag with the application context. This happens only when the
                // controller is initialized, the fragment is attached and the version is
                // skippable. The dialog is dismissed in every case.
                if (controller.isInitialized()) {
                    if (dialogFragment.getActivity() != null) {
                        Context appContext = dialogFragment.getActivity().getApplicationContext();
                        if (controller.isSkippable()) {
                            log.info("Version is skippable, reset update info and delete downloaded file");
                            long latestVersionCode = controller.latestVersionInfo.timestamp;
                            controller.logger.putLong(appContext, "SkippedLatestVersionCode", latestVersionCode);
                        } else {
                            log.info("Version is not skippable, do nothing");
                        }
                    } else {
                        log.error("dialogFragment or activity is null", null);
                    }
                }
                dialogFragment.dismiss();
                break;
            }
            case 1: {
                ConfirmDialogFragment dialogFragment = (ConfirmDialogFragment) target;
                dialogFragment.dismiss();
                break;
            }
            case 2: {
                FileViewActivity activity = (FileViewActivity) target;
                // Sets the label to copy_here and shows the paste bar. ActionClickListener type 3
                // later compares this label to choose between copy and move.
                activity.setViewMode(FileViewActivity.FileViewMode.View);
                activity.actionLabel.setText(R.string.copy_here);
                activity.pasteBar.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                AntivirusAppsActivity activity = (AntivirusAppsActivity) target;
                // Shows the ignore-list confirmation dialog under the tag
                // "AddToIgnoreConfirmDialogFragment".
                new AntivirusAppsActivity.ConfirmAddToIgnoreListDialog().showSafely(activity, "AddToIgnoreConfirmDialogFragment");
                break;
            }
            case 4: {
                AddAppLockActivity activity = (AddAppLockActivity) target;
                activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
                break;
            }
            case 5: {
                ScanJunkActivity activity = (ScanJunkActivity) target;
                activity.finish();
                break;
            }
            default: {
                DownloadListAdapter.ItemViewHolder holder = (DownloadListAdapter.ItemViewHolder) target;
                int adapterPosition = holder.getBindingAdapterPosition();
                DownloadListAdapter adapter = (DownloadListAdapter) holder.getBindingAdapter();
                // Resolves the clicked item the same way as MultiActionClickListener type 5, and
                // stops silently if the group, item or selection listener is missing. Otherwise it
                // asks the download fragment's presenter to delete the download by its task id.
                GroupedAdapter.Position position = GroupedAdapter.PositionResolver.resolve(adapterPosition, adapter.groups);
                Attachment group = adapter.getGroup(position.groupIndex);
                if (group == null ) {
                    return;
                }
                DownloadItem item = group.getItem(position.childIndex);
                if (item == null ) {
                    return;
                }
                DownloadListAdapter.SelectionListener listener = adapter.selectionListener;
                if (listener == null) {
                    return;
                }
                ((DownloadActionDispatcher) listener).fragment.presenterHolder.getPresenter().deleteDownload(item.task.id);
                break;
            }
        }
    }
}
