package ora.lib.elvifen.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.ui.list.DownloadItem;
import browser.web.file.ora.R;
import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import testsupport.MainThread;
import app.ui4.ListView2;

import testsupport.MediaTable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ElviFenMainPresenterTest {
    private static final long MIB = 1024 * 1024;

    @Test
    public void findsFilesOverTheChosenSizeAndAgeAndDeletesTheChosenOnes() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MediaStoreFiles media = Robolectric.setupContentProvider(MediaStoreFiles.class, "media");
        long now = System.currentTimeMillis() / 1000;
        File movie = media.add("Movies/movie.mp4", 12 * MIB, now - 60);
        File backup = media.add("Download/backup.zip", 60 * MIB, now - 30 * 86400);
        media.add("Download/small.pdf", 5 * MIB, now - 30 * 86400);

        RecordingView view = new RecordingView();
        ElviFenMainPresenter presenter = new ElviFenMainPresenter();
        presenter.attachView(view);
        presenter.onRangeChanged(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(movie.getPath(), backup.getPath()), paths(view.items));

        // 50 MiB and over, not changed for three weeks.
        presenter.onRangeChanged(1, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(backup.getPath()), paths(view.items));

        presenter.updateSelection(new HashSet<>(view.items));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backup.exists());
        assertTrue(movie.exists());
        assertTrue(view.progressHidden);
        media.shutdown();
    }

    @Test
    // Real text measures: each filter's word and arrow fit its third of the screen.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScreenNamesItsFiltersAndSaysSoWhenNothingIsFound() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(MediaStoreFiles.class, "media");
        ElviFenMainActivity activity = Robolectric.buildActivity(ElviFenMainActivity.class).setup().get();
        MainThread.awaitLaidOut(() -> activity.emptyView.isShown());
        assertEquals(activity.getString(R.string.text_no_big_files), ((TextView) activity.emptyView).getText().toString());
        assertEquals(activity.getString(R.string.text_all_types) + activity.getString(R.string.text_larger_than_10MB)
                + activity.getString(R.string.text_all_time), activity.typeTextView.getText().toString()
                + activity.sizeTextView.getText() + activity.timeTextView.getText());
        for (TextView filter : new TextView[]{activity.typeTextView, activity.sizeTextView, activity.timeTextView}) {
            assertTrue(filter.getLeft() >= 0 && filter.getRight() < ((android.view.View) filter.getParent()).getWidth());
        }
    }

    private static List<String> paths(List<DownloadItem> items) {
        List<String> paths = new ArrayList<>();
        for (DownloadItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    /** The media store's file table, as the system's media provider answers queries on it. */
    public static final class MediaStoreFiles extends MediaTable {
        public MediaStoreFiles() {
            super("files", "CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER, "
                    + "date_modified INTEGER, mime_type TEXT)");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // From Android 11 the provider refuses a LIMIT in the sort order (the page size goes as QUERY_ARG_LIMIT).
            if (sortOrder != null && sortOrder.toUpperCase(Locale.ROOT).contains("LIMIT")) {
                throw new IllegalArgumentException("Invalid token LIMIT");
            }
            return super.query(uri, projection, selection, args, sortOrder);
        }

        File add(String path, long size, long modifiedSeconds) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(size);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_display_name", file.getName());
            values.put("_size", size);
            values.put("date_modified", modifiedSeconds);
            db.insert("files", null, values);
            return file;
        }
    }

    private static final class RecordingView implements ListView2 {
        List<DownloadItem> items;
        boolean progressHidden;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showItems(List<DownloadItem> items) {
            this.items = items;
        }

        @Override
        public void refresh() {
        }

        @Override
        public void hideProgress() {
            progressHidden = true;
        }
    }
}
