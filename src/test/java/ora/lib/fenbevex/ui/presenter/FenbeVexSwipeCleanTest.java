package ora.lib.fenbevex.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.completed.CompletedPhotoManager;
import app.completed.db.SwipeDbHelper;
import app.completed.model.Album;
import app.completed.model.CleanItem;
import app.uiutil.DateTimeUtils;
import browser.web.file.ora.R;
import ora.lib.fenbevex.ui.activity.FenbeVexRecycleBinActivity;
import swipecontract.MainView;
import swipecontract.OperationView;

import testsupport.MediaTable;
import testsupport.Singletons;

/** Swipe clean: photos come in monthly albums, a swipe marks one for deletion or keeps it, the bin's screen deletes. */
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class FenbeVexSwipeCleanTest {

    /**
     * The swipe store and its database are singletons that keep the context, and so the choices, of the test that first
     * built them: built anew for this test's app.
     */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(CompletedPhotoManager.class, SwipeDbHelper.class);
    }

    @Test
    public void swipedAwayPhotosReachTheAlbumsBinAndAreDeletedFromThereKeptOnesStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        // Taken at noon today, so that the three fall in one month's album whatever the hour of the run.
        long noon = DateTimeUtils.getStartOfDay(System.currentTimeMillis()) + 12 * 3600000L;
        File newest = media.add("DCIM/Camera/newest.jpg", 300, noon);
        File middle = media.add("DCIM/Camera/middle.jpg", 200, noon - 1000);
        File oldest = media.add("DCIM/Camera/oldest.jpg", 100, noon - 2000);

        Views views = new Views();
        FenbeVexMainPresenter main = new FenbeVexMainPresenter();
        main.attachView(views.main);
        main.loadAlbums();
        await(() -> views.albums != null);
        assertEquals(1, views.albums.size());
        Album album = (Album) views.albums.get(0);
        assertEquals(List.of(newest.getPath(), middle.getPath(), oldest.getPath()), paths(album.items));

        FenbeVexOperationPresenter swipe = new FenbeVexOperationPresenter();
        swipe.attachView(views.operation);
        swipe.loadAlbum(album.getId());
        CleanItem first = swipe.getCurrentPhoto();
        swipe.deletePhoto(first);
        assertEquals(middle.getPath(), swipe.getCurrentPhoto().path);
        swipe.keepPhoto(swipe.getCurrentPhoto());
        assertFalse(swipe.isAlbumOperated());
        assertTrue(swipe.isTheLastPhoto());
        assertEquals(1, swipe.getDeletedPhotoCount());
        CompletedPhotoManager manager = CompletedPhotoManager.getInstance(context);
        await(() -> manager.dao.getMarkedIds().size() == 1 && manager.dao.getKeptIds().size() == 1);
        assertEquals(Set.of(first.id), new HashSet<>(manager.dao.getMarkedIds()));

        // The album's bin screen lists the photo swiped away; Empty trash, once confirmed, shows the result alone.
        Intent intent = new Intent(context, FenbeVexRecycleBinActivity.class).putExtra("album_id", album.getId());
        FenbeVexRecycleBinActivity bin = Robolectric.buildActivity(FenbeVexRecycleBinActivity.class, intent).setup().get();
        assertEquals(List.of(newest.getPath()), paths(bin.adapter.items));
        TextView restoreAll = bin.findViewById(R.id.btn_restore_all);
        assertEquals(bin.getString(R.string.restore_all), restoreAll.getText().toString());
        TextView emptyTrash = bin.findViewById(R.id.btn_empty_trash);
        assertEquals(bin.getString(R.string.empty_trash), emptyTrash.getText().toString());
        assertTrue(emptyTrash.isShown() && restoreAll.isShown());
        emptyTrash.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> bin.findViewById(R.id.v_complete).isShown());
        assertFalse(bin.findViewById(R.id.v_trash_bin).isShown());
        assertEquals("300", ((TextView) bin.findViewById(R.id.tv_free_up_size)).getText().toString());
        assertTrue(((TextView) bin.findViewById(R.id.tv_deleted_count)).getText().toString().contains("1"));
        assertFalse(newest.exists());
        assertTrue(middle.exists() && oldest.exists());
        assertEquals(0, manager.dao.getMarkedIds().size());
        assertEquals(300L, context.getSharedPreferences("swipe_clean", Context.MODE_PRIVATE).getLong("cleaned_size", 0));
        media.shutdown();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            // Results are held back until the progress has shown for a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> paths(List<CleanItem> items) {
        List<String> paths = new ArrayList<>();
        for (CleanItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static final class MediaImages extends MediaTable {
        public MediaImages() {
            super("images", "CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, date_added INTEGER, "
                    + "datetaken INTEGER, width INTEGER, height INTEGER, _data TEXT, _size INTEGER)");
        }

        public File add(String path, int size, long takenMillis) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[size]);
            }
            ContentValues values = new ContentValues();
            values.put("_display_name", file.getName());
            values.put("date_added", takenMillis / 1000);
            values.put("datetaken", takenMillis);
            values.put("width", 100);
            values.put("height", 100);
            values.put("_data", file.getPath());
            values.put("_size", size);
            db.insert("images", null, values);
            return file;
        }
    }

    private static final class Views {
        volatile List albums;

        final MainView main = new MainView() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showItems(List items) {
                albums = items;
            }

            @Override
            public void onItemsShown() {
            }

            @Override
            public void onAlbumRecleaned(long albumId) {
            }
        };

        final OperationView operation = new OperationView() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void showAlbum(Album album) {
            }
        };
    }
}
