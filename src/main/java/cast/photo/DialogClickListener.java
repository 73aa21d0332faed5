package cast.photo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;

import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;

/**
 * The type picks both the action and the expected fragment class: 0 expects a
 * BaseCastViewFragment, any other value a ScreenshotMainActivity.ConfirmCleanDialogFragment. A mismatch
 * fails on the cast.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

  public final int type;
  public final Fragment fragment;

  public DialogClickListener(Fragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.type) {
      default:
        ScreenshotMainActivity.ConfirmCleanDialogFragment screenshotFragment = (ScreenshotMainActivity.ConfirmCleanDialogFragment) this.fragment;
        ScreenshotMainActivity screenshotMainActivity = (ScreenshotMainActivity) screenshotFragment.getActivity();
        // With no activity attached, nothing is cleaned.
        if (screenshotMainActivity != null) {
          screenshotMainActivity.presenterDelegate.getPresenter().deleteScreenshots(screenshotMainActivity.adapter.getSelectedItems());
          return;
        }
        return;
      case 0:
        BaseCastViewFragment baseCastViewFragment = (BaseCastViewFragment) this.fragment;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + baseCastViewFragment.requireContext().getPackageName()));
        try {
          // The event is sent before launching, so it is logged even when no settings screen
          // exists. In that case the permission-requested hook is skipped.
          AnalyticsTracker.getInstance().sendEvent("request_float_permission", null);
          baseCastViewFragment.resultLauncher.launch(intent);
          baseCastViewFragment.onStoragePermissionRequested();
        } catch (ActivityNotFoundException e) {
          BaseCastViewFragment.LOG.error((String) null, e);
        }
    }
  }
}
