package nc;

import android.text.TextUtils;
import android.util.Pair;

import app.core3.AppContext;
import config.ConnectivityChecker;
import app.download.DownloadListener2;
import app.download.M3u8Downloader;
import app.download2.DownloadInfo;
import app.gallery.ImageModel;

import app.base.presenter.BasePresenter;
import network.NetworkUtils;

import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;

import app.veldetor.ItemSelectionView;
import app.videotask.VideoTaskItem;

/** Shared runnable; {@link #a} picks what {@link #run} does with {@link #b} and {@link #c}. */
public final class d2_2 implements Runnable {
    /**
     * Kind 1 has its own branch. Any other value falls to the photo-compress branch, so
     * b and c must have the types that branch casts to.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public d2_2(int kind, Object first, Object second) {
        a = kind;
        this.b = first;
        c = second;
    }

    @Override
    public final void run() {
        switch (a) {
            // Kinds 0, 2, 3 and 4 (an SDK listener, Vungle's tpat sender, a BidMachine ad error,
            // media3's audio renderer events) are ad SDK internals that no app code posts; they are gone.
            case 1:
                {
                    DownloadListener2 listener = (DownloadListener2) b;
                    VideoTaskItem item = (VideoTaskItem) c;
                    M3u8Downloader downloader = listener.downloader;
                    // Does nothing without a database or when the task key (the subtitle) is null or empty.
                    if (downloader.database != null && !TextUtils.isEmpty(item.subtitle)) {
                        // A key that is not a decimal number throws NumberFormatException here.
                        Long key = Long.valueOf(item.subtitle);
                        DownloadInfo task = downloader.tasks.get(key);
                        // An id with no registered task is ignored silently.
                        if (task != null) {
                            if (ConnectivityChecker.isWifiOnly(AppContext.context)) {
                                boolean wifiEnabled = NetworkUtils.isWifiEnabled(AppContext.context);
                                boolean connectedToWifi = NetworkUtils.isConnectedToWifi(AppContext.context);
                                // In Wi-Fi-only mode, Wi-Fi must be both enabled and connected.
                                // Otherwise status 9 is written and the download is not started.
                                if (!wifiEnabled || !connectedToWifi) {
                                    M3u8Downloader.logger.debug("onStartDownload. WifiEnabled is " + wifiEnabled
                                            + ", isConnectedToWifi is " + connectedToWifi);
                                    downloader.database.updateState(9, task.id);
                                    return;
                                }
                            }
                            // Reached when not in Wi-Fi-only mode, or when the Wi-Fi checks pass.
                            downloader.database.onStreamStarted(item);
                        }
                    }
                    return;
                }
            default:
                {
                    BasePresenter presenter = (PhotoCompressPreviewPresenter) b;
                    ImageModel image = (ImageModel) c;
                    ItemSelectionView view = (ItemSelectionView) presenter.view;
                    // A detached view (null) drops the selection.
                    if (view != null) {
                        view.onItemSelected(image);
                    }
                    return;
                }
        }
    }
}
