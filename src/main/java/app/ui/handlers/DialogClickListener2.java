/*
 * Routes one click to one of five actions, chosen by the int given at construction: closing the
 * speed popup, opening a rename dialog for a selected file, opening the store's subscription page,
 * closing a tips sheet, or, for any other value, toggling one photo in the recycle bin. The target
 * is cast to the type its case needs, so a mismatched pair throws on click.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import browser.web.file.ora.R;

import java.util.HashSet;

import app.browser.web.TipsBottomSheetDialog;
import com.welvelix.thvideoplayer.activity.PlaySpeedPopupView;
import model.FileItem;
import recyclebin.AlvaVelRecycleBinAdapter;
import photomodel.PhotoRecycleBinGroup;
import photomodel.PhotoRecycleBinItem;
import expandable.ItemPosition;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;

public final class DialogClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int type;
    public DialogClickListener2(Object target, int type) { this.target = target; this.type = type; }

    @Override
    public final void onClick(View view) {
        //noinspection EnhancedSwitchMigration
        switch (this.type) {
            case 0: {
                ((PlaySpeedPopupView) this.target).dismiss();
                return;
            }
            case 1: {
                FileViewActivity.MoreOperationDialogFragment fileActionDialogFragment = (FileViewActivity.MoreOperationDialogFragment) this.target;
                FileViewActivity activity = (FileViewActivity) fileActionDialogFragment.getActivity();
                if (activity != null) {
                    // The first item the selection stream yields supplies the file name passed to
                    // the rename dialog; with no selection no rename dialog appears.
                    FileItem fileItem = activity.adapter.selectedItems
                            .stream().findFirst().orElse(null);
                    if (fileItem != null) {
                        FileViewActivity.RenameDialogFragment.newInstance(R.string.name, R.string.rename, fileItem.file.getName(), "rename_file")
                                .showSafely(activity, "EditTextDialogFragment");
                    }
                    // The options dialog closes whether or not a rename dialog was shown.
                    fileActionDialogFragment.dismissSafely(activity);
                }
                return;
            }
            case 2: {
                AppLicenseUpgradeActivity licenseUpgradeActivity = (AppLicenseUpgradeActivity) this.target;
                licenseUpgradeActivity.getClass();
                // Opens the subscription management page through a generic VIEW intent, so
                // whichever app handles the link takes over.
                licenseUpgradeActivity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/account/subscriptions")));
                return;
            }
            case 3: {
                TipsBottomSheetDialog dialog = (TipsBottomSheetDialog) this.target;
                dialog.dismiss();
                dialog.dismiss();
                return;
            }
            default: {
                AlvaVelRecycleBinAdapter.ChildViewHolder childViewHolder = (AlvaVelRecycleBinAdapter.ChildViewHolder) this.target;
                int position = childViewHolder.getBindingAdapterPosition();

                AlvaVelRecycleBinAdapter adapter = (AlvaVelRecycleBinAdapter) childViewHolder.getBindingAdapter();
                // The flat position is split into a group and a child index, and the child is then
                // read from the group's items by childPos.
                ItemPosition itemPosition = adapter.expandableList.getUnflattenedPosition(position);
                PhotoRecycleBinGroup group = (PhotoRecycleBinGroup) adapter.getGroup(itemPosition);

                if (group != null) {
                    PhotoRecycleBinItem child = group.items.get(itemPosition.childPos);
                    if (child != null) {
                        HashSet<PhotoRecycleBinItem> selectedItems = group.selectedItems;
                        // Toggles membership: a selected photo is removed and an unselected one is
                        // added.
                        if (!selectedItems.contains(child)) {
                            selectedItems.add(child);
                        } else {
                            selectedItems.remove(child);
                        }

                        adapter.notifyItemChanged(position, 1);
                        // The group row sits childPos + 1 rows above the child, so for a child at
                        // flat position 5 with childPos 2 the row at position 2 is refreshed as
                        // well, keeping the group row in step with the selection.
                        adapter.notifyItemChanged(position - itemPosition.childPos - 1, 1);
                        adapter.updateActionButtons();
                    }
                }

            }
        }
    }
}
