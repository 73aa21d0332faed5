/*
 * Runs one of several unrelated handlers, chosen by the type code, with two payload objects that
 * each case casts to the types it expects. Case 3 shows a loaded bitmap in an update dialog, and
 * case 4 reconciles M3U8 download sizes and writes the progress to the database. Case 5 loads
 * media into a Cast remote client with autoplay, case 9 diff-updates a shortcut edit list, and
 * case 10 hands scan results to a view. Any other code inserts a deleted-photo row. A wrong type
 * pairing throws ClassCastException.
 */
package app.media3;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsets;

import androidx.recyclerview.widget.DiffUtil;

import app.download.M3u8Downloader;
import app.download.DownloadListener2;
import app.download2.DownloadInfo;
import app.core3.AppContext;
import app.core3.Logger2;
import app.videotask.VideoTaskItem;
import app.cast2.CastImageController;
import app.cast2.ImageStatusCallback;
import app.ui6.ImageLoadCallback;
import app.ui6.DetachSafeTask;
import app.ui6.UpdateDialogFragment;
import app.base.presenter.BasePresenter;
import app.mvp.ScanView2;
import network.NetworkUtils;
import config.ConnectivityChecker;
import app.completed.model.CleanItem;
import dao.BaseDao;
import home.news.WebEditAdapter;
import shortcut.ShortcutStore;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import java.io.File;
import java.util.List;

import ora.browser.webbrowser.ui.activity.WebMarketActivity;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;
import ora.lib.fenbevex.ui.presenter.FenbeVexOperationPresenter;

public final class EventTask implements Runnable {

  public final int type;
  public final Object first, second;

  public EventTask(int type, Object one, Object two) {
    this.type = type;
    this.first = one;
    this.second = two;
  }

