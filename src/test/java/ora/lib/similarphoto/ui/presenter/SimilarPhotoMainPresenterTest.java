package ora.lib.similarphoto.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.util.RecycleBinDirs;
import app.view.contract.ProgressView;
import photomodel.PhotoItem;
import photomodel.SimilarPhotoGroup;
import recyclebin.PhotoRecycleBinController;

@RunWith(RobolectricTestRunner.class)
public class SimilarPhotoMainPresenterTest {

    @Test
    public void cleanMovesTheChosenPhotosIntoTheBinAndDropsGroupsLeftWithOnePhoto() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        SimilarPhotoGroup pair = group(photo("a1.jpg", 100), photo("a2.jpg", 200));
        SimilarPhotoGroup triple = group(photo("b1.jpg", 10), photo("b2.jpg", 20), photo("b3.jpg", 30));
        PhotoItem removedFromPair = pair.photos.get(0);
        PhotoItem removedFromTriple = triple.photos.get(2);

        RecordingView view = new RecordingView();
        SimilarPhotoMainPresenter presenter = new SimilarPhotoMainPresenter();
        presenter.attachView(view);
        presenter.photoGroups = new ArrayList<>(List.of(pair, triple));
        presenter.cleanPhotos(Set.of(removedFromPair, removedFromTriple));
        shadowOf(Looper.getMainLooper()).idle();

        // The pair is no similar set any more; the triple keeps its two other photos.
        assertEquals(1, view.groups.size());
        assertEquals(List.of(triple.photos.get(0), triple.photos.get(1)), view.groups.get(0).photos);
        assertEquals(30L, view.total);
        assertEquals(2, view.cleaned);
        assertEquals(view.groups, presenter.photoGroups);

        assertFalse(removedFromPair.file.exists());
        assertFalse(removedFromTriple.file.exists());
        List<String> sources = new ArrayList<>();
        PhotoRecycleBinController bin = new PhotoRecycleBinController(context);
        try (Cursor cursor = bin.dao.dbHelper.getReadableDatabase().query("photo_recycle_bin",
                new String[]{"source_path", "uuid", "size"}, "source_path LIKE ?",
                new String[]{removedFromPair.file.getParent() + "/%"}, null, null, "size")) {
            while (cursor.moveToNext()) {
                sources.add(cursor.getString(0));
                // The photo sits in the bin under its uuid, ready to be restored.
                assertTrue(new File(RecycleBinDirs.getAlvaVelRecycleBin(context), cursor.getString(1)).isFile());
            }
        }
        assertEquals(List.of(removedFromTriple.file.getPath(), removedFromPair.file.getPath()), sources);
        assertEquals(130L, context.getSharedPreferences("main", Context.MODE_PRIVATE).getLong("saved_space_sum", 0));
    }

    @Test
    public void theMediaStoreIsToldThePhotoLeftItsPlace() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SimilarPhotoGroup pair = group(photo("c1.jpg", 100), photo("c2.jpg", 200));
        PhotoItem removed = pair.photos.get(0);

        SimilarPhotoMainPresenter presenter = new SimilarPhotoMainPresenter();
        presenter.attachView(new RecordingView());
        presenter.photoGroups = new ArrayList<>(List.of(pair));
        presenter.cleanPhotos(Set.of(removed));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(removed.file.getAbsolutePath()));
    }

    private static PhotoItem photo(String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return new PhotoItem(file, 40, 30, size, 1000L);
    }

    private static SimilarPhotoGroup group(PhotoItem... photos) {
        SimilarPhotoGroup group = new SimilarPhotoGroup();
        group.photos.addAll(List.of(photos));
        return group;
    }

    private static final class RecordingView implements ProgressView {
        List<SimilarPhotoGroup> groups;
        long total;
        int cleaned;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showTimeline(ArrayList items, long total, int count) {
            this.groups = items;
            this.total = total;
            this.cleaned = count;
        }

        @Override
        public void dismiss() {
        }

        @Override
        public void hideProgress() {
        }

        @Override
        public void showNotice(int code, String message) {
        }

        @Override
        public void showProgressPercent(int percent) {
        }

        @Override
        public void showStart() {
        }

        @Override
        public void showSummary(List<SimilarPhotoGroup> items) {
        }

        @Override
        public void showUpdate(long size, List items) {
        }

        @Override
        public void updateRange(int start, int end) {
        }
    }
}
