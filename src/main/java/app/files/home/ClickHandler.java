/*
 * Routes each click to one of five actions by type, casting target to the class that action needs.
 * Type 0 opens the recent-files media view from a FilesFragment. Type 1 dismisses a download
 * confirmation sheet. Type 2 closes the lock-type dialog and opens lock setup. Type 3 shows the
 * recent-app duration sheet. Any other type sets a seek bar to 100. A type paired with a target of
 * the wrong class throws ClassCastException only when clicked.
 */
package app.files.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import app.sheet.DownloadConfirmSheet;

import sheet.RecentAppDurationSheet;

import pages.PagerSwitcher;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.applock.ui.activity.AppLockSettingsActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;

/**
 * Click listener whose action is chosen by its type.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Any value outside 0 to 3, negatives included, falls through to the seek bar branch.
     */
    public final int type;
    public final Object target;

    public ClickHandler(Object object, int type) {
        this.type = type;
        this.target = object;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0:
                FilesFragment filesFragment = (FilesFragment) target;
                Activity activity = filesFragment.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, MediaViewActivity.class);
                    intent.putExtra("root_type", 9);
                    activity.startActivity(intent);
                    // Both transition resources are 0, so the new activity opens without
                    // animation. The event is logged only when an activity was available.
                    activity.overridePendingTransition(0, 0);
                    AnalyticsTracker.getInstance().trackEvent("CLK_FilesItem", EventParams.of("content", "recent_files"));
                }
                break;
            case 1:
                DownloadConfirmSheet downloadConfirmSheet = (DownloadConfirmSheet) this.target;
                Activity activitya = downloadConfirmSheet.getActivity();
                if (activitya != null) {
                    // Cancel closes the sheet (the download button is DownloadConfirmClickListener).
                    // Assumes the sheet's host is a BrowserMainActivity; any other host throws
                    // ClassCastException.
                    downloadConfirmSheet.dismissDialog(((BrowserMainActivity) activitya));
                }
                break;
            case 2:
                AppLockSettingsActivity.ChooseLockTypeDialog chooseLockTypeDialog = (AppLockSettingsActivity.ChooseLockTypeDialog) this.target;
                // The dialog is dismissed before its activity is read. A host that isn't
                // AppLockSettingsActivity makes the cast below throw.
                chooseLockTypeDialog.dismiss();

                Activity activityaa = chooseLockTypeDialog.getActivity();
                if (activityaa != null) {
                    AppLockSettingsActivity.openLockSetup((AppLockSettingsActivity) activityaa, 2);
                }
                break;
            case 3:
                PagerSwitcher pagerSwitcher = (PagerSwitcher) target;
                final FragmentActivity activityaaa = pagerSwitcher.getActivity();
                // The instanceof check guards the cast, so a click from any other host does
                // nothing.
                if (activityaaa instanceof RecentAppMainActivity) {
                    RecentAppMainActivity recentAppMainActivity = (RecentAppMainActivity) activityaaa;
                    RecentAppDurationSheet recentAppDurationSheet = new RecentAppDurationSheet();
                    Bundle bundle = new Bundle();
                    // The sheet receives 1 under this key; the string passed to showDialog is its
                    // fragment tag.
                    bundle.putInt("sddf:duration_usage", 1);
                    recentAppDurationSheet.setArguments(bundle);
                    recentAppDurationSheet.showDialog(recentAppMainActivity, "StatisticsDurationDialogFragment");
                }
                break;
            default:
                ((AppCompatSeekBar) this.target).setProgress(100);
                break;
        }
    }
}
