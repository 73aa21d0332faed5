package junk;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.compat.TaskRunnable;
import app.core3.Logger2;
import app.device.AndroidUtils;
import app.document.DocumentNode;
import app.permission.StrategyProvider;
import items.CacheJunkItem;
import result.ResultInfo;
import scandata.ScanSettings;
import scanner.ScanCallback;

/**
 * App caches under Android/data, read through the granted document tree: one group per app's
 * cache folder. Workers (TaskRunnable type 5) take folders off taskQueue, add up sizes and queue
 * what is left in chunks of 10; a group whose last task ends is published as a cache item.
 */
public final class MireRiaTask extends JunkScanner {
    public static final Logger2 LOG = Logger2.forClass(MireRiaTask.class);
    public static final Uri ANDROID_DATA_TREE = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
    public static final int WORKERS = 4;

    public final ConcurrentLinkedQueue<DirectoryTask> taskQueue = new ConcurrentLinkedQueue<>();
    /** The groups still being added up, by package name. */
    public final Map<String, ScanGroup> activeGroups = new ConcurrentHashMap<>();
    public StrategyProvider<Boolean> stopSignal;
    public ScanCallback callback;

    /** Folders whose children are still to be added up; the children come from childrenSupplier. */
    public static class DirectoryTask {
        public final StrategyProvider<Collection<DocumentNode>> childrenSupplier;
        public ScanGroup group;

        public DirectoryTask(StrategyProvider<Collection<DocumentNode>> childrenSupplier) {
            this.childrenSupplier = childrenSupplier;
        }
    }

    /** One app's cache folder and the tasks still open for it. */
    public static final class ScanGroup {
        public final MireRiaTask owner;
        public final String packageName;
        public final DocumentNode item;
        public final Set<DirectoryTask> pendingTasks = new HashSet<>();
        public long totalSize;

        public ScanGroup(MireRiaTask owner, String packageName, DocumentNode item) {
            this.owner = owner;
            this.packageName = packageName;
            this.item = item;
        }

        public final void submit(DirectoryTask task) {
            task.group = this;
            synchronized (this) {
                pendingTasks.add(task);
            }
            owner.taskQueue.add(task);
        }
    }

    public MireRiaTask(Context context, ScanSettings scanSettings, Set<String> set) {
        super(context, scanSettings, set);
    }

    @Override
    public final void scan(ScanCallback scanCallback) {
        if (!AndroidUtils.hasAndroidDataAccess(context)) {
            return;
        }
        callback = scanCallback;
        stopSignal = new ResultSupplier(scanCallback);
        DocumentNode[] appFolders = DocumentNode.fromTreeUri(context, ANDROID_DATA_TREE).listFiles();
        for (DocumentNode appFolder : appFolders) {
            String packageName = appFolder.getName();
            if (!appFolder.isDirectory() || context.getPackageName().equals(packageName)
                    || (excludes != null && excludes.contains(packageName))) {
                continue;
            }
            final DocumentNode cache = appFolder.findFile("cache");
            if (cache == null || !cache.isDirectory()) {
                continue;
            }
            ScanGroup group = new ScanGroup(this, packageName, cache);
            activeGroups.put(packageName, group);
            group.submit(new DirectoryTask(() -> Arrays.asList(cache.listFiles())));
        }
        if (activeGroups.isEmpty()) {
            return;
        }
        ExecutorService workers = Executors.newFixedThreadPool(WORKERS);
        for (int i = 0; i < WORKERS; i++) {
            workers.execute(new TaskRunnable(this, 5));
        }
        workers.shutdown();
        try {
            workers.awaitTermination(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            LOG.warn("App cache walk interrupted");
        }
    }

    /** A group is done: its app's cache becomes one selected item of the cache group. */
    public final void publishResult(ResultInfo resultInfo) {
        activeGroups.remove(resultInfo.packageName);
        long size = resultInfo.totalSize.get();
        if (size <= 0) {
            return;
        }
        CacheJunkItem item = new CacheJunkItem();
        item.size.set(size);
        item.title = resultInfo.title;
        item.comment = resultInfo.summary;
        item.selected = resultInfo.checkable;
        for (Object node : resultInfo.items == null ? new ArrayList<>() : resultInfo.items) {
            item.paths.add(((DocumentNode) node).getUri().toString());
        }
        callback.addScannedSize(size);
        callback.addJunkItem(item);
    }
}