  @Override
  public final void run() {
    switch (this.type) {
      // Types 0, 1, 2, 6, 7 and 8 were library internals (the player's media source list,
      // Firebase Performance, InMobi, Unity Ads, Vungle, the ad SDK's video renderer) that no app
      // code posts: they are left out.
      case 3: {
        ImageLoadCallback callback = (ImageLoadCallback) this.first;
        Bitmap bitmap = (Bitmap) this.second;
        UpdateDialogFragment fragment = ((DetachSafeTask) callback).fragment;
        // The view is updated only while the fragment is still attached, so a late image load
        // leaves a detached fragment alone.
        if (!fragment.isDetached()) {
          fragment.indicatorImage.setImageBitmap(bitmap);
          fragment.indicatorImage.setVisibility(View.VISIBLE);
        }
        return;
      }
      case 4: {
        DownloadListener2 listener = (DownloadListener2) this.first;
        VideoTaskItem item = (VideoTaskItem) this.second;
        M3u8Downloader downloader = listener.downloader;
        // The download task id is carried in the subtitle; a non-numeric subtitle makes
        // Long.valueOf throw NumberFormatException.
        if (downloader.database != null && !TextUtils.isEmpty(item.subtitle)) {
          Long taskKey = Long.valueOf(item.subtitle);
          if (item.downloadSize > 0L && item.percent > 0.0F) {
            // Estimate the total size from the downloaded size and the percentage.
            long estimatedTotal = (long) (item.downloadSize * 100L / item.percent);
            long currentTotal = item.downloadedSize;
            if (currentTotal != estimatedTotal) {
              if (currentTotal != 0L && estimatedTotal != 0L) {
                long difference = estimatedTotal - currentTotal;
                // The total is replaced only if the estimate is off by more than 5 MiB or by at
                // least 5 percent. With a current total of 5,000,000, an estimate of 5,200,000 is
                // 4 percent off and kept out, while 5,300,000 is 6 percent off and replaces it.
                if (Math.abs(difference) > 5242880L || Math.abs(difference) * 100L / currentTotal >= 5L) {
                  item.downloadedSize = estimatedTotal;
                }
              } else {
                // When either value is zero, the estimate is taken directly, which also avoids
                // dividing by a zero current total above.
                item.downloadedSize = estimatedTotal;
              }
            }
          }

          long downloaded = item.downloadSize;
          // The total is never left smaller than what is already downloaded.
          if (downloaded > item.downloadedSize) {
            item.downloadedSize = downloaded;
          }

          Logger2 logger = M3u8Downloader.logger;
          StringBuilder message = new StringBuilder();
          message.append("downloaded :");
          message.append(item.downloadSize);
          message.append("  totalSize : ");
          message.append(item.downloadedSize);
          logger.debug(message.toString());
          DownloadInfo task = downloader.tasks.get(taskKey);
          if (task != null) {
            // If Wi-Fi is required but unavailable, the task is set to state 9 and no progress is
            // written.
            if (ConnectivityChecker.isWifiRequired(AppContext.context)) {
              boolean wifiEnabled = NetworkUtils.isWifiEnabled(AppContext.context);
              boolean connectedToWifi = NetworkUtils.isConnectedToWifi(AppContext.context);
              if (!wifiEnabled || !connectedToWifi) {
                logger.debug("onStartDownload. WifiEnabled is " + wifiEnabled + ", isConnectedToWifi is " + connectedToWifi);
                downloader.database.updateState(9, task.id);
                return;
              }
            }

            long totalSize;
            long downloadedSize;
            if (!TextUtils.isEmpty(task.secondPartUrl)) {
              if (task.firstPartFinished) {
                // Once the first part is done, its file length is added to both sizes so they
                // cover the whole download.
                long firstPartLength = (new File(task.firstPartPath)).length();
                totalSize = item.downloadedSize + firstPartLength;
                downloadedSize = item.downloadSize + firstPartLength;
              } else {
                downloadedSize = item.downloadSize;
                // The current part counts as 90 percent of the total, so 9,000,000 bytes becomes
                // 10,000,000.
                totalSize = item.downloadedSize * 10L / 9L;
              }
            } else {
              totalSize = item.downloadedSize;
              downloadedSize = item.downloadSize;
            }

            // With a second part, the first part covers 90 % of the progress and the second 10 %.
            long progress;
            if (!TextUtils.isEmpty(task.secondPartUrl)) {
              if (task.firstPartFinished) {
                // For example, 50 percent of the second part gives 95, while 50 percent of the
                // first part gives 45.
                progress = (long) ((double) item.percent * 0.1D + 90.0D);
              } else {
                progress = (long) ((double) item.percent * 0.9D);
              }
            } else {
              progress = (long) item.percent;
            }

            downloader.database.updateProgress(task.id, totalSize, downloadedSize, (long) item.speed, progress);
          }
        }

        return;
      }
      case 5: {
        CastImageController controller = (CastImageController) this.first;
        MediaInfo mediaInfo = (MediaInfo) this.second;
        RemoteMediaClient remoteMediaClient = controller.remoteMediaClient;
        // Without a connected remote client, the media is silently not loaded.
        if (remoteMediaClient != null) {
          PendingResult<RemoteMediaClient.MediaChannelResult> pendingResult =
              remoteMediaClient.load(
                  (new MediaLoadRequestData.Builder()).setMediaInfo(mediaInfo).setAutoplay(true).build());
          ImageStatusCallback statusCallback = new ImageStatusCallback();
          pendingResult.setResultCallback(statusCallback);
        }

        return;
      }
      case 9: {
        WebMarketActivity activity = (WebMarketActivity) this.first;
        List list = (List) this.second;
        WebEditAdapter adapter = activity.adapter;
        // The pinned sections are refreshed before the diff, so rebound items see the current
        // pins.
        adapter.pinnedItems = ShortcutStore.getInstance(activity).sectionOffsets;
        DiffUtil.DiffResult diffResult =
            DiffUtil.calculateDiff(new WebEditAdapter.EditDiffCallback(adapter.items, list));
        adapter.items = list;
        diffResult.dispatchUpdatesTo(adapter);
        return;
      }
      case 10: {
        BasePresenter presenter = (VideoDownloadSelectPresenter) this.first;
        List list = (List) this.second;
        ScanView2 view = (ScanView2) presenter.view;
        // A null view means the presenter has no attached view, and the results are dropped.
        if (view != null) {
          view.showResults(list);
        }

        return;
      }
      default: {
        FenbeVexOperationPresenter presenter = (FenbeVexOperationPresenter) this.first;
        CleanItem item = (CleanItem) this.second;
        BaseDao dao = presenter.albumManager.dao;
        ContentValues values = new ContentValues();
        values.put("source_path", item.path);
        values.put("source_id", Long.valueOf(item.id));
        values.put("size", Long.valueOf(item.size));
        // Each row is stored with the deleted flag set to 1.
        values.put("deleted", Integer.valueOf(1));
        dao.dbHelper.getWritableDatabase().insert("completed_photo", null, values);
        return;
      }
    }
  }
}
