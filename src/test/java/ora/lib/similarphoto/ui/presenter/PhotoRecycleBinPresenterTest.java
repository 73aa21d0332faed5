package ora.lib.similarphoto.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import app.util.RecycleBinDirs;
import app.view.contract.DetailView;
import photomodel.PhotoRecycleBinGroup;
import photomodel.PhotoRecycleBinItem;
import recyclebin.PhotoRecycleBinController;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecycleBinPresenterTest {

    @Test
    public void restorePutsTheChosenPhotoBackAndTheBinListsOnlyTheOther() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PhotoRecycleBinController bin = new PhotoRecycleBinController(context);
        // The bin database is one per process (tests share it): start from an empty bin and leave it so.
        bin.dao.dbHelper.getWritableDatabase().delete("photo_recycle_bin", null, null);
        File storage = Environment.getExternalStorageDirectory();
        PhotoRecycleBinItem restored = binPhoto(bin, new File(storage, "DCIM/Camera/restored.jpg"), "uuid-restored", 300);
        PhotoRecycleBinItem kept = binPhoto(bin, new File(storage, "DCIM/Camera/kept.jpg"), "uuid-kept", 200);

        RecordingView view = new RecordingView();
        PhotoRecycleBinPresenter presenter = new PhotoRecycleBinPresenter();
        presenter.attachView(view);
        presenter.restoreItems(new ArrayList<>(List.of(restored)));
        long end = System.nanoTime() + 10_000_000_000L;
        while (view.groups == null && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(300L, new File(restored.sourcePath).length());
        assertFalse(new File(RecycleBinDirs.getAlvaVelRecycleBin(context), "uuid-restored").exists());
        assertFalse(new File(kept.sourcePath).exists());
        // Reloaded after the restore: one day group, this week's, holding only the other photo.
        assertEquals(1, view.groups.size());
        assertEquals(7, view.groups.get(0).daysLeft);
        assertEquals("7 days left", view.groups.get(0).title);
        assertEquals(List.of("uuid-kept"), uuids(view.groups.get(0)));
        presenter.detachView();
        bin.dao.dbHelper.getWritableDatabase().delete("photo_recycle_bin", null, null);
    }

    /** A photo as the similar-photo clean leaves it in the bin: the file under its uuid and a row naming where it was. */
    private static PhotoRecycleBinItem binPhoto(PhotoRecycleBinController bin, File source, String uuid, int size)
            throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RecycleBinDirs.getAlvaVelRecycleBin(bin.context), uuid))) {
            out.write(new byte[size]);
        }
        PhotoRecycleBinItem item = new PhotoRecycleBinItem(40, source.getPath(), uuid, 30, 0L, System.currentTimeMillis(),
                size, 0L);
        bin.dao.insert2(item);
        return item;
    }

    private static List<String> uuids(PhotoRecycleBinGroup group) {
        List<String> uuids = new ArrayList<>();
        for (PhotoRecycleBinItem item : group.getItems()) {
            uuids.add(item.uuid);
        }
        return uuids;
    }

    private static final class RecordingView implements DetailView {
        volatile List<PhotoRecycleBinGroup> groups;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showGroups(List<PhotoRecycleBinGroup> groups) {
            this.groups = groups;
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onItemRemoved(int position) {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showError(int code, String message) {
        }

        @Override
        public void showMessage(int code, String message) {
        }

        @Override
        public void showProgress(int progress) {
        }
    }
}
