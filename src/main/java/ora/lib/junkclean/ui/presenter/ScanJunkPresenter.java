package ora.lib.junkclean.ui.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.base.presenter.BasePresenter;
import app.contract.IScanJunkPresenter;
import app.contract.IScanJunkView;
import app.core3.Logger2;
import app.junk.JunkCategory;
import app.junk.JunkScanStatus;
import app.junkitem.JunkItem;
import app.util.AllFilesAccessHelper;
import browser.web.file.ora.R;
import junk.ApkJunkScanner;
import junk.CacheJunkScanner;
import junk.MireRiaTask;
import junk.Scanner;
import junkscan.AppConfig;
import scanner.ScanCallback;

/**
 * Runs the junk scanners on a worker thread. Progress goes to the view every 200 ms, by group
 * (0 cache, 1 ad files, 2 obsolete APKs, 3 residual files, 4 remove more), then the result.
 */
public class ScanJunkPresenter extends BasePresenter<IScanJunkView> implements IScanJunkPresenter {
    public static final Logger2 LOG = Logger2.forClass(ScanJunkPresenter.class);
    public static final int GROUP_COUNT = 5;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScanRun currentRun;

    @Override
    public final void startScan(AppConfig config, boolean rescan) {
        IScanJunkView view = this.view;
        if (view == null) {
            return;
        }
        if (currentRun != null) {
            currentRun.cancelled = true;
        }
        view.onScanStart();
        Context context = view.getContext().getApplicationContext();
        // Without a grant for Android/data the app caches stay unseen; the view offers the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !AllFilesAccessHelper.isDataAccessGranted(context)) {
            view.onNeedUsageAccess();
        }
        LOG.debug("Start scan, rescan: " + rescan);
        ScanRun run = new ScanRun(context, config);
        currentRun = run;
        handler.post(run.progressTask);
        new Thread(run, "junk-scan").start();
    }

    @Override
    public final void onViewDetached() {
        if (currentRun != null) {
            currentRun.cancelled = true;
            currentRun = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /** One scan: its group states, the items found, and the progress posting. */
    public final class ScanRun implements Runnable {
        public final Context context;
        public final AppConfig config;
        public final SparseArray<JunkScanStatus> statuses = new SparseArray<>();
        public final List<JunkItem> items = new ArrayList<>();
        public volatile boolean cancelled;

        public final Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                IScanJunkView view = ScanJunkPresenter.this.view;
                if (cancelled || view == null) {
                    return;
                }
                view.showScanProgress(statuses);
                handler.postDelayed(this, 200);
            }
        };

        public ScanRun(Context context, AppConfig config) {
            this.context = context;
            this.config = config;
            for (int i = 0; i < GROUP_COUNT; i++) {
                statuses.put(i, new JunkScanStatus());
            }
        }

        @Override
        public final void run() {
            // App caches first (only with the Android/data grant), then the other cache files.
            runScanner(new MireRiaTask(context, config.settings, config.excludedPaths), 0, false);
            runScanner(new CacheJunkScanner(context, config.settings, config.excludedPaths), 0, true);
            runScanner(new ApkJunkScanner(context, config.settings, config.excludedPaths), 2, true);
            // No scanner fills the other groups; they show as done with nothing found.
            for (int i = 0; i < GROUP_COUNT; i++) {
                statuses.get(i).state = 3;
            }
            if (cancelled) {
                return;
            }
            handler.post(this::publishResult);
        }

        /** last: the group's last scanner, after which the group shows as done. */
        public final void runScanner(Scanner scanner, int group, boolean last) {
            JunkScanStatus status = statuses.get(group);
            try {
                scanner.scan(new GroupCallback(this, status));
            } catch (Exception e) {
                LOG.error("Junk scanner failed: " + scanner.getClass().getSimpleName(), e);
            }
            if (last) {
                status.state = 3;
            }
        }

        public final void publishResult() {
            handler.removeCallbacks(progressTask);
            IScanJunkView view = ScanJunkPresenter.this.view;
            if (cancelled || view == null) {
                return;
            }
            view.showScanProgress(statuses);
            int[] titles = {R.string.item_title_cache, R.string.item_title_ad_files, R.string.item_title_obsolete_apk,
                    R.string.item_title_residual_files, R.string.item_title_remove_more};
            List<JunkCategory> categories = new ArrayList<>();
            Set<JunkItem> selected = new HashSet<>();
            for (int type = 0; type < GROUP_COUNT; type++) {
                JunkCategory category = new JunkCategory(type, context.getString(titles[type]));
                synchronized (items) {
                    for (JunkItem item : items) {
                        if (item.type == type) {
                            category.items.add(item);
                            category.totalSize += item.size.get();
                            if (item.selected) {
                                selected.add(item);
                            }
                        }
                    }
                }
                if (!category.items.isEmpty()) {
                    categories.add(category);
                }
            }
            currentRun = null;
            view.showScanResult(categories, selected);
        }
    }

    /** Adds a scanner's finds to its group. */
    public static final class GroupCallback implements ScanCallback {
        public final ScanRun run;
        public final JunkScanStatus status;

        public GroupCallback(ScanRun run, JunkScanStatus status) {
            this.run = run;
            this.status = status;
        }

        @Override
        public final void addScannedSize(long size) {
            status.size.addAndGet(size);
        }

        @Override
        public final void addJunkItem(JunkItem item) {
            synchronized (run.items) {
                run.items.add(item);
            }
        }

        @Override
        public final boolean isCancelled() {
            return run.cancelled;
        }
    }
}
