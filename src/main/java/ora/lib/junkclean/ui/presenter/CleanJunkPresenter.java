package ora.lib.junkclean.ui.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.Set;

import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.junk.MireRiaGroups;
import app.junkitem.JunkItem;
import cleancontract.CleanJunkPresenterContract;
import cleancontract.CleanJunkViewContract;
import ora.lib.junkclean.ui.view.JunkCleaningView;

/**
 * Deletes the files of the selected junk items on a worker thread while the view plays its
 * animation, and reports the bytes freed once both are done.
 */
public class CleanJunkPresenter extends BasePresenter<CleanJunkViewContract> implements CleanJunkPresenterContract {
    public static final Logger2 LOG = Logger2.forClass(CleanJunkPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void cleanJunk(final MireRiaGroups selection, long appCacheToClean, final long appCacheCleaned) {
        CleanJunkViewContract view = this.view;
        if (view == null) {
            return;
        }
        view.startJunkAnimation();
        final long startTime = SystemClock.elapsedRealtime();
        final Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            long cleaned = appCacheCleaned;
            if (selection != null) {
                for (Set<JunkItem> group : selection.groups.values()) {
                    for (JunkItem item : group) {
                        for (String path : item.getPaths()) {
                            // App caches found through the Android/data grant are documents, not files.
                            if (path.startsWith("content://")) {
                                cleaned += deleteDocument(context, Uri.parse(path), item.size.get());
                            } else {
                                cleaned += delete(new File(path));
                            }
                        }
                    }
                }
            }
            final long total = cleaned;
            // The result waits for the animation to play out.
            long wait = JunkCleaningView.DURATION_MS - (SystemClock.elapsedRealtime() - startTime);
            handler.postDelayed(() -> {
                CleanJunkViewContract v = CleanJunkPresenter.this.view;
                if (v != null) {
                    v.onJunkCleaned(total);
                }
            }, Math.max(0, wait));
        }, "junk-clean").start();
    }

    /** Deletes a granted document (an app's cache folder); size is what the scan counted in it. */
    public static long deleteDocument(Context context, Uri uri, long size) {
        try {
            return DocumentsContract.deleteDocument(context.getContentResolver(), uri) ? size : 0;
        } catch (Exception e) {
            LOG.warn("Fail to delete document, " + uri);
            return 0;
        }
    }

    /** Deletes a file or folder tree and returns the bytes freed. */
    public static long delete(File file) {
        long freed = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    freed += delete(child);
                }
            }
            if (!file.delete()) {
                LOG.warn("Fail to delete folder, " + file);
            }
            return freed;
        }
        long length = file.length();
        if (file.delete()) {
            return length;
        }
        if (file.exists()) {
            LOG.warn("Fail to delete file, " + file);
        }
        return 0;
    }

    @Override
    public final void onViewDetached() {
        handler.removeCallbacksAndMessages(null);
    }
}
