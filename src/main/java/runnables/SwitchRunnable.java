package runnables;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import app.browser.core.ItemHolder;
import app.browser.model.DownloadItem;
import app.browser.task.ObjectPair;
import app.device.FileUtils;
import media.picker.MediaItem;
import ora.lib.common.videoplayer.AppVideoPlayerActivity;

/**
 * Work posted to a pool by the downloads list. Type 9 (its only caller, FileOpenClickListener):
 * plays a finished video in the app's player. The frame size is read here, off the main thread,
 * and the player is opened on the main thread.
 */
public final class SwitchRunnable implements Runnable {
    public final Object target;
    public final int type;

    public SwitchRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        // Type 9: target is an ItemHolder of (DownloadItem, FragmentActivity).
        ObjectPair pair = (ObjectPair) ((ItemHolder) target).item;
        DownloadItem download = (DownloadItem) pair.first;
        FragmentActivity activity = (FragmentActivity) pair.second;
        File file = download.getFile();
        String path = file.getAbsolutePath();
        MediaItem item = new MediaItem(path.hashCode(), Uri.fromFile(file), path, download.task.title, file.getName(), false);
        item.mimeType = download.task.mimeType != null ? download.task.mimeType : FileUtils.getMimeType(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            item.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            item.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            // An unreadable file still goes to the player, which reports the error itself.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        ArrayList<MediaItem> list = new ArrayList<>();
        list.add(item);
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AppVideoPlayerActivity.startPlayer(activity, list, 0);
            }
        });
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
