/*
 * Deletes photo recycle bin entries that are more than seven days old. It first reads every
 * matching row of the photo_recycle_bin table into a list, then hands each item to the
 * controller's deleteRecord and logs whether that worked. The controller is built on the first job
 * and kept in a field, and its DAO's database helper is used for the query.
 */
package ora.lib.similarphoto.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.Logger2;
import app.util.BaseJobIntentService;

import recyclebin.PhotoRecycleBinController;


import photo.recyclebin.PhotoRecycleBinDao;

import photomodel.PhotoRecycleBinItem;

import java.util.ArrayList;

public class CleanPhotoRecycleBinJobIntentService extends BaseJobIntentService {

    public static final Logger2 LOG = Logger2.create(CleanPhotoRecycleBinJobIntentService.class);

    public PhotoRecycleBinController recycleBinController;

    @Override
    public final void onHandleWork(Intent intent) {
        // Built lazily on the first job; later jobs on the same service instance reuse it.
        if (recycleBinController == null) {
            recycleBinController = new PhotoRecycleBinController(this);
        }

        PhotoRecycleBinDao recycleBinDao = recycleBinController.dao;
        ArrayList<PhotoRecycleBinItem> photos = new ArrayList<>();
        // Photos deleted more than 7 days ago are expired
        long expireTime = System.currentTimeMillis() - 7 * 86400000L;
        // With now = 1,000,000,000 ms, expireTime is 1,000,000,000 - 604,800,000 = 395,200,000, so
        // only rows whose deleted_time is below that match.
        SQLiteDatabase readableDatabase = recycleBinDao.dbHelper.getReadableDatabase();
        // All rows are copied out before any delete runs, and try-with-resources closes the cursor
        // before deleteRecord touches the table.
        try (Cursor cursor = readableDatabase.query("photo_recycle_bin", null, "deleted_time < ?",
                new String[]{String.valueOf(expireTime)}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    photos.add(PhotoRecycleBinDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        if (!(photos == null || photos.isEmpty())) {
            for (PhotoRecycleBinItem photo : photos) {
                // A failed delete is only logged, and the loop carries on with the remaining
                // items.
                if (recycleBinController.deleteRecord(photo)) {
                    LOG.info("Delete photo succeed, " + photo.toString());
                } else {
                    LOG.error("Delete photo failed, " + photo.toString(), null);
                }
            }
        }
    }
}
