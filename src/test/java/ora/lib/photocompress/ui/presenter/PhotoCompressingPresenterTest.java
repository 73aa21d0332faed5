package ora.lib.photocompress.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.veldetor.ProgressView;

import testsupport.MediaTable;

// Robolectric's plain bitmaps: any file decodes and an encoded picture is a few hundred bytes,
// the same on every machine.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class PhotoCompressingPresenterTest {
    private static final int SIZE = 20_000;

    @Test
    public void replacesPhotosThatGotSmallerTurnsPngIntoWebpAndKeepsTheRest() throws Exception {
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        long a = media.add("DCIM/Camera/a.jpg", "image/jpeg", SIZE, SIZE);
        long b = media.add("DCIM/Camera/b.png", "image/png", SIZE, SIZE);
        // The store says 10 bytes: no re-encoding beats that, so the photo stays as it is.
        long c = media.add("DCIM/Camera/c.jpg", "image/jpeg", SIZE, 10);
        long d = media.add("Pictures/d.jpg", "image/jpeg", SIZE, SIZE);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");

        RecordingView view = new RecordingView();
        PhotoCompressingPresenter presenter = new PhotoCompressingPresenter();
        presenter.attachView(view);
        presenter.startCompress(new long[]{a, b, c, d}, 60);
        long end = System.nanoTime() + 20_000_000_000L;
        while (view.processed < 0 && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(4, view.started);
        assertEquals(4, view.processed);
        assertEquals(3L * SIZE + 10, view.originalSize);
        File jpg = new File(dcim, "a.jpg");
        File webp = new File(dcim, "b.webp");
        assertTrue(jpg.length() > 0 && jpg.length() < SIZE);
        assertFalse(new File(dcim, "b.png").exists());
        assertTrue(webp.length() > 0 && webp.length() < SIZE);
        assertEquals(SIZE, new File(dcim, "c.jpg").length());
        File other = new File(Environment.getExternalStorageDirectory(), "Pictures/d.jpg");
        assertEquals(jpg.length() + webp.length() + 10 + other.length(), view.compressedSize);
        // No temporary copy is left beside the photos.
        assertEquals(3, dcim.list().length);
        media.shutdown();
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static final class MediaImages extends MediaTable {
        public MediaImages() {
            super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_added INTEGER, "
                    + "datetaken INTEGER, title TEXT, width INTEGER, height INTEGER, mime_type TEXT)");
        }

        public long add(String path, String mimeType, int bytes, long reportedSize) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[bytes]);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", reportedSize);
            values.put("date_added", System.currentTimeMillis() / 1000);
            values.put("datetaken", System.currentTimeMillis());
            values.put("title", file.getName());
            values.put("width", 100);
            values.put("height", 100);
            values.put("mime_type", mimeType);
            return db.insert("images", null, values);
        }
    }

    private static final class RecordingView implements ProgressView {
        int started = -1;
        volatile int processed = -1;
        long originalSize;
        long compressedSize;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showResult(int successCount, int failCount) {
        }

        @Override
        public void showStatus(int status) {
            started = status;
        }

        @Override
        public void updateProgress(int total, int processed, long originalSize, long compressedSize) {
            this.originalSize = originalSize;
            this.compressedSize = compressedSize;
            this.processed = processed;
        }
    }
}
