/*
 * Another click listener switched on type: the int given at construction picks the action, and
 * target is cast to the class that action expects. Actions include a cancel-confirmation dialog on
 * a config fragment, resetting the player's pause-ad controls, and opening the license upgrade
 * screen with an analytics event. Others dismiss an open-app sheet, finish screens, close a task
 * result through its host activity, and switch a pager to page 1. The rest step a seek bar up or
 * ask to delete the selected recycle-bin photos.
 */
package app.ui.listener2;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.dialog.BaseDialogFragment;
import app.dialog.ConfigFragment;
import app.dialog.DispatchingDialogClickListener;
import app.cleaner.result.TaskResultFragment;
import app.sheet.OpenAppConfirmSheet;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;
import ora.lib.main.ui.activity.AppLicenseUpgradeActivity;
import ora.lib.alvavel.ui.activity.AlvaVelRecycleBinActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import pager.PagerSwitcher;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 has no case, so like any type above 9 it falls to default, which finishes the
        // cleaner's main activity.
        switch (this.type) {
            // Type 0 was the player library's own control-layout listener; the library ships
            // it, so only the app's types are handled here.
            case 1:
                ConfigFragment configFragment = (ConfigFragment) this.target;
                FragmentActivity fragmentActivity = configFragment.getActivity();
                // A fragment not attached to an activity returns null here, and then the click
                // does nothing.
                if (fragmentActivity != null) {
                    BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(fragmentActivity);
                    dialogBuilder.setTitle(R.string.cancel);
                    dialogBuilder.setMessage(R.string.th_cancel_confirm);
                    // Choosing yes dispatches type 0 of DispatchingDialogClickListener back to the
                    // same fragment, while no passes a null listener.
                    dialogBuilder.setPositiveButton(R.string.yes, new DispatchingDialogClickListener(configFragment, 0), true);
                    dialogBuilder.setNegativeButton(R.string.no, null);
                    (configFragment.cancelDialog = dialogBuilder.create()).setOwnerActivity(fragmentActivity);
                    configFragment.cancelDialog.show();
                    return;
                }
                return;
            case 2:
                // The pause ad's close button: reset hides the ad, its mask and the button.
                ((PlayerControlPresenter) this.target).reset();
                return;
            case 3:
                View targetView = (View) this.target;
                // "EntryProIcon" is passed to the upgrade screen as given. The click is logged
                // under the same event name the files grant-permission click uses, told apart by
                // content "premium".
                AppLicenseUpgradeActivity.start(targetView.getContext(), "EntryProIcon");
                AnalyticsTracker.getInstance().trackEvent("CLK_FilesItem", EventParams.of("content", "premium"));
                return;
            case 4:
                OpenAppConfirmSheet openAppConfirmSheet = (OpenAppConfirmSheet) this.target;
                // This cast assumes the sheet's host is a BrowserMainActivity; any other host
                // activity throws ClassCastException before the null check.
                BrowserMainActivity browserMainActivity = (BrowserMainActivity) openAppConfirmSheet.getActivity();
                if (browserMainActivity != null) {
                    openAppConfirmSheet.dismissDialog(browserMainActivity);
                    return;
                }
                return;
            case 5:
                BreakInAlertDetailActivity breakInAlertDetailActivity = (BreakInAlertDetailActivity) this.target;
                breakInAlertDetailActivity.finish();
                return;
            case 6:
                TaskResultFragment taskResultFragment = (TaskResultFragment) this.target;
                FragmentActivity hostActivity = taskResultFragment.getActivity();
                // The instanceof test also rejects a null activity, so a detached fragment or a
                // host without CloseCallback ignores the click.
                if (hostActivity instanceof TaskResultFragment.CloseCallback) {
                    ((TaskResultFragment.CloseCallback) hostActivity).onClose();
                    return;
                }
                return;
            case 7:
                ((PagerSwitcher) this.target).switchTo(1);
                return;
            case 8:
                AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) this.target;
                int progress = appCompatSeekBar.getProgress();
                // Progress is capped at 200: 199 becomes 200, and 200 stays 200.
                if (progress < 200) {
                    appCompatSeekBar.setProgress(progress + 1);
                    return;
                }
                return;
            case 9:
                AlvaVelRecycleBinActivity alvaVelRecycleBinActivity = (AlvaVelRecycleBinActivity) this.target;
                // The delete confirmation opens only when at least one photo is selected; an empty
                // selection makes the click do nothing.
                if (!alvaVelRecycleBinActivity.adapter.getSelectedPhotos().isEmpty())
                    new AlvaVelRecycleBinActivity.DeleteConfirmDialogFragment().showDialog(alvaVelRecycleBinActivity,
                            "ConfirmDeletePhotosPermanentlyDialogFragment");
                return;
            default:
                WhatsAppCleanerMainActivity whatsAppCleanerMainActivity = (WhatsAppCleanerMainActivity) this.target;
                whatsAppCleanerMainActivity.finish();
                return;
        }
    }
}
