package app.download5;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.download2.MediaFilter;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskDaoTest {
    private static final int DOWNLOADING = 4;
    private static final int COMPLETED = 13;

    @Test
    public void downloadsListKeepsTheAskedStatesAndMediaAndFollowsAStateChange() {
        DownloadTaskDao dao = new DownloadTaskDao(RuntimeEnvironment.getApplication());
        long clip = insert(dao, "clip.mp4", "video/mp4", COMPLETED, 300);
        long photo = insert(dao, "photo.jpg", "image/jpeg", COMPLETED, 200);
        long stream = insert(dao, "stream.ts", "application/octet-stream", DOWNLOADING, 100);
        insert(dao, "song.mp3", "audio/mpeg", COMPLETED, 400);
        // Read once, so the task is cached when its state changes.
        assertEquals(DOWNLOADING, dao.getById(stream).state);

        DownloadTaskDao.DownloadQuery completedVideos = new DownloadTaskDao.DownloadQuery();
        completedVideos.stateFilter = new int[]{COMPLETED};
        completedVideos.mediaType = MediaFilter.Video;
        completedVideos.sortOrder = 4;
        assertEquals(List.of(clip), ids(dao.query2(completedVideos)));

        assertEquals(true, dao.updateState(stream, COMPLETED));

        // A generic binary stream counts as video; biggest first.
        assertEquals(List.of(clip, stream), ids(dao.query2(completedVideos)));
        completedVideos.mediaType = MediaFilter.ImageAndVideo;
        assertEquals(List.of(clip, photo, stream), ids(dao.query2(completedVideos)));
        assertEquals(4, dao.count(new int[]{COMPLETED}));
        assertEquals(COMPLETED, dao.getById(stream).state);
    }

    private static long insert(DownloadTaskDao dao, String name, String mimeType, int state, long size) {
        ContentValues values = new ContentValues();
        values.put("url", "https://media.example.com/" + name);
        values.put("name", name);
        values.put("mime_type", mimeType);
        values.put("state", state);
        values.put("total_size", size);
        return dao.dbHelper.getWritableDatabase().insert("download_task", null, values);
    }

    private static List<Long> ids(DownloadTaskCursor cursor) {
        List<Long> ids = new ArrayList<>();
        try (cursor) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getId());
            }
        }
        return ids;
    }
}
