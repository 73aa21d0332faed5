/*
 * Permanently removes a list of recycle-bin items. For each item it deletes the file, drops the
 * item from the presenter's current album and from storage, and queues its path for MediaScanner.
 * It then schedules a RecycleBinNotifyRunnable on the presenter's main handler so the result
 * appears no sooner than one second after startTime. The count shown comes from the size of the
 * passed list, and deletedSize and resultText are passed through unchanged.
 */
package app.fenbevex.task;

import android.content.Context;
import android.os.Handler;


import app.device.MediaScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.completed.model.CleanItem;

import ora.lib.fenbevex.ui.presenter.FenbeVexRecycleBinPresenter;

public final class RecycleBinDeleteRunnable implements Runnable {

    public final FenbeVexRecycleBinPresenter presenter;
    public final List items;
    public final Context context;
    public final long deletedSize;
    public final String resultText;
    public final long startTime;

    public RecycleBinDeleteRunnable(FenbeVexRecycleBinPresenter recycleBinPresenter,
                                    List list, Context context, long deletedSize, String resultText,
                                    long startTime) {
        this.presenter = recycleBinPresenter;
        this.items = list;
        this.context = context;
        this.deletedSize = deletedSize;
        this.resultText = resultText;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        long deletedSize = this.deletedSize;
        String resultText = this.resultText;
        FenbeVexRecycleBinPresenter recycleBinPresenter = this.presenter;
        recycleBinPresenter.getClass();
        ArrayList arrayList = new ArrayList();
        List items = this.items;
        Iterator iterator = items.iterator();
        // i counts every item visited, including ones whose file could not be deleted, so batches
        // are sized by items seen.
        int i = 0;
        Context context;
        while (true) {
            boolean hasNext = iterator.hasNext();
            context = this.context;
            if (!hasNext) {
                break;
            }
            CleanItem next = (CleanItem) iterator.next();
            i++;
            // Every path is queued for scanning, whether or not its deletion succeeded.
            arrayList.add(next.path);
            File file = new File(next.path);
            // An undeletable file keeps its row and its place in the bin.
            if (!file.exists() || file.delete()) {
                recycleBinPresenter.currentAlbum.items.remove(next);
                recycleBinPresenter.albumManager.dao.delete(next.id);
            }
            // Notify the media store in batches of 100 paths
            if (i % 100 == 0) {
                MediaScanner.scanFilesAndWaitList(context, arrayList);
                arrayList.clear();
            }
        }
        // Flushes the remainder: 250 items scan as 100, 100, then 50; with exactly 200 items, or
        // none, this call gets an empty list.
        MediaScanner.scanFilesAndWaitList(context, arrayList);
        RecycleBinNotifyRunnable recycleBinNotifyRunnable =
                new RecycleBinNotifyRunnable(recycleBinPresenter, deletedSize, items, resultText);
        long elapsed = System.currentTimeMillis() - this.startTime;
        Handler handler = recycleBinPresenter.mainHandler;
        // Keep the progress visible for at least one second
        if (elapsed <= 1000) {
            handler.postDelayed(recycleBinNotifyRunnable, 1000 - elapsed);
        } else {
            handler.post(recycleBinNotifyRunnable);
        }
    }
}
