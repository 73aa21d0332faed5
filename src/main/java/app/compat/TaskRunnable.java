/*
 * Runs one of several deferred jobs, chosen by taskType, and casts the payload given at
 * construction to the type each branch needs. Branches deliver final antivirus results to the
 * presenter's view, trigger a notification reminder, post work to an activity's UI thread, or show
 * an interstitial with callbacks that wrap the Wi-Fi security activity. The directory branch is a
 * worker loop. It drains MireRiaTask's queue, sums the sizes of part of each directory inline,
 * fans the rest out as chunk tasks to that task's group, and publishes a ResultInfo once the group
 * has no pending tasks left.
 */
package app.compat;

import android.content.Context;
import android.util.Log;

import browser.web.file.ora.R;

import com.ironsource.dl_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import antiviruscontract.ScanView;
import app.device.AndroidUtils;
import app.document.DocumentNode;
import junk.ChunkTask;
import junk.MireRiaTask;
import junk.RangeChunkTask;
import app.telsara.listener.DisableTelsaRaRunnable;
import app.ads.DelegatingCallbacks;
import notification.NotificationReminder;
import reminder.ReminderTask;
import result.ResultInfo;
import antivirus.VirusScanner;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch: every value without its own case, including 0 and 2, goes to the default
     * branch, which expects a WifiSecurityMainActivity.
     */
    public final int taskType;
    public final Object payload;

    public TaskRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // Kind 0 hid an appcompat tooltip (TooltipCompatHandler, package-private in appcompat);
            // nothing in the app builds this class for it, so it is gone.
            case 1:
                dl_2.i((dl_2) this.payload);
                return;
            // Case 2 (a range finished in a multi-segment download) is the embedded video downloader's own and no app code posts it.
            case 3:
                VirusScanner.ScanCallback scanCallback = ((VirusScanner) this.payload).callback;
                if (scanCallback != null) {
                    AntivirusMainPresenter.RealtimeScanCallback realtimeScanCallback =
                            (AntivirusMainPresenter.RealtimeScanCallback) scanCallback;
                    AntivirusMainPresenter antivirusMainPresenter = realtimeScanCallback.presenter;
                    ScanView scanView = antivirusMainPresenter.view;
                    if (scanView != null) {
                        // Delivers the scanner's final result holder to the view; when the view is
                        // null, the result is dropped.
                        scanView.onScanFinished(((VirusScanner) this.payload).resultHolder);
                    }
                }
                return;
            case 4:
                Context context = (Context) this.payload;
                NotificationReminder reminder = NotificationReminder.getInstance(context);
                // The reminder task is built from the singleton's own context rather than the
                // passed one, with its flag set to true.
                NotificationReminder.runIfEligible(new ReminderTask(reminder.context, true));
                return;
            case 5:
                MireRiaTask mireRiaTask = (MireRiaTask) this.payload;
                MireRiaTask.DirectoryTask directoryTask;
                // Keeps taking queued directory tasks until the stop signal is absent or true, or
                // no scan group is active; an empty poll yields null, and the loop simply polls
                // again.
                for (directoryTask = mireRiaTask.taskQueue.poll(); mireRiaTask.stopSignal != null
                        && !mireRiaTask.stopSignal.get().booleanValue()
                        && !mireRiaTask.activeGroups.isEmpty(); directoryTask = mireRiaTask.taskQueue.poll()) {
                    if (directoryTask != null) {
                        LinkedList pendingNodes = new LinkedList(directoryTask.childrenSupplier.get());
                        long scannedSize = 0;
                        int visited = 0;
                        // At most ten nodes are walked inline in breadth-first order: each one
                        // adds its length, and a directory appends its children to the end of the
                        // queue.
                        while (visited < 10 && !pendingNodes.isEmpty()) {
                            DocumentNode node = (DocumentNode) pendingNodes.removeFirst();
                            scannedSize += node.length();
                            if (node.isDirectory()) {
                                pendingNodes.addAll(Arrays.asList(node.listFiles()));
                            }
                            visited++;
                        }
                        if (!pendingNodes.isEmpty()) {
                            int nodeCount = pendingNodes.size();
                            // Leftover nodes are split into blocks of ten by index. With 25 left,
                            // chunks 0 and 1 become ChunkTask, and chunk 2 becomes RangeChunkTask
                            // with end bound 25 because 30 > 25. With exactly 20 left, no
                            // RangeChunkTask is made.
                            for (int chunk = 0; chunk * 10 < nodeCount; chunk++) {
                                int nextChunk = chunk + 1;
                                if (nextChunk * 10 > nodeCount) {
                                    directoryTask.group.submit(new RangeChunkTask(pendingNodes, chunk, nodeCount));
                                } else {
                                    directoryTask.group.submit(new ChunkTask(pendingNodes, chunk));
                                }
                            }
                        }
                        // Chunks are submitted before this task leaves pendingTasks. The removal,
                        // size update and completion check all happen under the group lock, so
                        // only the call that empties pendingTasks publishes a result.
                        MireRiaTask.ScanGroup scanGroup = directoryTask.group;
                        synchronized (scanGroup) {
                            scanGroup.pendingTasks.remove(directoryTask);
                            scanGroup.totalSize += scannedSize;
                            if (scanGroup.pendingTasks.isEmpty()) {
                                ResultInfo resultInfo = new ResultInfo(scanGroup.packageName);
                                resultInfo.expanded = false;
                                resultInfo.totalSize.set(scanGroup.totalSize);
                                resultInfo.title = AndroidUtils.getAppLabel(scanGroup.owner.context, scanGroup.packageName);
                                // Falls back to the package name when no app label is found.
                                if (resultInfo.title == null) {
                                    resultInfo.title = scanGroup.packageName;
                                }
                                resultInfo.checkable = true;
                                resultInfo.summary = scanGroup.owner.context.getString(R.string.comment_suggest_to_remove);
                                resultInfo.items = new ArrayList<>();
                                resultInfo.items.add(scanGroup.item);
                                scanGroup.owner.publishResult(resultInfo);
                            }
                        }
                    }
                }
                return;
            case 6:
                TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) this.payload;
                // Runs DisableTelsaRaRunnable on the activity's UI thread; break ends the switch
                // just as return does in the other cases.
                telsaRaMainActivity.runOnUiThread(new DisableTelsaRaRunnable());
                break;
            default:
                WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) this.payload;
                wifiSecurityMainActivity.getClass();
                // Passes a DelegatingCallbacks that wraps the activity to showInterstitialThen.
                wifiSecurityMainActivity.showInterstitialThen(new DelegatingCallbacks(wifiSecurityMainActivity));
                return;
        }
    }
}
