/*
 * Runs one of several unrelated actions chosen by an integer code, casting the two stored Object
 * arguments to the types that code's branch expects. Callers build it with an action number, a
 * target and a payload, then post it to a handler or start it on a thread; AdLoadTimer, for one,
 * posts action 0 to the main looper. Each branch depends on its arguments having the matching
 * types, otherwise run throws ClassCastException. Actions 9 and 10 do file and database work and
 * then post follow-up runnables to the main thread, while the rest update views, ads or the cast
 * session directly.
 */
package ads.admob;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Toast;

import admodel.AdInfo;
import admodel.AdType;
import com.velvotra.core.AdsManager;
import app.ads5.AdInitializedCallback;
import app.browser.core.BrowserCacheManager;
import app.browser.core.BrowsingHistoryController;
import app.browser.core.KeyValueCache;
import app.browser.core.SearchHistoryController;
import app.browser.core.TabController;
import app.cast2.GoogleCastController;
import app.cast2.MediaChannelResultCallback;
import app.device.MediaScanner;
import app.dialog.ConfigFragment;
import app.interstitial.BatteryInfoProvider;
import app.mvp.ScanView2;
import app.screenshot.ScreenshotCleaner;
import app.screenshot.callback.ScreenshotMainUpdateTask;
import screenshot.model.ScreenshotImage;
import app.util.CleanTimeStore;
import app.util.RecycleBinDirs;
import com.velvotra.core.AdsProvider;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;

import runnables.IndexedRunnable;
import model.OperationResult;
import contract.FileViewView;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import ora.browser.filebrowser.ui.presenter.FileViewPresenter;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

