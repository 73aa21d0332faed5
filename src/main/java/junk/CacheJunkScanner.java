/*
 * Reports cache junk on external storage as up to three kinds of item: one gathering every
 * .thumbdata file in DCIM/.thumbnails, one for each known app cache folder that holds data, and
 * one gathering the .jpg files in that folder that the media store does not list. Each item is
 * preselected, and its bytes are added to the callback's scanned size as they are found.
 */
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

public final class CacheJunkScanner extends JunkScanner {
    public static final Logger2 LOG = Logger2.forClass(CacheJunkScanner.class);
    /**
     * Maps an absolute folder path to the title shown for it; both entries sit under the external
     * storage root.
     */
    public final HashMap cacheDirs;

    public CacheJunkScanner(Context context, ScanSettings scanSettings, Set<String> set) {
        super(context, scanSettings, set);
        HashMap hashMap = new HashMap();
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String tencentLogPath = absolutePath + "/Android/data/com.tencent.tim/files/tbslog";
        hashMap.put(tencentLogPath, this.context.getString(R.string.title_tencent_log));
        hashMap.put(absolutePath + "/Android/data/com.ebay.lid", this.context.getString(R.string.title_ebay_sdk_cache));
        this.cacheDirs = hashMap;
    }

    @Override
    public final void scan(ScanCallback callback) {
        // The .thumbdata pass runs only when the remote flag app/ShouldIncludeThumbInJunk is true,
        // with true as the default.
        if (RemoteConfigManager2.getInstance().getBoolean("app", "ShouldIncludeThumbInJunk", true)) {
            File thumbnailsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
            CacheJunkItem cacheJunkItem = new CacheJunkItem();
            if (thumbnailsDir.exists()) {
                File[] listFiles = thumbnailsDir.listFiles();
                if (listFiles != null) {
                    for (File thumbFile : listFiles) {
                        // The name is lowercased before the test, so .thumbdata in any case
                        // matches anywhere in the name.
                        if (thumbFile.getName().toLowerCase().contains(".thumbdata")) {
                            long length = thumbFile.length();
                            cacheJunkItem.size.addAndGet(length);
                            cacheJunkItem.paths.add(thumbFile.getAbsolutePath());
                            cacheJunkItem.selected = true;
                            cacheJunkItem.title = this.context.getString(R.string.title_thumbnail_cache);
                            cacheJunkItem.comment = this.context.getString(R.string.comment_suggest_to_remove);
                            callback.addScannedSize(length);
                        }
                    }
                }
            }
            // Reported only when at least one byte was gathered; title and comment are set inside
            // the loop, so an item with no matches also lacks them.
            if (cacheJunkItem.size.get() > 0) {
                callback.addJunkItem(cacheJunkItem);
            }
        }
        HashMap hashMap = this.cacheDirs;
        if (!(hashMap == null || hashMap.isEmpty())) {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                String dirPath = (String) entry.getKey();
                File cacheDir = new File(dirPath);
                // A folder that exists but measures 0 bytes is skipped. The size is measured a
                // second time to fill the item.
                if (cacheDir.exists() && FileUtils.getSize(cacheDir) > 0) {
                    CacheJunkItem dirJunkItem = new CacheJunkItem();
                    dirJunkItem.size.set(FileUtils.getSize(cacheDir));
                    dirJunkItem.paths.add(dirPath);
                    dirJunkItem.selected = true;
                    dirJunkItem.title = (String) entry.getValue();
                    dirJunkItem.comment = this.context.getString(R.string.comment_suggest_to_remove);
                    callback.addScannedSize(dirJunkItem.size.get());
                    callback.addJunkItem(dirJunkItem);
                }
            }
        }
        // Paths the media store lists as thumbnails; any .jpg in the folder that is not in this
        // set is counted as useless.
        HashSet listedThumbPaths = new HashSet();
        Context applicationContext = this.context.getApplicationContext();
        try {
            // If the query fails, the error is logged and no .jpg is reported as useless.
            Cursor query = applicationContext.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex("_data");
                        do {
                            String path = query.getString(columnIndex);
                            listedThumbPaths.add(path);
                            FileWalker.LOG.debug("Thumbnail path: " + path);
                        } while (query.moveToNext());
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing, and attaches any failure while closing
                    // as suppressed so the reading error stays the one thrown.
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
        File[] thumbnailFiles = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails").listFiles();
        // A missing or empty folder ends the scan here, and nothing is reported for useless
        // thumbnails.
        if (thumbnailFiles == null || thumbnailFiles.length <= 0) {
            LOG.debug("Get files from DCIM failed");
            return;
        }
        CacheJunkItem uselessThumbsItem = new CacheJunkItem();
        uselessThumbsItem.selected = true;
        uselessThumbsItem.title = this.context.getString(R.string.title_useless_thumbnails);
        uselessThumbsItem.comment = this.context.getString(R.string.comment_suggest_to_remove);
        for (File thumbFile : thumbnailFiles) {
            // The suffix test is case-sensitive, so a file ending in .JPG is not counted.
            if (thumbFile.getName().endsWith(".jpg")) {
                // Cancelling stops the loop and drops this item, though bytes already passed to
                // addScannedSize stay counted.
                if (callback.isCancelled()) {
                    return;
                }
                String thumbPath = thumbFile.getAbsolutePath();
                if (!listedThumbPaths.contains(thumbPath)) {
                    long length = new File(thumbPath).length();
                    callback.addScannedSize(length);
                    uselessThumbsItem.size.addAndGet(length);
                    uselessThumbsItem.paths.add(thumbPath);
                }
            }
        }
        if (uselessThumbsItem.size.get() > 0) {
            callback.addJunkItem(uselessThumbsItem);
        }
    }
}
