/*
 * Opens a tapped recent file according to its type. Type 1 passes every recent type 1 file, along
 * with the tapped one, to the fragment's type listener. Type 2 starts the video player on all
 * recent videos at the tapped one's index. Types 10 and 11 go to the decompress dialog and the APK
 * installer, and anything else is opened generically. Every click, whichever branch ran, ends with
 * an analytics event.
 */
package app.filebrowser.recent;

import android.view.View;

import analytics.AnalyticsTracker;
import analytics.EventParams;


import app.files.FileOperations;
import filemodel.FileGroup;
import model.FileItem;
import file.browser.FileIconUtils;
import app.files.home.FilesFragment;
import app.files.home.ViewCallback;
import playback.PlayerCallback;

import java.util.ArrayList;

import ora.lib.common.videoplayer.AppVideoPlayerActivity;

public final class RecentItemClickListener implements View.OnClickListener {
    public final RecentFilesAdapter.FileViewHolder viewHolder;
    public final FileItem item;

    public RecentItemClickListener(RecentFilesAdapter.FileViewHolder viewHolder, FileItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's callback must be a ViewCallback; its owner is the files fragment that
        // holds the recent adapter.
        ViewCallback callback = (ViewCallback) viewHolder.adapter.callback;
        FilesFragment fragment = callback.owner;
        int type = item.type;
        if (type == 1) {
            FilesFragment.FileTypeListener listener = fragment.mFileTypeListener;
            if (listener != null) {
                // all recent files of type 1, handed over with the clicked one
                ArrayList<FileItem> sameType = new ArrayList<>();
                // The list is gathered from the fragment's adapter groups in display order, so the
                // tapped file appears among them at its shown place.
                for (FileGroup group : fragment.mRecentFilesAdapter.groups) {
                    for (FileItem file : group.items) {
                        if (file.type == 1) {
                            sameType.add(file);
                        }
                    }
                }
                listener.onFileTypeSelected(sameType, item);
            }
        } else if (type == 2) {
            // getVideoFiles is called twice, but both calls build the list in the same order, so
            // indexOf gives the tapped video's index in the list handed over. Clicking the second
            // of three videos passes index 1.
            ArrayList videos = FileIconUtils.toFileItems(fragment.mRecentFilesAdapter.getVideoFiles());
            AppVideoPlayerActivity.startPlayer(fragment.getActivity(), videos,
                    fragment.mRecentFilesAdapter.getVideoFiles().indexOf(item));
        } else if (type == 10) {
            // The PlayerCallback gets both the view callback and the item for use once the
            // decompress dialog finishes.
            FileOperations.showDecompressDialog(item, callback.view.getContext(), new PlayerCallback(callback, item));
        } else if (type == 11) {
            FileOperations.installApk(callback.view.getContext(), item.path);
        } else {
            FileOperations.openFile(callback.view.getContext(), item.file);
        }

        // This event is also sent when type 1 had no listener and nothing opened.
        AnalyticsTracker.getInstance().trackEvent("CLK_FilesItem", EventParams.of("content", "recent_files_item"));

    }
}
