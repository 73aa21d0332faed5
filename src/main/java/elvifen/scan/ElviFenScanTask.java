/*
 * Finds large files in the background. It maps a size choice and a time-range choice to byte and
 * millisecond limits, then pulls results from BigFileScanner batch by batch into a list through a
 * BigFileCollector. The listener is told when the scan starts, in onPreExecute, and receives the
 * list when it ends, in onPostExecute.
 */
package elvifen.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import app.core3.Logger2;

import app.ui.list.DownloadItem;

import app.util.ScanBatchResult;

import filescan.BigFileFilters;
import filescan.BigFileScanner;

import app.task.BaseAsyncTask;

public final class ElviFenScanTask extends BaseAsyncTask<Void, Void, List<DownloadItem>> {
    public static final Logger2 logger = Logger2.create(ElviFenScanTask.class);
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    /**
     * This field holds the shared scanner, but scanning below goes through the static scanBatch.
     */
    public final BigFileScanner cache;
    public final int minSizeType;
    public final int timeRangeType;
    public ScanListener listener;
    public ElviFenScanTask(Context context, int sizeType, int timeRangeType) {
        this.context = context.getApplicationContext();
        // The shared scanner is created once with double-checked locking, and later tasks reuse
        // it.
        if (BigFileScanner.instance == null) {
            synchronized (BigFileScanner.class) {
                if (BigFileScanner.instance == null) {
                    BigFileScanner.instance = new BigFileScanner();
                }
            }
        }
        this.cache = BigFileScanner.instance;
        this.minSizeType = sizeType;
        this.timeRangeType = timeRangeType;
    }
    @Override
    public final void onPostExecute(List<DownloadItem> result) {
        // The listener is read once into a local so that the null check and the call use the same
        // reference.
        ScanListener listener = this.listener;
        if (listener != null) {
            listener.onFindElviFenComplete(result);
        }
    }
    @Override
    public final void onPreExecute() {
        if (listener != null) {
            listener.onScanStart();
        }
    }
    @Override
    public final List<DownloadItem> doInBackground(Void... params) {
        ArrayList<DownloadItem> files = new ArrayList<>();
        ArrayMap filterMap = BigFileFilters.filterMap;
        // Minimum file size in bytes
        long minSize;
        // Types 0 to 4 give 10 MiB, 50 MiB, 100 MiB, 500 MiB and 1 GiB. For example, type 2 is 100
        // * 1024 * 1024 = 104857600. Any other type gives 0.
        switch (minSizeType) {
            case 0:
                minSize = 10485760L;
                break;
            case 1:
                minSize = 52428800L;
                break;
            case 2:
                minSize = 104857600L;
                break;
            case 3:
                minSize = 524288000L;
                break;
            case 4:
                minSize = 1073741824L;
                break;
            default:
                minSize = 0L;
                break;
        }
        // Time range in milliseconds, -1 for an unknown range
        long minTime;
        // Types 1 to 5 are 1, 3, 12, 24 and 52 weeks. For example, type 1 is 7 * 86400000 =
        // 604800000 ms. Type 0 gives 0.
        switch (timeRangeType) {
            case 0:
                minTime = 0L;
                break;
            case 1:
                minTime = 604800000L;
                break;
            case 2:
                minTime = 1814400000L;
                break;
            case 3:
                minTime = 7257600000L;
                break;
            case 4:
                minTime = 14515200000L;
                break;
            case 5:
                minTime = 31449600000L;
                break;
            default:
                minTime = -1L;
                break;
        }
        BigFileCollector collector = new BigFileCollector(files);
        // Scan in batches until no more results remain
        ScanBatchResult result = BigFileScanner.scanBatch(context.getApplicationContext(), minSize, minTime, 0, collector);
        // The first call starts at id 0. Each later call resumes at the returned nextStartId with
        // the same collector, so files keeps growing across batches until hasMore is false.
        while (result.hasMore) {
            result = BigFileScanner.scanBatch(context, minSize, minTime, result.nextStartId, collector);
        }
        // This is the list the collector filled; it is empty if no batch found anything.
        return files;
    }
    public interface ScanListener {
        void onScanStart();
        void onFindElviFenComplete(List<DownloadItem> files);
    }
}
