package app.media4;

import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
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
import app.download.DownloadTaskNotifier;
import app.util.HeaderParser;
import app.videotask.RangeSpan;
import app.videotask.VideoTaskLists;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;

/**
 * Does one of two jobs depending on type. Type 0 records progress for one segment of a
 * multi-segment download. Any other type loads the photo library into monthly albums for the
 * swipe-clean presenter. The target must be the object that matches the type.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    /**
     * For type 0, these are the bytes the segment received after its start size. For other types,
     * it is the millisecond timestamp when loading began.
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
            case 0: {
                SegmentProgress progress = (SegmentProgress) this.target;
                MultiSegTaskState state = (MultiSegTaskState) progress.listener;
                int segmentId = progress.segmentId;
                // The segment's absolute size is its saved start size plus delta, e.g. 4,000 +
                // 1,500 = 5,500. startSizes must hold an entry for segmentId.
                long size = (Long) state.startSizes.get(segmentId) + this.delta;
                Log.i("MultiSegVideoDownloadTask", "onProgress ID=" + segmentId + ", size=" + size);
                state.cachedSizes.put(segmentId, size);
                DownloadTask task = state.task;
                Map<?, ?> cachedSizes = state.cachedSizes;
                long total = 0L;
                // The downloaded total is the sum over every segment's cached size, not just this
                // segment's.
                for (Object cached : cachedSizes.values()) {
                    total += (Long) cached;
                }
                task.downloadedSize = total;
                long totalSize = task.totalSize;
                // Reaching or passing totalSize reports exactly 100% and finishes the task. This
                // also catches a totalSize of zero before the division below.
                if (total >= totalSize) {
                    ((DownloadTaskNotifier) task.listener).onProgress(100.0F, totalSize, totalSize, task.speed);
                    task.lastPercent = 100.0F;
                    task.finish();
                    return;
                }

                float percent = total * 1.0F * 100.0F / totalSize;
                // Reporting and saving only happen once the percent has moved by at least 0.01
                // points. This limits both callbacks and file writes.
                if (!(Math.abs(percent - task.lastPercent) < 0.01F)) {
                    long now = System.currentTimeMillis();
                    long downloaded = task.downloadedSize;
                    long lastSize = task.lastSize;
                    // Speed is only recomputed when bytes grew and the clock advanced, which
                    // avoids dividing by zero. Otherwise the previous speed is reported again.
                    if (downloaded > lastSize) {
                        long lastTime = task.lastTimeMillis;
                        if (now > lastTime) {
                            // Bytes per second since the last report, e.g. 2,000,000 bytes over
                            // 500 ms gives 4,000,000.
                            task.speed = (downloaded - lastSize) * 1000L * 1.0F / (now - lastTime);
                        }
                    }
                    ((DownloadTaskNotifier) task.listener).onProgress(percent, downloaded, task.totalSize, task.speed);
                    task.lastPercent = percent;
                    task.lastTimeMillis = now;
                    task.lastSize = task.downloadedSize;

                    // Segment ids are taken to be 0 to count-1.
                    int count = cachedSizes.size();
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ids.add(i);
                    }

                    ArrayList<Long> starts = new ArrayList<>();
                    ArrayList<Long> ends = new ArrayList<>();
                    for (RangeSpan range : task.ranges) {
                        starts.add(range.start);
                        ends.add(range.end);
                    }

                    ArrayList<Long> sizes = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : cachedSizes.entrySet()) {
                        int id = (Integer) entry.getKey();
                        long cachedSize = (Long) entry.getValue();
                        // Inserting at index id only works if each id is no larger than the list's
                        // current size when it is reached.
                        sizes.add(id, cachedSize);
                        Log.i("MultiSegVideoDownloadTask", "saveCacheInfo id=" + id + ", cachedSize=" + cachedSize);
                    }

                    // The four saved lists line up by position: entries hold segment ids, history
                    // holds range starts, favorites hold range ends, and bookmarks hold cached
                    // sizes.
                    VideoTaskLists info = new VideoTaskLists();
                    info.entries.clear();
                    info.entries.addAll(ids);
                    info.history.clear();
                    info.history.addAll(starts);
                    info.favorites.clear();
                    info.favorites.addAll(ends);
                    info.bookmarks.clear();
                    info.bookmarks.addAll(sizes);

                    File file = new File(task.cacheDir, "range.info");
                    ObjectOutputStream stream = null;
                    try {
                        // The shared cache lock keeps concurrent segment callbacks from writing
                        // range.info at the same time.
                        synchronized (HeaderParser.cacheLock) {
                            stream = new ObjectOutputStream(new FileOutputStream(file));
                            stream.writeObject(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.w("VideoDownloadUtils", "saveVideoCacheInfo failed, exception=" + e.getMessage());
                    } finally {
                        HeaderParser.close(stream);
                    }
                }
                return;
            }
            default: {
                FenbeVexMainPresenter presenter = (FenbeVexMainPresenter) this.target;
                CompletedPhotoManager manager = presenter.albumManager;
                // The list is reset before querying so a new load never mixes with the previous
                // one.
                manager.items = new ArrayList<>();
                CompletedPhotoDao dao = manager.dao;
                HashSet<Long> keptIds = dao.getKeptIds();
                HashSet<Long> markedIds = dao.getMarkedIds();
                String[] projection = {"_id", "_display_name", "date_added", "datetaken", "width", "height", "_data",
                        "_size"};
                HashMap<String, Album> albums = new HashMap<>();
                // 按拍摄时间倒序，没有拍摄时间时使用添加时间
                try (Cursor cursor = manager.context.getContentResolver()
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                "CASE WHEN datetaken IS NULL OR datetaken = 0 THEN date_added ELSE (datetaken / 1000) END DESC")) {
                    if (cursor != null && cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndex("_id");
                        int nameIndex = cursor.getColumnIndex("_display_name");
                        int sizeIndex = cursor.getColumnIndex("_size");
                        int dateAddedIndex = cursor.getColumnIndex("date_added");
                        int dateTakenIndex = cursor.getColumnIndex("datetaken");
                        int dataIndex = cursor.getColumnIndex("_data");
                        int widthIndex = cursor.getColumnIndex("width");
                        int heightIndex = cursor.getColumnIndex("height");
                        // If any column is missing, the load produces no items.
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
                                // Marked takes precedence: an id in both sets counts only as
                                // marked.
                                boolean kept = !marked && keptIds.contains(id);
                                // date_added 以秒为单位，datetaken 以毫秒为单位
                                long date = dateTaken == 0L ? dateAdded * 1000L : dateTaken;
                                CleanItem item = new CleanItem(id, name, path, date, width, height, fileSize, marked,
                                        kept);
                                // The month label depends on the default locale and also serves as
                                // the album key.
                                String month = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(date);
                                if (!albums.containsKey(month)) {
                                    albums.put(month, new Album(new ArrayList<>(), month));
                                }
                                Album album = albums.get(month);
                                if (album != null) {
                                    album.items.add(item);
                                }
                            } while (cursor.moveToNext());
                        }
                    }
                }
                if (!albums.isEmpty()) {
                    // HashMap iteration order is unspecified, so albums reach the adder in no
                    // particular month order.
                    albums.forEach(new CompletedPhotoAdder(manager));
                }
                ArrayList<?> groups = manager.items;

                CallbackRunnable callback = new CallbackRunnable(8, presenter, groups);
                // The callback runs at least one second after loading began. With 300 ms elapsed
                // it is posted after 700 ms; slower loads post it at once.
                long elapsed = System.currentTimeMillis() - this.delta;
                Handler handler = presenter.mainHandler;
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
