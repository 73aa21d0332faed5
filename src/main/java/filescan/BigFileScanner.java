package filescan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import app.ui.list.DownloadItem;
import app.util.ScanBatchResult;
import elvifen.scan.BigFileCollector;

/**
 * Finds big files through the media store's file table, a page of rows at a time so a phone full
 * of files never holds one huge cursor.
 */
public final class BigFileScanner {
    private static final int PAGE_SIZE = 500;
    public static volatile BigFileScanner instance;

    /**
     * Hands the collector every file of at least minSize bytes, not modified within the last
     * minTime ms (0 for any age), whose id is above startId.
     */
    public static ScanBatchResult scanBatch(Context context, long minSize, long minTime, long startId,
                                            BigFileCollector collector) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MIME_TYPE};
        // date_modified is in seconds.
        long latestModified = minTime > 0 ? (System.currentTimeMillis() - minTime) / 1000L : Long.MAX_VALUE;
        String selection = MediaStore.Files.FileColumns._ID + ">? AND " + MediaStore.Files.FileColumns.SIZE + ">=? AND "
                + MediaStore.Files.FileColumns.DATE_MODIFIED + "<=?";
        String[] args = {String.valueOf(startId), String.valueOf(minSize), String.valueOf(latestModified)};
        long lastId = startId;
        int count = 0;
        try (Cursor cursor = queryPage(context, uri, projection, selection, args)) {
            if (cursor == null) {
                return new ScanBatchResult(false, startId);
            }
            while (cursor.moveToNext()) {
                count++;
                lastId = cursor.getLong(0);
                String path = cursor.getString(1);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                collector.onFound(new DownloadItem(cursor.getLong(4) * 1000L, path, cursor.getString(2),
                        cursor.getLong(3), cursor.getString(5)));
            }
        }
        return new ScanBatchResult(count == PAGE_SIZE, lastId);
    }

    private static Cursor queryPage(Context context, Uri uri, String[] projection, String selection,
                                    String[] args) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Files.FileColumns._ID + " ASC");
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, PAGE_SIZE);
            return context.getContentResolver().query(uri, projection, queryArgs, null);
        }
        return context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.Files.FileColumns._ID + " ASC LIMIT " + PAGE_SIZE);
    }
}
