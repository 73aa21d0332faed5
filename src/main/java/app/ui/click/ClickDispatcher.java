/*
 * Dispatches a click to one of six behaviours by the int action given at construction, casting the
 * shared target to what that action needs. Action 0 forwards a ThinkItemView row's position and id
 * to its item listener, and action 1 puts a MediaViewActivity into View mode. Actions 2 to 4 close
 * dialogs: 2 also finishes its activity and 3 logs a cancel event. Any other value reveals the
 * main view of FenbeVexMainActivity and records when it was entered. ThinkItemView.bind creates
 * this class with action 0 for each clickable row.
 */
package app.ui.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core3.Logger2;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.common.ui.activity.UsbFlashDiskDialogActivity;
import ora.lib.fenbevex.ui.activity.FenbeVexMainActivity;

import analytics.AnalyticsTracker;
import app.main.listener.SamsungNeverSleepDialogFragment;
import app.browser.web.DownloadVideoRemindDialogFragment;
import analytics.EventParams;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * Action and target must agree, because each case casts the target without checking and a
     * wrong pairing throws ClassCastException on click.
     */
    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        // The editor stays null unless the default case obtains SharedPreferences, and only that
        // case uses it.
        SharedPreferences.Editor editor = null;
        switch (action) {
            case 0:
                {
                    ThinkItemView thinkItemView = (ThinkItemView) target;
                    ThinkItemView.OnItemClickListener onItemClickListener = thinkItemView.clickListener;
                    // A row with no listener set takes the click and does nothing. The position
                    // comes from setPosition and stays 0 if that was never called.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(thinkItemView.getPosition(), thinkItemView.getId());
                    }
                    break;
                }
            case 1:
                {
                    MediaViewActivity mediaViewActivity = (MediaViewActivity) target;
                    Logger2 logger = MediaViewActivity.LOG;
                    // Action 1 switches the media view into View mode and refreshes the UI to
                    // match; setMode refreshes the select bar itself.
                    mediaViewActivity.setMode(MediaViewActivity.MediaViewMode.View);
                    break;
                }
            case 2:
                {
                    UsbFlashDiskDialogActivity.UsbFlashDiskDialogFragment usbFlashDiskDialogFragment = (UsbFlashDiskDialogActivity.UsbFlashDiskDialogFragment) target;
                    usbFlashDiskDialogFragment.getClass();
                    // The event is sent before the activity check, so it is counted even when the
                    // fragment has no activity and nothing is closed.
                    AnalyticsTracker.getInstance().trackEvent("ACT_USB_CloseFlashDiskDialog", null);
                    FragmentActivity activity = usbFlashDiskDialogFragment.getActivity();
                    if (activity != null) {
                        usbFlashDiskDialogFragment.dismissDialog(activity);
                        // The host activity is finished after the dialog is dismissed, so the
                        // whole dialog screen goes away.
                        activity.finish();
                    }
                    break;
                }
            case 3:
                {
                    SamsungNeverSleepDialogFragment samsungNeverSleepDialogFragment = (SamsungNeverSleepDialogFragment) target;
                    int state = SamsungNeverSleepDialogFragment.DEFAULT_STATE;
                    FragmentActivity activity = samsungNeverSleepDialogFragment.getActivity();
                    if (activity != null) {
                        samsungNeverSleepDialogFragment.dismissDialog(activity);
                    }
                    // As in action 2, the cancel event is recorded whether or not the fragment
                    // still had an activity.
                    AnalyticsTracker.getInstance().trackEvent("PER_SamsungNeverSleep", EventParams.of("result", "canceled", "from", "MainUI"));
                    break;
                }
            case 4:
                {
                    DownloadVideoRemindDialogFragment downloadVideoRemindDialogFragment = (DownloadVideoRemindDialogFragment) target;
                    Logger2 logger = DownloadVideoRemindDialogFragment.LOG;
                    FragmentActivity activity = downloadVideoRemindDialogFragment.getActivity();
                    if (activity != null) {
                        downloadVideoRemindDialogFragment.dismissDialog(activity);
                    }
                    break;
                }
            // Every action other than 0 to 4 lands here, so the target must then be
            // FenbeVexMainActivity.
            default:
                {
                    FenbeVexMainActivity fenbeVexMainActivity = (FenbeVexMainActivity) target;
                    // Hides the intro, shows the main view, then asks the presenter to load
                    // albums.
                    fenbeVexMainActivity.introView.setVisibility(View.GONE);
                    fenbeVexMainActivity.mainView.setVisibility(View.VISIBLE);
                    fenbeVexMainActivity.presenterDelegate.getPresenter().loadAlbums();
                    AnalyticsTracker.getInstance().trackEvent("ACT_FenbeVexStartToUse", null);
                    long currentTimeMillis = System.currentTimeMillis();
                    // The time of this click, in milliseconds since the epoch, is stored as
                    // last_enter_swipe_clean_time in the private swipe_clean preferences. apply
                    // writes it asynchronously.
                    SharedPreferences sharedPreferences = fenbeVexMainActivity.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putLong("last_enter_swipe_clean_time", currentTimeMillis);
                        editor.apply();
                        return;
                    }
                    return;
                }
        }
    }
}
