package io.bidmachine.media3.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.browser.web.OpenMissingFileDialogFragment;
import app.main.listener.SamsungNeverSleepDialogFragment;

import browser.web.file.ora.R;

import ora.browser.filebrowser.ui.activity.CastHelpActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.battery.ui.activity.BatteryDeveloperActivity;
import ora.lib.common.ui.activity.UsbFlashDiskAdActivity;
import ora.lib.common.ui.activity.UsbFlashDiskDialogActivity;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import ora.lib.oblebex.ui.activity.WebBrowserBookmarkActivity;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

/**
 * The app's click handlers; type picks the handler and target is the screen or dialog it acts on.
 */
public final class g_2 implements View.OnClickListener {
    public final int a;
    public final Object b;

    public g_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            case 2: {
                // A tap anywhere on the text writes to the help address it shows.
                CastHelpActivity activity = (CastHelpActivity) this.b;
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_qa)));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                return;
            }
            case 4:
                ((VirusPatternUpdateActivity) this.b).finish();
                return;
            case 5:
                ((BatteryDeveloperActivity) this.b).finish();
                return;
            case 6: {
                // Goes on to the flash disk page; the dialog's host activity closes with the dialog.
                UsbFlashDiskDialogActivity.UsbFlashDiskDialogFragment dialog = (UsbFlashDiskDialogActivity.UsbFlashDiskDialogFragment) this.b;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, UsbFlashDiskAdActivity.class));
                    dialog.dismissDialog(activity);
                    activity.finish();
                }
                return;
            }
            case 7: {
                // Opens Samsung's battery settings, where the app is added to the never sleeping
                // apps, with the guide shown over it.
                SamsungNeverSleepDialogFragment dialog = (SamsungNeverSleepDialogFragment) this.b;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    dialog.dismissDialog(activity);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"));
                    try {
                        activity.startActivity(intent);
                        activity.startActivity(new Intent(activity, SamsungNeverSleepGuideActivity.class));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    }
                }
                return;
            }
            case 8:
                ((WebBrowserBookmarkActivity) this.b).finish();
                return;
            case 9: {
                OpenMissingFileDialogFragment dialog = (OpenMissingFileDialogFragment) this.b;
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    ((OpenMissingFileDialogFragment.Listener) activity).onDeleteRequested(dialog.taskId);
                    dialog.dismissDialog(activity);
                }
                return;
            }
            default: {
                // Switches between the two orders, size and date added.
                VideoCompressMainActivity activity = (VideoCompressMainActivity) this.b;
                List<VideoInfo> videos = new ArrayList<>(((ListAdapter<VideoInfo, ?>) activity.videoListView.getAdapter()).getCurrentList());
                activity.sortVideos(videos, activity.sortComparator == activity.sizeComparator
                        ? activity.selectionTracker : activity.sizeComparator);
            }
        }
    }
}
