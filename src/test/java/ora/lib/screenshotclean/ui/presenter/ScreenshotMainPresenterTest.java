package ora.lib.screenshotclean.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.MainThread.await;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.screenshot.ScreenshotCleaner;
import app.uiutil.DateTimeUtils;
import app.util.RecycleBinDirs;
import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import screenshot.contract.ScreenshotMainView;
import screenshot.model.ScreenshotGroup;
import screenshot.model.ScreenshotImage;
import screenshot.model.ScreenshotItem;

import testsupport.MediaTable;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotMainPresenterTest {

    @Test
    public void listsOnlyScreenshotsMovesTheCleanedOnesToTheBinAndThePurgeEndsThemAfterAWeek() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        long now = System.currentTimeMillis();
        // Taken at noon today, so that both screenshots fall in one day's group whatever the hour of the run.
        long noon = DateTimeUtils.getStartOfDay(now) + 12 * 3600000L;
        File first = media.add("Pictures/Screenshots/first.png", 300, noon - 60_000);
        File second = media.add("Pictures/Screenshots/second.png", 200, noon);
        File photo = media.add("DCIM/Camera/photo.jpg", 900, noon);

        RecordingView view = new RecordingView();
        ScreenshotMainPresenter presenter = new ScreenshotMainPresenter();
        presenter.attachView(view);
        presenter.clearAll();
        await(() -> view.groups != null);
        // The camera photo is no screenshot; newest first; sizes summed for the header.
        List<String> listed = new ArrayList<>();
        for (Object group : view.groups) {
            for (ScreenshotImage image : ((ScreenshotGroup) group).images) {
                listed.add(image.path);
            }
        }
        assertEquals(List.of(second.getPath(), first.getPath()), listed);
        assertEquals(500L, view.totalSize);

        ArrayList<ScreenshotImage> chosen = new ArrayList<>();
        chosen.add(((ScreenshotGroup) view.groups.get(0)).images.get(1));
        view.groups = null;
        presenter.deleteScreenshots(chosen);
        await(() -> view.cleaned >= 0 && view.groups != null);
        assertEquals(1, view.cleaned);
        assertFalse(first.exists());
        assertTrue(second.exists() && photo.exists());

        ScreenshotCleaner cleaner = ScreenshotCleaner.getInstance(context);
        List<ScreenshotItem> binned = cleaner.cleanDao.queryAll();
        assertEquals(1, binned.size());
        assertEquals(first.getPath(), binned.get(0).originalPath);
        File inBin = new File(RecycleBinDirs.getScreenshotsRecycleBin(context), binned.get(0).fileName);
        assertTrue(inBin.exists());
        assertEquals(7, cleaner.loadRecycleBinGroups().get(0).daysLeft);

        // Still within the week: the purge keeps it; eight days on it goes for good.
        Robolectric.buildService(CleanScreenshotRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());
        assertTrue(inBin.exists());
        ContentValues old = new ContentValues();
        old.put("deleted_time", now - 8 * 86400000L);
        cleaner.cleanDao.dbHelper.getWritableDatabase().update("screenshot_recycle_bin", old, null, null);
        Robolectric.buildService(CleanScreenshotRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());
        assertFalse(inBin.exists());
        assertEquals(0, cleaner.cleanDao.queryAll().size());
        presenter.detachView();
        media.shutdown();
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static final class MediaImages extends MediaTable {
        public MediaImages() {
            super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, width INTEGER, "
                    + "height INTEGER, datetaken INTEGER, date_added INTEGER)");
        }

        File add(String path, int size, long takenMillis) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[size]);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_size", size);
            values.put("width", 1080);
            values.put("height", 1920);
            values.put("datetaken", takenMillis);
            values.put("date_added", takenMillis / 1000);
            db.insert("images", null, values);
            return file;
        }
    }

    private static final class RecordingView implements ScreenshotMainView {
        volatile List groups;
        long totalSize;
        int cleaned = -1;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showScreenshots(long totalSize, List groups) {
            this.totalSize = totalSize;
            this.groups = groups;
        }

        @Override
        public void showCleanProgressDialog(int total) {
        }

        @Override
        public void updateCleanProgress(int progress) {
        }

        @Override
        public void onCleanFinished(int cleaned) {
            this.cleaned = cleaned;
        }
    }
}
