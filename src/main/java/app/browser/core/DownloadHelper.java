/*
 * Starts browser file downloads. An ordinary URL is wrapped in a MediaEntry and handed to
 * DownloadTaskController's executor as a DownloadTaskRunnable. A base64 data URI is split into a
 * file name and a payload, which go to a MediaActionTask on the high-priority pool together with
 * this helper. Registered DownloadListener2 callbacks are notified when a data URI cannot be
 * parsed.
 */
package app.browser.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.browser.task.MediaActionTask;
import app.browser.util2.WebBrowserUtils;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.download2.MediaEntry;
import app.download3.DownloadTaskRunnable;
import download.DownloadTaskController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DownloadHelper {

    public interface DownloadListener2 {
        void onDownloadError();
    }

    public static final Logger2 LOG = Logger2.create(DownloadHelper.class);
    public static volatile DownloadHelper instance;
    public final Context context;
    /**
     * Created by the first addListener call and null until then, so every reader checks for null
     * first.
     */
    public ArrayList<DownloadListener2> listeners;

    public DownloadHelper(Context context) {
        new Handler(Looper.getMainLooper());
        ReadWriteLock rwLock = new ReentrantReadWriteLock();
        rwLock.readLock();
        rwLock.writeLock();
        this.context = context.getApplicationContext();
    }

    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) instance = new DownloadHelper(context);
            }
        }
        return instance;
    }

    public final void startDownload(String actualUrl, String mimeType, String filename, String referer, String cookie) {
        String filePath;
        boolean isDataUri = WebBrowserUtils.isBase64DataUri(actualUrl);
        if (!isDataUri) {
            MediaEntry entry = new MediaEntry();
            if (!TextUtils.isEmpty(mimeType)) {
                entry.mimeType = mimeType;
            } else {
                entry.mimeType = "image/*";
            }
            entry.url = actualUrl;
            entry.referer = referer;
            // When a referer is given, its CookieManager cookie goes into entry.lyrics, while the
            // cookie argument goes into entry.cover.
            if (referer != null) entry.lyrics = CookieManager.getInstance().getCookie(referer);
            entry.cover = cookie;
            DownloadTaskController controller = DownloadTaskController.getInstance(this.context);
            List<MediaEntry> entries = Collections.singletonList(entry);
            controller.executor.execute(new DownloadTaskRunnable(6, controller, entries));
            return;
        }
        try {
            // Example: for data:image/png;base64,AAAA the text between ':' and the first ';' is
            // image/png, which gives extension png and payload AAAA. With no '/', the whole
            // subtype becomes the extension. With no ';', or a ';' before the ':', substring
            // throws, and the catch below handles it.
            String subname = actualUrl.substring(actualUrl.indexOf(":") + 1, actualUrl.indexOf(";"));
            String extension = subname.substring(subname.indexOf("/") + 1);
            if (TextUtils.isEmpty(filename)) {
                // Used only when no name was given, so each unnamed download gets a fresh UUID
                // name such as <uuid>.png.
                filename = UUID.randomUUID().toString() + "." + extension;
            }
            filePath = actualUrl.substring(actualUrl.indexOf(",") + 1);
        } catch (Exception e) {
            // A parse failure is logged and reported to every registered listener, and no task is
            // queued.
            LOG.error(null, e);
            ArrayList<DownloadListener2> arrayList = this.listeners;
            if (arrayList != null) {
                Iterator<DownloadListener2> it = arrayList.iterator();
                while (it.hasNext()) it.next().onDownloadError();
            }
            return;
        }
        // filePath holds the still-encoded base64 payload, not a path on disk.
        ThreadPools.highPriorityPool.execute(new MediaActionTask(filename, 1, filePath, this));
    }

    public final void addListener(DownloadListener2 listener) {
        if (this.listeners == null) this.listeners = new ArrayList<>();
        // Duplicate registrations are ignored, so each listener is called at most once for each
        // error.
        if (!this.listeners.contains(listener)) this.listeners.add(listener);
    }

    public final void removeListener(DownloadListener2 listener) {
        ArrayList<DownloadListener2> arrayList = this.listeners;
        // Ignores a listener that was never added, and a list that was never created.
        if (arrayList != null && arrayList.contains(listener)) {
            this.listeners.remove(listener);
        }
    }
}
