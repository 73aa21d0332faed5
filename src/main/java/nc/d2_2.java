package nc;

import android.text.TextUtils;
import android.util.Pair;

import com.vungle.ads.internal.network.TpatSender;

import app.core3.AppContext;
import config.ConnectivityChecker;
import app.download.DownloadListener2;
import app.download.M3u8Downloader;
import app.download2.DownloadInfo;
import app.gallery.ImageModel;

import io.bidmachine.BidMachineAd;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.utils.BMError;

import app.base.presenter.BasePresenter;
import network.NetworkUtils;

import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;

import app.veldetor.ItemSelectionView;
import app.videotask.VideoTaskItem;

/** Shared runnable; {@link #a} picks what {@link #run} does with {@link #b} and {@link #c}. */
public final class d2_2 implements Runnable {
    /**
     * Kinds 0 to 4 have their own branches. Any other value falls to the photo-compress branch, so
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
            case 0:
                {
                    i2_2.a_2 listener = (i2_2.a_2) b;
                    Pair pair = (Pair) c;
                    listener.this$0.h.C((Integer) pair.first, (qd.x_2.b_2) pair.second);
                    return;
                }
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
                                    downloader.database.updateStatus(9, task.id);
                                    return;
                                }
                            }
                            // Reached when not in Wi-Fi-only mode, or when the Wi-Fi checks pass.
                            downloader.database.startDownload(task.id);
                        }
                    }
                    return;
                }
            case 2:
                TpatSender.b((TpatSender) b, (String) c);
                return;
            case 3:
                BidMachineAd.d.b((BidMachineAd.d) b, (BMError) c);
                return;
            case 4:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) b,
                        (Exception) c);
                return;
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
