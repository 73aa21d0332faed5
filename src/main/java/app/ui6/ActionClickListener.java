/*
 * One click listener class serves several screens. The constructor stores a target object and an
 * integer type, and onClick switches on the type, casts the target to the class that type expects
 * and runs that screen's action: closing an activity, dismissing a dialog, pasting the selected
 * files or toggling an agreement checkbox. The type and the target must be paired to match, since
 * a mismatched pair fails with a ClassCastException only when the view is clicked.
 */
package app.ui6;

import android.view.View;

import browser.web.file.ora.R;

import com.welvelix.common.appupdate.UpdateDialogActivity;

import contract.FileViewPresenter2;
import mvp.PresenterHolder;
import app.ui.handlers.ConfirmDialogFragment;
import app.ui.listener.LinkedHashSetSupplier;
import app.ui.listener.ValueExtractFunction;

import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.antivirus.ui.activity.AntivirusAgreementActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;
import ora.lib.junkclean.ui.activity.MireRiaDeveloperActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    // Implement View.OnClickListener
    @Override
    public final void onClick(View view)
    {
        // Types other than 0, 1, 3, 4 and 5 reach the default branch, so their target must be a
        // MireRiaDeveloperActivity.
        switch (type) {
            case 0: {
                UpdateDialogActivity activity = (UpdateDialogActivity) target;
                activity.finish();
                break;
            }
            case 1: {
                ConfirmDialogFragment dialogFragment = (ConfirmDialogFragment) target;
                dialogFragment.dismiss();
                break;
            }
            // case 2: the BidMachine privacy sheet is the ad SDK's own and no app code posts it.
            case 3: {
                FileViewActivity activity = (FileViewActivity) target;
                // The paste bar is hidden first, whichever label it shows, even when neither the
                // copy nor the move below runs.
                activity.pasteBar.setVisibility(View.GONE);
                String currentDirPath = activity.getPath();
                // Each selected adapter item is mapped through ValueExtractFunction into a
                // LinkedHashSet, so duplicate values collapse and the selection order is kept.
                LinkedHashSet filesToCopyOrMove = (LinkedHashSet) activity.adapter.selectedItems
                        .stream()
                        .map(new ValueExtractFunction())
                        .collect(Collectors.toCollection(new LinkedHashSetSupplier()));
                // The action label's text decides the operation. It is compared with the localized
                // copy_here string and then the move_here string, and both operations target the
                // directory currently shown. A label matching neither string copies and moves
                // nothing.
                boolean isCopy = activity.getResources().getString(R.string.copy_here).equals(activity.actionLabel.getText().toString());
                PresenterHolder<FileViewPresenter2> presenterHolder = activity.presenterHolder;
                if (isCopy) {
                    presenterHolder.getPresenter().copyFiles(filesToCopyOrMove, currentDirPath);
                } else if (activity.getResources().getString(R.string.move_here).equals(activity.actionLabel.getText().toString())) {
                    presenterHolder.getPresenter().moveFiles(filesToCopyOrMove, currentDirPath);
                }
                break;
            }
            case 4: {
                AntivirusAgreementActivity activity = (AntivirusAgreementActivity) target;
                // Flips the checkbox and sets the continue button's enabled state to the new
                // checked state, so continue is enabled exactly while the agreement is ticked.
                if (activity.checkBox.isChecked()) {
                    activity.checkBox.setChecked(false);
                    activity.continueButton.setEnabled(false);
                } else {
                    activity.checkBox.setChecked(true);
                    activity.continueButton.setEnabled(true);
                }
                break;
            }
            case 5: {
                CodeScanMainActivity activity = (CodeScanMainActivity) target;
                activity.finish();
                break;
            }
            default: {
                MireRiaDeveloperActivity activity = (MireRiaDeveloperActivity) target;
                activity.finish();
                break;
            }
        }
    }
}
