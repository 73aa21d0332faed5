/*
 * Second shared click handler, also keyed by kind. Kind 0 asks the cast chooser's presenter to
 * scan for devices and then closes the view options dialog. Kind 1 performs a back press on the
 * media view screen. Any other kind opens the usage duration sheet, but only when the binding's
 * host is the recent app screen.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core3.Logger2;
import sheet.RecentAppDurationSheet;
import listing.ListViewBinding;
import ora.browser.filebrowser.ui.activity.CastChooseFileActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;

public final class MultiActionClickListenerTwo implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MultiActionClickListenerTwo(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                CastChooseFileActivity.ViewOptionsDialogFragment fragment = (CastChooseFileActivity.ViewOptionsDialogFragment) target;
                int defaultInt = CastChooseFileActivity.ViewOptionsDialogFragment.DEFAULT_INT;
                CastChooseFileActivity castChooseFileActivity = (CastChooseFileActivity) fragment.getActivity();
                // If the fragment is detached, nothing runs and the dialog is not dismissed.
                if (castChooseFileActivity != null) {
                    Logger2 logger = CastChooseFileActivity.LOG;
                    // The presenter's load (scanDevices) reloads the chooser's list.
                    castChooseFileActivity.presenterDelegate.getPresenter().scanDevices(true);
                    // Dismissal comes after the scan request, so the scan is started even though
                    // the dialog closes.
                    fragment.dismissSafely(castChooseFileActivity);
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                MediaViewActivity mediaViewActivity = (MediaViewActivity) target;
                Logger2 logger2 = MediaViewActivity.LOG;
                // Going through the dispatcher runs any registered back callbacks before the
                // default back handling, just like the system back key.
                mediaViewActivity.getOnBackPressedDispatcher().onBackPressed();
                break;
            }
            default: {
                ListViewBinding listViewBinding = (ListViewBinding) target;
                int defaultInt = ListViewBinding.DEFAULT_INT;
                FragmentActivity activity = listViewBinding.getActivity();
                // For any other host activity, or none, the click is ignored.
                if (activity instanceof RecentAppMainActivity) {
                    RecentAppMainActivity recentAppMainActivity = (RecentAppMainActivity) activity;
                    RecentAppDurationSheet recentAppDurationSheet = new RecentAppDurationSheet();
                    Bundle bundle = new Bundle();
                    // The sheet is created with the value 2 under "sddf:duration_usage" and shown
                    // under the given tag.
                    bundle.putInt("sddf:duration_usage", 2);
                    recentAppDurationSheet.setArguments(bundle);
                    recentAppDurationSheet.showDialog(recentAppMainActivity, "StatisticsDurationDialogFragment");
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
