package ora.lib.screenshotclean.ui.presenter;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.screenshot.ScreenshotCleaner;
import app.util.RecycleBinDirs;
import screenshot.contract.ScreenshotRecycleBinView;
import screenshot.model.RecycleBinGroup;
import screenshot.model.ScreenshotItem;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotRecycleBinPresenterTest {

    @Test
    public void restorePutsTheChosenScreenshotBackAndTheBinKeepsTheOther() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ScreenshotCleaner cleaner = ScreenshotCleaner.getInstance(context);
        // The bin database is one per process (tests share it): start from an empty bin and leave it so.
        cleaner.cleanDao.dbHelper.getWritableDatabase().delete("screenshot_recycle_bin", null, null);
        File kept = bin(cleaner, "Pictures/Screenshots/kept.png", "uuid-kept", 200);
        File restored = bin(cleaner, "Pictures/Screenshots/restored.png", "uuid-restored", 300);

        RecordingView view = new RecordingView();
        ScreenshotRecycleBinPresenter presenter = new ScreenshotRecycleBinPresenter();
        presenter.attachView(view);
        ArrayList<ScreenshotItem> chosen = new ArrayList<>();
        for (ScreenshotItem item : cleaner.cleanDao.queryAll()) {
            if (item.recycledName.equals("uuid-restored")) {
                chosen.add(item);
            }
        }
        presenter.restoreScreenshots(chosen);
        long end = System.nanoTime() + 10_000_000_000L;
        while (view.groups == null && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, view.restored);
        assertEquals(300L, restored.length());
        assertFalse(new File(RecycleBinDirs.getScreenshotsRecycleBin(context), "uuid-restored").exists());
        assertFalse(kept.exists());
        // The bin is listed again after the restore, and only the other screenshot is left in it.
        List<String> left = new ArrayList<>();
        for (RecycleBinGroup group : view.groups) {
            for (ScreenshotItem item : group.getItems()) {
                left.add(item.originalPath);
            }
        }
        assertEquals(List.of(kept.getPath()), left);
        assertTrue(new File(RecycleBinDirs.getScreenshotsRecycleBin(context), "uuid-kept").exists());
        presenter.detachView();
        cleaner.cleanDao.dbHelper.getWritableDatabase().delete("screenshot_recycle_bin", null, null);
    }

    /** A screenshot as the cleaner leaves it in the bin: the file under its uuid and a row naming where it was. */
    private static File bin(ScreenshotCleaner cleaner, String path, String uuid, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RecycleBinDirs.getScreenshotsRecycleBin(cleaner.context), uuid))) {
            out.write(new byte[size]);
        }
        File original = new File(Environment.getExternalStorageDirectory(), path);
        original.getParentFile().mkdirs();
        ContentValues values = new ContentValues();
        values.put("source_path", original.getPath());
        values.put("uuid", uuid);
        values.put("deleted_time", System.currentTimeMillis());
        values.put("width", 1080);
        values.put("height", 1920);
        values.put("size", size);
        values.put("date_taken", System.currentTimeMillis());
        cleaner.cleanDao.dbHelper.getWritableDatabase().insert("screenshot_recycle_bin", null, values);
        return original;
    }

    private static final class RecordingView implements ScreenshotRecycleBinView {
        volatile List<RecycleBinGroup> groups;
        int restored = -1;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showRecycledScreenshots(List<RecycleBinGroup> groups) {
            this.groups = groups;
        }

        @Override
        public void showRestoreProgressDialog(int total) {
        }

        @Override
        public void updateRestoreProgress(int progress) {
        }

        @Override
        public void onRestoreFinished(int count) {
            restored = count;
        }

        @Override
        public void showDeleteProgressDialog(int total) {
        }

        @Override
        public void updateDeleteProgress(int progress) {
        }

        @Override
        public void onDeleteStarted() {
        }
    }
}
