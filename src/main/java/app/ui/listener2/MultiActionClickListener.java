/*
 * Dispatches a click to one of five actions by the constructor's type: unmuting the floating video
 * player, opening the news screen, sending the user to grant overlay or storage access, and
 * confirming permanent deletion in the recycle bin. Each branch casts the stored target to the
 * class it expects, so type and target must match. The permission branches dismiss their dialog
 * after starting the system screen and set a flag on the host activity, the storage one only on
 * API 31 and up.
 */
package app.ui.listener2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import browser.home.HomeView;

import com.velvotra.core.AdsManager;
import com.welvelix.common.permissionguide.activity.DataDocumentGuideDialogActivity;
import com.welvelix.thvideoplayer.floating.FloatingVideoWidgetController;

import analytics.AnalyticsTracker;
import analytics.EventParams;
import app.document.DocumentNode;
import app.document.TreeDocumentNode;
import app.permission.PermissionHelper;
import app.player.PlayerListener;
import app.player.floating.FloatingPlayerPresenter;
import app.util.AllFilesAccessHelper;
import home.news.NewsFeedAdapter;

import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.junkclean.ui.activity.ScanJunkActivity;
import ora.lib.whatsappcleaner.ui.activity.FileRecycleBinActivity;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public MultiActionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Type 0 was the player library's own control-view click; the library ships it, so
            // only the app's types are handled here.
            case 1: {
                final FloatingVideoWidgetController target = (FloatingVideoWidgetController) this.target;
                FloatingPlayerPresenter.WindowCallback windowCallback = (FloatingPlayerPresenter.WindowCallback) target.floatingWindow;
                FloatingPlayerPresenter presenter = windowCallback.presenter;
                // The presenter is unmuted and leaves fullscreen; the icon refresh in between
                // happens only when it has a manager callback.
                presenter.unmute();
                PlayerListener.ManagerCallback callback4 = presenter.managerCallback;
                if (callback4 != null) {
                    // The widget redraws its mute buttons from the stream volume.
                    target.updateVolumeIcon();
                }
                presenter.applyFullscreen(false);

                // These lines run after any icon refresh, so the widget ends showing the unmuted
                // button whatever the refresh set.
                target.unmutedButton.setVisibility(View.VISIBLE);
                target.mutedButton.setVisibility(View.GONE);
                AnalyticsTracker.getInstance().trackEvent("click_mute_button_in_float", EventParams.of("result", "unmute"));
                break;
            }
            case 2: {
                final NewsFeedAdapter.HeaderViewHolder target = (NewsFeedAdapter.HeaderViewHolder) this.target;
                final NewsFeedAdapter adapter = target.adapter;
                // The header's "more" opens the news screen.
                HomeView.Host callback = (HomeView.Host) adapter.listener;
                callback.onNewsClick();
                break;
            }
            case 3: {
                final AppLockMainActivity.FloatWindowDialogFragment target = (AppLockMainActivity.FloatWindowDialogFragment) this.target;
                int defaultValue = AppLockMainActivity.FloatWindowDialogFragment.DEFAULT_VALUE;
                // The overlay permission screen is requested and the ad start time marked before
                // the dialog closes; passLockForNextStop is then set on the host, which must be an
                // AppLockMainActivity for the cast to hold.
                PermissionHelper.requestOverlayPermission(target.getActivity(), true);
                AdsManager.getInstance().getClass();
                AdsManager.markStartTime();
                target.dismissSafely(target.getActivity());
                ((AppLockMainActivity) target.getActivity()).passLockForNextStop = true;
                break;
            }
            case 4: {
                final ScanJunkActivity.UsageAccessDialogFragment fragment = (ScanJunkActivity.UsageAccessDialogFragment) this.target;
                final ScanJunkActivity scanJunkActivity = (ScanJunkActivity) fragment.getActivity();
                // With no attached ScanJunkActivity nothing runs, and the dialog is not dismissed
                // either.
                if (scanJunkActivity != null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 31 and up the all-files access flow is used and resumeScanPending is
                    // set; older versions ask for a document tree grant instead.
                    if (sdkInt >= 31) {
                        AllFilesAccessHelper.requestAccess(scanJunkActivity);
                        scanJunkActivity.resumeScanPending = true;
                    } else {
                        TreeDocumentNode fromTreeUri = DocumentNode.fromTreeUri(scanJunkActivity, Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"));
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        // The flags ask for read and write access that can be persisted and that
                        // covers every URI under the chosen tree.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                        // The initial-location extra exists only from API 26, so older versions
                        // open the picker at its default location.
                        if (sdkInt >= 26) {
                            intent.putExtra("android.provider.extra.INITIAL_URI", fromTreeUri.uri);
                        }
                        try {
                            // Request code 102 tags the picker's result for the activity; the
                            // guide activity is started right after with NEW_TASK.
                            scanJunkActivity.startActivityForResult(intent, 102);
                            AdsManager.getInstance().getClass();
                            AdsManager.markStartTime();
                            scanJunkActivity.startActivity(new Intent(scanJunkActivity, DataDocumentGuideDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException e) {
                            ScanJunkActivity.LOG.error(null, e);
                        }
                    }
                    fragment.dismissSafely(scanJunkActivity);
                }
                break;
            }
            default: {
                final FileRecycleBinActivity target2 = (FileRecycleBinActivity) this.target;
                // A null or empty selection ignores the click; otherwise the confirm dialog opens
                // with no arguments.
                if (!(target2.adapter.selectedFiles == null || target2.adapter.selectedFiles.isEmpty())) {
                    FileRecycleBinActivity.ConfirmDeleteDialog dialogFragment2 = new FileRecycleBinActivity.ConfirmDeleteDialog();
                    dialogFragment2.showSafely(target2, "ConfirmDeletePhotosPermanentlyDialogFragment");
                }
            }
        }
    }
}
