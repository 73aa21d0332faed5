/*
 * Click listener that packs several unrelated click actions into one class: the int type given at
 * construction picks the branch, and target is cast to the class that branch expects. Toggle rows
 * flip their switch unless a callback vetoes it, the media viewer shares its selected files, the
 * battery screen opens the recent-apps screen, a sold-out screen closes, an obsolete-version
 * dialog sends an uninstall request, and every other type plays a video. A type paired with a
 * target of the wrong class throws ClassCastException at click time.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import app.main.listener.ObsoleteVersionDialogFragment;

import app.files.FileOperations;


import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.common.ui.activity.UsbFlashDiskSoldOutActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActionClickListener2(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                com.welvelix.common.ui.thinklist.ToggleListItem item = (com.welvelix.common.ui.thinklist.ToggleListItem) obj;
                // The row's own toggle listener is set back on the button before each click is
                // handled.
                item.toggleButton.setThinkToggleButtonListener(item.toggleButtonListener);
                if (item.toggleCallback != null) {
                    com.welvelix.common.ui.thinklist.ToggleListItem.ToggleCallback listener = item.toggleCallback;
                    item.getPosition();
                    // shouldToggle sees the state before the flip; returning false leaves the
                    // button unchanged.
                    if (!listener.shouldToggle(item.getId(), item.toggleButton.isToggleOn)) {
                        return;
                    }
                }
                ThinkToggleButton thinkToggleButton = item.toggleButton;
                if (thinkToggleButton.isToggleOn) {
                    thinkToggleButton.turnOff(true);
                    return;
                } else {
                    thinkToggleButton.turnOn(true);
                    return;
                }
            // Cases 1 and 2 were BidMachine player-control and rendering internals that nothing in
            // the app builds this class for; they are gone.
            case 3:
                MediaViewActivity mediaViewActivity = (MediaViewActivity) obj;
                // Nothing is shared while a listing or a file task shows its progress.
                if (mediaViewActivity.progressView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // Sharing is capped at 100 selected items: 100 goes ahead, while 101 only shows
                // the share_too_many toast and leaves the selection and mode unchanged.
                if (mediaViewActivity.fileAdapter.selectedItems.size() > 100) {
                    Toast.makeText(mediaViewActivity, R.string.share_too_many, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The viewer returns to View mode before the share starts, and the share uses
                    // the same selection list that was just counted.
                    mediaViewActivity.setMode(MediaViewActivity.MediaViewMode.View);
                    FileOperations.shareFiles(mediaViewActivity.fileAdapter.selectedItems, mediaViewActivity);
                    return;
                }
            case 4:
                BatteryInfoMainActivity batteryInfoMainActivity = (BatteryInfoMainActivity) obj;
                batteryInfoMainActivity.startActivity(new Intent(batteryInfoMainActivity, RecentAppMainActivity.class));
                return;
            case 5:
                ((UsbFlashDiskSoldOutActivity) obj).finish();
                return;
            case 6:
                ObsoleteVersionDialogFragment obsoleteVersionDialogFragment = (ObsoleteVersionDialogFragment) obj;
                FragmentActivity activity = obsoleteVersionDialogFragment.getActivity();
                // Without an attached activity the click does nothing, since the dismiss call
                // needs the host.
                if (activity != null) {
                    // The package name comes from latestVersion, so the DELETE intent asks the
                    // system to uninstall that package; the dialog is dismissed right after the
                    // request is sent.
                    Uri uri = Uri.parse("package:" + obsoleteVersionDialogFragment.latestVersion);
                    Intent intent = new Intent("android.intent.action.DELETE", uri);
                    obsoleteVersionDialogFragment.startActivityForResult(intent, 20230920);
                    obsoleteVersionDialogFragment.dismissDialog(activity);
                    return;
                }
                return;
            // Every type not listed above reaches this branch, so its target must be a VideoInfo.
            default:
                VideoInfo videoInfo = (VideoInfo) obj;
                Context context = view.getContext();
                String str = videoInfo.data;
                Intent intent2 = new Intent(context, VideoPlayerActivity.class);
                intent2.putExtra("vpa://path", str);
                context.startActivity(intent2);
                return;
        }
    }
}
