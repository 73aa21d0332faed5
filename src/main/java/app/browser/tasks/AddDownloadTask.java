/*
 * Turns one selected download option into a single MediaEntry and queues it on the download
 * controller's executor, then always posts a UI action for the presenter. Each field of the entry
 * is copied or derived from the FilterOption, with fallbacks for the mime type, the file name and
 * the URL. The presenter's view must be attached and the option non-null before anything is
 * queued. The log call and the UI post run whether or not an entry was queued.
 */
package app.browser.tasks;

import android.text.TextUtils;

import app.core3.AppContext;
import app.core3.Logger2;
import app.device.FileUtils;
import app.device.SizeFormatter;
import app.dispatch2.UiActionTask;
import app.download2.FilterOption;
import app.download2.MediaEntry;
import app.download3.DownloadTaskRunnable;
import app.media.RemoteDataHelper;
import app.mvp.ScanView2;
import download.DownloadTaskController;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public final class AddDownloadTask implements Runnable {

    private final VideoDownloadSelectPresenter presenter;
    private final FilterOption download;
    private final int index;

    private final long downloadId;
    private final String referrer;

    private final ScanView2 view;

    public AddDownloadTask(VideoDownloadSelectPresenter presenter, FilterOption download, int index, ScanView2 view) {
        this.presenter = presenter;
        this.download = download;
        this.index = index;
        // Fixed at -1 here, so every entry built by this constructor gets laterAlbumId -1.
        downloadId = -1;
        // Always null here, so laterAlbumName is null on every entry built by this constructor.
        referrer = null;
        this.view = view;
    }

    @Override
    public final void run() {
        Logger2 log = VideoDownloadSelectPresenter.LOG;
        VideoDownloadSelectPresenter p = presenter;
        ScanView2 v = p.view;
        FilterOption d = download;
        // If the view is detached or the option is null, no entry is built. Execution then goes
        // straight to the log check and the UI post.
        if (v != null && d != null) {
            List<MediaEntry> list = new ArrayList<>();

            MediaEntry e = new MediaEntry();
            String mimeType = d.mimeType;
            // A null or empty mime type falls back to video/mp4. That value is also what decides
            // the extension in the title branch below.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "video/mp4";
            }
            e.mimeType = mimeType;

            // The name is picked in this order: a given file name containing a dot; else the
            // title plus the extension mapped from the mime, defaulting to .mp4; else the current
            // milliseconds plus .mp4.
            String name;
            if (!TextUtils.isEmpty(d.fileName) && d.fileName.contains(".")) {
                name = d.fileName;
            } else if (!TextUtils.isEmpty(d.title)) {
                String extension = ".mp4";
                // When the mime type has no mapped extension (null), the ".mp4" default is kept.
                String mappedExtension = FileUtils.getExtensionFromMimeType(mimeType);
                if (mappedExtension != null) {
                    extension = mappedExtension;
                }
                name = RemoteDataHelper.appendPair(new StringBuilder(), d.title, extension);
            } else {
                name = System.currentTimeMillis() + ".mp4";
            }
            e.name = name;

            // The dedicated download URL wins. The page-level url is used only when downloadUrl is
            // null or empty.
            e.url = TextUtils.isEmpty(d.downloadUrl) ? d.url : d.downloadUrl;
            e.title = d.title;
            e.audioUrl = d.audioUrl;
            e.webUrl = d.webUrl;
            e.thumbnailUrl = d.thumbnailUrl;
            e.duration = SizeFormatter.parseTime(d.time);
            e.totalSize = d.size;
            e.isM3u8 = d.isM3u8;
            e.requestHeader = d.requestHeader;
            e.referer = d.pageUrl;
            // The string form of the referer list is preferred whenever it is non-null, even if it
            // is empty.
            e.refererList = d.refererListStr != null ? d.refererListStr : d.refererList;
            e.width = d.width;
            e.height = d.height;
            // The index given to the constructor is stored as the entry's quality.
            e.quality = index;
            e.laterAlbumId = downloadId;
            e.laterAlbumName = referrer;
            list.add(e);

            DownloadTaskController util = DownloadTaskController.getInstance(v.getContext());
            // The list always holds exactly one entry. The runnable runs on the controller's
            // executor, not on the thread that called run().
            util.executor.execute(new DownloadTaskRunnable(6, util, list));
        }
        if (view.getContext() != null) {
            VideoDownloadSelectPresenter.LOG.debug("daily download count ++");
        }

        // Posted unconditionally, so the UI action runs even when no download was queued.
        AppContext.post(new UiActionTask(9, p, d));
    }
}
