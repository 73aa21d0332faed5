package ora.lib.networktraffic.ui.presenter;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import trafficmodel.AppTrafficInfo;
import trafficmodel.TrafficItem;
import trafficmodel.TrafficSummary;
import ui.contract.AlbumListView;
import ui.contract.ProgressListener;
import util.DateHeaderInfo;

/**
 * Reads the device's traffic from NetworkStatsManager (it needs usage access). Period 0 is the
 * last 7 days and 1 the last 30 days, one slot a day; 2 is today, one slot an hour. The apps are
 * summed over the whole period.
 */
public class NetworkTrafficMainPresenter extends BasePresenter implements ProgressListener {
    public static final Logger2 LOG = Logger2.forClass(NetworkTrafficMainPresenter.class);
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private Thread scanThread;

    /** Scans the period (0, 1 or 2 as above). The second value is not used by this scan. */
    @Override
    public void onProgress(int period, long unused) {
        AlbumListView view = (AlbumListView) this.view;
        if (view == null) {
            return;
        }
        view.hideProgress();
        final Context context = view.getContext().getApplicationContext();
        if (scanThread != null) {
            scanThread.interrupt();
        }
        scanThread = new Thread(() -> {
            DateHeaderInfo<List<TrafficItem>, TrafficSummary> result = scan(context, period);
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            handler.post(() -> {
                AlbumListView v = (AlbumListView) NetworkTrafficMainPresenter.this.view;
                if (v != null) {
                    v.showAlbums(result);
                }
            });
        }, "NetworkTrafficScan");
        scanThread.start();
    }

    @Override
    public void onViewDetached() {
        if (scanThread != null) {
            scanThread.interrupt();
            scanThread = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    private static DateHeaderInfo<List<TrafficItem>, TrafficSummary> scan(Context context, int period) {
        NetworkStatsManager statsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (statsManager == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long slot;
        int slots;
        if (period == 2) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            slot = HOUR;
            slots = (int) ((now - calendar.getTimeInMillis()) / HOUR) + 1;
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            slot = DAY;
            slots = period == 1 ? 30 : 7;
            calendar.add(Calendar.DAY_OF_YEAR, -(slots - 1));
        }
        long start = calendar.getTimeInMillis();

        List<TrafficItem> items = new ArrayList<>();
        for (int i = 0; i < slots; i++) {
            long from = start + i * slot;
            TrafficItem item = new TrafficItem(from);
            item.wifiBytes = deviceBytes(statsManager, ConnectivityManager.TYPE_WIFI, from, Math.min(from + slot, now));
            item.mobileBytes = deviceBytes(statsManager, ConnectivityManager.TYPE_MOBILE, from, Math.min(from + slot, now));
            items.add(item);
        }

        SparseArray<AppTrafficInfo> byUid = new SparseArray<>();
        addAppBytes(statsManager, ConnectivityManager.TYPE_WIFI, start, now, byUid);
        addAppBytes(statsManager, ConnectivityManager.TYPE_MOBILE, start, now, byUid);
        long wifiTotal = 0;
        long mobileTotal = 0;
        for (int i = 0; i < byUid.size(); i++) {
            wifiTotal += byUid.valueAt(i).wifiBytes;
            mobileTotal += byUid.valueAt(i).mobileBytes;
        }
        PackageManager pm = context.getPackageManager();
        List<AppTrafficInfo> apps = new ArrayList<>();
        for (int i = 0; i < byUid.size(); i++) {
            AppTrafficInfo app = byUid.valueAt(i);
            app.totalBytes = app.wifiBytes + app.mobileBytes;
            app.wifiPercent = percent(app.wifiBytes, wifiTotal);
            app.mobilePercent = percent(app.mobileBytes, mobileTotal);
            app.totalPercent = percent(app.totalBytes, wifiTotal + mobileTotal);
            String[] packages = pm.getPackagesForUid(app.uid);
            if (packages != null) {
                for (String packageName : packages) {
                    app.packageNames.add(packageName);
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                        app.appNames.add(info.loadLabel(pm));
                    } catch (PackageManager.NameNotFoundException e) {
                        LOG.debug("No app info for " + packageName);
                    }
                }
            }
            apps.add(app);
        }
        return new DateHeaderInfo<>(items, new TrafficSummary(apps));
    }

    private static int percent(long part, long total) {
        return total <= 0 ? 0 : (int) (part * 100 / total);
    }

    private static long deviceBytes(NetworkStatsManager statsManager, int networkType, long from, long to) {
        try {
            NetworkStats.Bucket bucket = statsManager.querySummaryForDevice(networkType, null, from, to);
            return bucket == null ? 0L : bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            // No usage access, or no network of that type.
            LOG.error("Fail to query device traffic", e);
            return 0L;
        }
    }

    private static void addAppBytes(NetworkStatsManager statsManager, int networkType, long from, long to,
                                    SparseArray<AppTrafficInfo> byUid) {
        try (NetworkStats stats = statsManager.querySummary(networkType, null, from, to)) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                int uid = bucket.getUid();
                if (uid < 0) {
                    // Removed apps and tethering have no package to show.
                    continue;
                }
                AppTrafficInfo app = byUid.get(uid);
                if (app == null) {
                    app = new AppTrafficInfo(uid);
                    byUid.put(uid, app);
                }
                long bytes = bucket.getRxBytes() + bucket.getTxBytes();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    app.wifiBytes += bytes;
                } else {
                    app.mobileBytes += bytes;
                }
            }
        } catch (Exception e) {
            LOG.error("Fail to query app traffic", e);
        }
    }
}
