/*
 * Builds the photo library into month albums: it resets the manager's item list, reads the kept
 * and marked id sets from the DAO, and queries MediaStore for images newest first. Each row
 * becomes a CleanItem filed under a month label. The album map then goes through
 * CompletedPhotoAdder. The manager's list is passed in a type-8 CallbackRunnable to the
 * presenter's main handler, no earlier than one second after delta. Every type takes the same
 * default branch.
 */
package app.media4;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import ads.admob.CallbackRunnable;
import app.completed.CompletedPhotoAdder;
import app.completed.CompletedPhotoManager;
import app.completed.db.CompletedPhotoDao;
import app.completed.model.Album;
import app.completed.model.CleanItem;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;

/**
 * Loads the photo library into monthly albums for the swipe-clean presenter. The target must be
 * that presenter.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    /**
     * The millisecond timestamp when loading began.
     */
    public final long delta;

    public TaskRunnable(Object target, long delta, int type) {
        this.type = type;
        this.target = target;
        this.delta = delta;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Case 0 (a range's progress in a multi-segment download) is the embedded video downloader's own and no app code posts it.
            default: {
                FenbeVexMainPresenter presenter = (FenbeVexMainPresenter) this.target;
                CompletedPhotoManager manager = presenter.albumManager;
                // Reset before the query, so a reload never adds to an earlier result; an empty
                // query still delivers this empty list.
                manager.items = new ArrayList<>();
                CompletedPhotoDao dao = manager.dao;
                HashSet<Long> keptIds = dao.getKeptIds();
                HashSet<Long> markedIds = dao.getMarkedIds();
                String[] projection = {"_id", "_display_name", "date_added", "datetaken", "width", "height", "_data",
                        "_size"};
                // Keyed by month label. A HashMap drops the cursor's newest-first order across
                // albums, though each album's own list keeps it.
                HashMap<String, Album> albums = new HashMap<>();
                // 按拍摄时间倒序，没有拍摄时间时使用添加时间
                try (Cursor cursor = manager.context.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                "CASE WHEN datetaken IS NULL OR datetaken = 0 THEN date_added ELSE (datetaken / 1000) END DESC")) {
                    // A null cursor or an empty result skips the loop and leaves albums empty. In
                    // the sort key, datetaken is divided by 1000 so it compares in seconds with
                    // date_added: 5,000,000 ms ranks as 5,000 s.
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndex("_id");
                        int nameIndex = cursor.getColumnIndex("_display_name");
                        int sizeIndex = cursor.getColumnIndex("_size");
                        int dateAddedIndex = cursor.getColumnIndex("date_added");
                        int dateTakenIndex = cursor.getColumnIndex("datetaken");
                        int dataIndex = cursor.getColumnIndex("_data");
                        int widthIndex = cursor.getColumnIndex("width");
                        int heightIndex = cursor.getColumnIndex("height");
                        // Every column must be present, or no row is read at all.
                        if (idIndex >= 0 && nameIndex >= 0 && dateTakenIndex >= 0 && sizeIndex >= 0
                                && dateAddedIndex >= 0 && dataIndex >= 0 && widthIndex >= 0 && heightIndex >= 0) {
                            do {
                                long id = cursor.getLong(idIndex);
                                long dateAdded = cursor.getLong(dateAddedIndex);
                                long dateTaken = cursor.getLong(dateTakenIndex);
                                long fileSize = cursor.getLong(sizeIndex);
                                int width = cursor.getInt(widthIndex);
                                int height = cursor.getInt(heightIndex);
                                String name = cursor.getString(nameIndex);
                                String path = cursor.getString(dataIndex);
                                boolean marked = markedIds.contains(id);
                                // An id found in both sets counts as marked only.
                                boolean kept = !marked && keptIds.contains(id);
                                // date_added 以秒为单位，datetaken 以毫秒为单位
                                long date = dateTaken == 0L ? dateAdded * 1000L : dateTaken;
                                CleanItem item = new CleanItem(id, name, path, date, width, height, fileSize, marked,
                                        kept);
                                // The label uses the default locale's full month name and the
                                // default time zone, so all rows from one calendar month share an
                                // album.
                                String month = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(date);
                                if (!albums.containsKey(month)) {
                                    albums.put(month, new Album(new ArrayList<>(), month));
                                }
                                Album album = albums.get(month);
                                // Always non-null here, since the key was put just above if it was
                                // absent.
                                if (album != null) {
                                    album.items.add(item);
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                }
                if (!albums.isEmpty()) {
                    // The adder is built on the manager and receives each month label with its
                    // album.
                    albums.forEach(new CompletedPhotoAdder(manager));
                }
                // This is read after the adder has run, so it holds whatever the adder put into
                // the list reset above.
                ArrayList<?> groups = manager.items;

                CallbackRunnable callback = new CallbackRunnable(8, presenter, groups);
                long elapsed = System.currentTimeMillis() - this.delta;
                Handler handler = presenter.mainHandler;
                // Holds the result until at least one second after delta. If loading took 300 ms,
                // the callback waits 700 ms more; if it took 1,500 ms, it is posted at once.
                if (elapsed <= 1000L) {
                    handler.postDelayed(callback, 1000L - elapsed);
                } else {
                    handler.post(callback);
                }
                return;
            }
        }
    }
}
