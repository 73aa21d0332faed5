package junk;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;


import browser.web.file.ora.R;


import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.remoteconfig.RemoteConfigManager2;
import app.core3.Logger2;
import files.FileWalker;
import items.CacheJunkItem;
import scandata.ScanSettings;
import scanner.ScanCallback;
import app.device.FileUtils;

/**
 * Reports three kinds of cache junk. The first is .thumbdata files under DCIM/.thumbnails, gated
 * by a remote flag. The second is the fixed directories in cacheDirs. The third is .jpg files in
 * DCIM/.thumbnails that MediaStore's thumbnail table does not list.
 */
public final class CacheJunkScanner extends JunkScanner {
    public static final Logger2 LOG = Logger2.forClass(CacheJunkScanner.class);
    public final HashMap cacheDirs;

    public CacheJunkScanner(Context context, ScanSettings scanSettings, Set<String> set) {
        super(context, scanSettings, set);
        // Keys are absolute directory paths. Values are the titles shown for them.
        HashMap hashMap = new HashMap();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String tencentLogPath = absolutePath + "/Android/data/com.tencent.tim/files/tbslog";
        hashMap.put(tencentLogPath, this.context.getString(R.string.title_tencent_log));
        hashMap.put(absolutePath + "/Android/data/com.ebay.lid", this.context.getString(R.string.title_ebay_sdk_cache));
        this.cacheDirs = hashMap;
    }

    @Override
    public final void scan(ScanCallback callback) {
        if (RemoteConfigManager2.getInstance().getBoolean("app", "ShouldIncludeThumbInJunk", true)) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
            CacheJunkItem cacheJunkItem = new CacheJunkItem();
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        // Lowercased, so the match ignores case. It uses contains, so the text may
                        // appear anywhere in the name.
                        if (file2.getName().toLowerCase().contains(".thumbdata")) {
                            long length = file2.length();
                            cacheJunkItem.size.addAndGet(length);
                            cacheJunkItem.paths.add(file2.getAbsolutePath());
                            cacheJunkItem.selected = true;
                            cacheJunkItem.title = this.context.getString(R.string.title_thumbnail_cache);
                            cacheJunkItem.comment = this.context.getString(R.string.comment_suggest_to_remove);
                            callback.addScannedSize(length);
                        }
                    }
                }
            }
            // Reported only when the total is above zero. Zero-length files alone produce no item.
            if (cacheJunkItem.size.get() > 0) {
                callback.addJunkItem(cacheJunkItem);
            }
        }
        HashMap hashMap = this.cacheDirs;
        if (!(hashMap == null || hashMap.isEmpty())) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String dirPath = (String) entry.getKey();
                File file3 = new File(dirPath);
                // Missing or empty directories are skipped.
                if (file3.exists() && FileUtils.getSize(file3) > 0) {
                    CacheJunkItem cacheJunkItem2 = new CacheJunkItem();
                    cacheJunkItem2.size.set(FileUtils.getSize(file3));
                    cacheJunkItem2.paths.add(dirPath);
                    cacheJunkItem2.selected = true;
                    cacheJunkItem2.title = (String) entry.getValue();
                    cacheJunkItem2.comment = this.context.getString(R.string.comment_suggest_to_remove);
                    callback.addScannedSize(cacheJunkItem2.size.get());
                    callback.addJunkItem(cacheJunkItem2);
                }
            }
        }
        // Holds every thumbnail path MediaStore still lists. A .jpg whose path is in this set is
        // kept.
        HashSet hashSet = new HashSet();
        Context applicationContext = this.context.getApplicationContext();
        try {
            // If the query fails, the error is logged and no .jpg is reported as useless.
            Cursor query = applicationContext.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_data");
                        do {
                            String string = query.getString(columnIndex);
                            hashSet.add(string);
                            FileWalker.LOG.debug("Thumbnail path: " + string);
                        } while (query.moveToNext());
                    }
                } catch (Throwable th) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            FileWalker.LOG.error(null, e);
            return;
        }
        // Null when the directory is missing or unreadable. The debug message is logged for an
        // empty listing as well.
        File[] listFiles2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails").listFiles();
        if (listFiles2 == null || listFiles2.length <= 0) {
            LOG.debug("Get files from DCIM failed");
            return;
        }
        CacheJunkItem cacheJunkItem3 = new CacheJunkItem();
        cacheJunkItem3.selected = true;
        cacheJunkItem3.title = this.context.getString(R.string.title_useless_thumbnails);
        cacheJunkItem3.comment = this.context.getString(R.string.comment_suggest_to_remove);
        for (File file4 : listFiles2) {
            if (file4.getName().endsWith(".jpg")) {
                // Checked only per .jpg. On cancellation, sizes already added to the callback
                // stay, but this item is not reported.
                if (callback.isCancelled()) {
                    return;
                }
                String absolutePath2 = file4.getAbsolutePath();
                // Exact string match between the absolute path and MediaStore's _data value.
                if (!hashSet.contains(absolutePath2)) {
                    long length2 = new File(absolutePath2).length();
                    callback.addScannedSize(length2);
                    cacheJunkItem3.size.addAndGet(length2);
                    cacheJunkItem3.paths.add(absolutePath2);
                }
            }
        }
        if (cacheJunkItem3.size.get() > 0) {
            callback.addJunkItem(cacheJunkItem3);
        }
    }
}