// 代理重复的runnable接口
public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run; any value other than 0, 4 and 6 to 10 takes the default
     * branch.
     */
    public final int action;
    /**
     * Usually the object acted on (timer, presenter or activity); its required type depends on
     * action.
     */
    public final Object arg1;
    /**
     * Payload for the action; like arg1 it is cast only when run executes, so a wrong type shows
     * up there and not at construction.
     */
    public final Object arg2;

    public ActionRunnable(int action, Object target, Object err) {
        this.action = action;
        this.arg1 = target;
        this.arg2 = err;
    }

    @Override
    public final void run() {
     switch ( action ){
         case 0:
             AdLoadTimer adLoadTimer = (AdLoadTimer) arg1;
             // Declared as the marker type but cast to AdInitializedCallback below, so the object
             // passed must implement both.
             AdsProvider.AdsProviderMarker listener = (AdsProvider.AdsProviderMarker) arg2;
             // The flag is set before muting and notifying, so the provider counts as initialized
             // by the time the callback runs. Mute is applied here because setTestModeEnabled only
             // calls setAppMuted once initialized is true; a value set earlier would otherwise
             // never reach the SDK.
             adLoadTimer.provider.initialized =  true;
             if(adLoadTimer.provider.appMuted){
                 MobileAds.setAppMuted(true);
             }
             ((AdInitializedCallback) listener).onInitialized();
             break;
         // Cases 1 (metrics queue) and 2 (InMobi callback) were SDK internals that no app code creates.
         // Case 3 (a range failed in a multi-segment download) is the embedded video downloader's own and no app code posts it.
         case 4:
             GoogleCastController manager = (GoogleCastController) arg1;
             MediaInfo media = (MediaInfo) arg2;
             // With no remote media client the media is dropped silently, with no retry and no
             // error to the caller.
             if (manager.remoteMediaClient != null) {
                 // Autoplay is set to true, so playback starts as soon as the load succeeds; the
                 // load result goes to a MediaChannelResultCallback.
                 manager.remoteMediaClient
                         .load(new MediaLoadRequestData.Builder().setMediaInfo(media).setAutoplay(Boolean.TRUE).build())
                         .setResultCallback(new MediaChannelResultCallback());
             }
             break;
         // Case 5 (media3 video sink listener) was an SDK internal that no app code creates.
         case 6:
             FileViewPresenter filePresenter  = (FileViewPresenter) arg1;
             OperationResult operationResult1 = (OperationResult) arg2;

             FileViewView fileView = (FileViewView) filePresenter.view;
             // A detached view (null) drops the result, and return leaves run at once.
             if (fileView == null) {
                 return;
             }
             // CallbackRunnable action 5 takes the same argument types but calls
             // updateOperationResult instead, so the two runnables differ only in which view
             // method they reach.
             fileView.showOperationResult(operationResult1);
             break;
         case 7:
             // arg1 is the ad event listener that asked for the toast; the toast shows on the
             // application context.
             AdInfo adInfo = (AdInfo) arg2;
             // Ad types map to I, R, B, N, O and RI, anything else to UN; a currency of USD in any
             // case becomes "$" and sits directly before the revenue with three decimals. Example:
             // Native, network "admob", unit "u1", USD, 0.01234 gives "[N] admob, u1, $0.012".
             // Locale.US keeps the dot as decimal separator, and duration 0 is Toast.LENGTH_SHORT.
             Toast.makeText(AdsManager.getInstance().application, String.format(Locale.US,"[%s] %s, %s, %s%.3f",
                     new Object[]{adInfo.adType == AdType.Interstitial ? "I" : adInfo.adType == AdType.Rewarded ? "R" : adInfo.adType == AdType.Banner ? "B" : adInfo.adType == AdType.Native ? "N" : adInfo.adType == AdType.AppOpen ? "O" : adInfo.adType == AdType.RewardedInterstitial ? "RI" : "UN", adInfo.networkName, adInfo.adUnitId, "USD".equalsIgnoreCase(adInfo.currency) ? "$" : adInfo.currency, adInfo.revenue}), 0).show();
             break;
         case 8:
             DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) arg1;
             BatteryInfoProvider.BatteryInfo batteryInfo = (BatteryInfoProvider.BatteryInfo) arg2;
             // Rows 1 to 8 of the battery card are filled in a fixed order; the capacities get a "
             // mAh" suffix and the text fields go in as they are.
             deviceStatusActivity.batteryCard.updateItemValue(1, batteryInfo.health);
             deviceStatusActivity.batteryCard.updateItemValue(2, batteryInfo.totalCapacity + " mAh");
             deviceStatusActivity.batteryCard.updateItemValue(3, batteryInfo.currentCapacity + " mAh");
             // Voltage is divided by 1000 and printed with one decimal, e.g. 4123 gives "4.1 V".
             deviceStatusActivity.batteryCard.updateItemValue(4, String.format(Locale.US, "%.1f V", new Object[]{Double.valueOf(batteryInfo.voltage / 1000.0)}));
             // Unit setting 1 prints the integer temperature with ℃; any other value converts with
             // F = C × 1.8 + 32 as a float, e.g. 30 gives "86.0 ℉".
             String valueOf = CleanTimeStore.getTemperatureUnit(deviceStatusActivity) == 1 ? String.format(Locale.US, "%s %s", new Object[]{Integer.valueOf(batteryInfo.temperature), "℃"}) : String.format(Locale.US, "%s %s", new Object[]{Float.valueOf((float) (((float) batteryInfo.temperature) * 1.8 + 32.0)), "℉"});
             deviceStatusActivity.batteryCard.updateItemValue(5, valueOf);
             deviceStatusActivity.batteryCard.updateItemValue(6, batteryInfo.technology);
             deviceStatusActivity.batteryCard.updateItemValue(7, batteryInfo.plugType);
             deviceStatusActivity.batteryCard.updateItemValue(8, batteryInfo.status);
             break;
         case 9:
             // Moves every listed screenshot into the recycle bin folder under a new name, records
             // it in the screenshot_recycle_bin table, reports progress per file, then rescans the
             // paths and adds the moved size to the cleaned total.
             ScreenshotMainPresenter presenter = (ScreenshotMainPresenter) arg1;
             List<ScreenshotImage> screenshotImages = (List<ScreenshotImage>) arg2;


             ScreenshotCleaner screenshotManager = presenter.screenshotManager;
             // Total fixed before the loop so every progress post reports against the same count.
             final int totalToClean = screenshotImages.size();
             int currentCleaned = 0;

             // Paths are handed to the media scanner in groups of at most 100.
             final int MEDIA_SCANNER_BATCH_SIZE = 100;
             final List<String> pathsToScan = new ArrayList<>(MEDIA_SCANNER_BATCH_SIZE);
             long totalCleanedSize = 0L;
             final ScreenshotCleaner mManager = screenshotManager;
             for (ScreenshotImage screenshotImage : screenshotImages) {
                 File screenshotFile = new File(screenshotImage.path);
                 // A missing file is logged but still posts progress, is still queued for scanning
                 // and still advances currentCleaned.
                 if (!screenshotFile.exists()) {
                     ScreenshotCleaner.logger.error("File does not exist, path: " + screenshotFile.getAbsolutePath(), null);
                     // currentCleaned is the zero-based index of this file at the time of posting,
                     // since it is incremented only at the end of the iteration.
                     presenter.mainHandler.post(new IndexedRunnable(presenter, totalToClean, currentCleaned, 1));
                 } else {
                     // A random UUID as the bin file name keeps screenshots with the same original
                     // name from overwriting each other in the bin.
                     String newName = UUID.randomUUID().toString();
                     File recycleBinDir = RecycleBinDirs.getRecycleBinDir(mManager.context);
                     // When the bin folder does not exist the file stays where it is, with no log
                     // line, and only progress is posted.
                     if (recycleBinDir.exists()) {
                         File dest = new File(recycleBinDir, newName);
                         // File.renameTo returns false rather than throwing when the move is
                         // refused, for example across file systems.
                         final boolean res = screenshotFile.renameTo(dest);
                         if (res) {
                             // deleted_time is wall-clock epoch milliseconds; the other columns
                             // copy the screenshot model, so size is the recorded size, not
                             // re-read from disk.
                             long deleteTime = System.currentTimeMillis();
                             long dataTaken = screenshotImage.getDateTaken();
                             ContentValues values = new ContentValues();
                             values.put("source_path", screenshotImage.path);
                             values.put("uuid", newName);
                             values.put("deleted_time", Long.valueOf(deleteTime));
                             values.put("width", Integer.valueOf(screenshotImage.width));
                             values.put("height", Integer.valueOf(screenshotImage.height));
                             long imageSize = screenshotImage.size;
                             values.put("size", Long.valueOf(imageSize));
                             values.put("date_taken", Long.valueOf(dataTaken));
                             // insert returns the new row id or -1; a failure is only logged, and
                             // the already moved file stays in the bin.
                             if (mManager.cleanDao.dbHelper.getWritableDatabase().insert("screenshot_recycle_bin", null, values) <= 0L) {
                                 ScreenshotCleaner.logger.error("Fail to insert to db, path: " + screenshotFile.getAbsolutePath(), null);
                             }

                             presenter.mainHandler.post(new IndexedRunnable(presenter, totalToClean, currentCleaned, 1));
                             // Only successfully moved files add to the cleaned size.
                             totalCleanedSize += imageSize;
                         } else {
                             ScreenshotCleaner.logger.error("Fail to rename, path: " + screenshotFile.getAbsolutePath() + " -> " + dest.getAbsolutePath(), null);
                             presenter.mainHandler.post(new IndexedRunnable(presenter, totalToClean, currentCleaned, 1));
                         }
                     } else {
                         presenter.mainHandler.post(new IndexedRunnable(presenter, totalToClean, currentCleaned, 1));
                     }
                 }

                 // Every path is queued, whether or not the move succeeded, so the media store is
                 // refreshed for all of them.
                 pathsToScan.add(screenshotFile.getAbsolutePath());
                 // Example: 250 screenshots give scans of 100 and 100 inside the loop, and the
                 // final 50 after it.
                 if (pathsToScan.size() >= MEDIA_SCANNER_BATCH_SIZE) {
                     MediaScanner.scanFiles(mManager.context, null, pathsToScan.toArray(new String[0]));
                     pathsToScan.clear();
                 }
                 currentCleaned++;
             }


            // Flushes the last partial batch; skipped when the count was an exact multiple of 100
            // or the list was empty.
            if (!pathsToScan.isEmpty()) {
                 MediaScanner.scanFiles(mManager.context, null, pathsToScan.toArray(new String[0]));
                 pathsToScan.clear();
                 ScreenshotCleaner.logger.debug("MediaStoreHelper scan");
             }

            // Adds only the bytes of moved files to the stored cleaned total.
            CleanTimeStore.addCleanedSize(totalCleanedSize, mManager.context);

            // The final update carries currentCleaned, which by now equals the list size, counting
            // failures as well.
            presenter.mainHandler.post(new ScreenshotMainUpdateTask(presenter , currentCleaned));

         break;

         case 10:
             WebBrowserSettingsActivity  settingsActivity  = (WebBrowserSettingsActivity) arg1;
             WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment  configFragment  = (WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment) arg2;


                 WebBrowserSettingsActivity activity = settingsActivity;
                 // Deletes every row of browser_history, then closes all tabs, clears search
                 // history, the browser cache and WebView client certificate preferences, with no
                 // callback for the last.
                 BrowsingHistoryController.getInstance(activity).historyDao.dbHelper.getWritableDatabase().delete("browser_history", null, null);
                 TabController.getInstance(activity).closeAllTabs(false);
                 SearchHistoryController.getInstance(activity).clearSearchHistory();
                 BrowserCacheManager.getInstance().clear();
                 WebView.clearClientCertPreferences(null);
                 final WebBrowserSettingsActivity.ClearBrowsingDataDialogFragment configFragment1 = configFragment;
                 // Dismissal is posted to the main looper as CallbackRunnable action 7, which also
                 // records the "browser_clear_history" user action.
                 new Handler(Looper.getMainLooper()).post(new CallbackRunnable(7, activity, configFragment1));
                 break;
         default:
             // Default branch: every unlisted action number expects a video download presenter and
             // a cache token here.
             VideoDownloadSelectPresenter presenter2  = (VideoDownloadSelectPresenter) arg1;
             KeyValueCache.Token resourceTokenInfoReference = (KeyValueCache.Token) arg2;


             VideoDownloadSelectPresenter videoPresenter  = presenter2;
             ScanView2 scanView = videoPresenter.view;
             // Videos show only when the view is attached and a token was given; the view receives
             // all entries in KeyValueCache, not only those tied to the token.
             if (scanView != null && resourceTokenInfoReference != null) {
                 scanView.showVideos(KeyValueCache.getInstance().entries);
             }
             break;
     }
    }
}
