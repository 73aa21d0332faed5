package ora.lib.whatsappcleaner.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.junk.RecycleBinCleaner;
import app.recycle.RecycledFile;
import app.recycle.RecycledFileList;
import app.util.RecycleBinDirs;
import contract.RecycleBinView;

@RunWith(RobolectricTestRunner.class)
public class FileRecycleBinPresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File source = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video/clip.mp4");
    private final RecordingView view = new RecordingView();
    private final FileRecycleBinPresenter presenter = new FileRecycleBinPresenter();

    @Test
    public void restorePutsTheFileBackWhereItCameFromAndTheBinListDropsIt() throws Exception {
        RecycledFile clip = recycle("clip-uuid", source, 1);
        recycle("photo-uuid", new File(source.getParentFile(), "photo.jpg"), 2);

        assertEquals(List.of("photo-uuid", "clip-uuid"), uuids(open()));
        presenter.restoreFiles(new HashSet<>(List.of(clip)));

        assertTrue(source.isFile());
        assertFalse(RecycleBinDirs.getWhatsappFile(context, "clip-uuid").exists());
        assertEquals(List.of("photo-uuid"), uuids(awaitList()));
    }

    @Test
    public void deleteRemovesTheBinnedFileForGoodAndTheBinListDropsIt() throws Exception {
        RecycledFile clip = recycle("clip-uuid", source, 1);

        assertEquals(List.of("clip-uuid"), uuids(open()));
        presenter.deleteFiles(new HashSet<>(List.of(clip)));

        assertFalse(RecycleBinDirs.getWhatsappFile(context, "clip-uuid").exists());
        assertFalse(source.exists());
        assertEquals(List.of(), uuids(awaitList()));
    }

    /** Moves the file into the bin as the WhatsApp clean does; its folder stays. */
    private RecycledFile recycle(String uuid, File file, int type) throws Exception {
        file.getParentFile().mkdirs();
        RecycleBinCleaner bin = new RecycleBinCleaner(context);
        try (FileOutputStream out = new FileOutputStream(RecycleBinDirs.getWhatsappFile(context, uuid))) {
            out.write(new byte[8]);
        }
        RecycledFile recycled = new RecycledFile(0L, file.getPath(), uuid, System.currentTimeMillis() + type, type);
        bin.dao.insert(recycled);
        return recycled;
    }

    /** Opens the bin screen: the presenter lists the bin. */
    private List<RecycledFileList> open() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        presenter.attachView(view);
        // The screen asks for the list at once in onCreate, right after attaching: it must not be lost.
        presenter.onLoadStarted();
        return awaitList();
    }

    /** The bin database is one per process (tests share it): start from an empty bin. */
    @Before
    public void clearBin() {
        new RecycleBinCleaner(context).dao.dbHelper.getWritableDatabase().delete("file_recycle_bin", null, null);
    }

    private List<RecycledFileList> awaitList() throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (view.lists.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.lists.remove(0);
    }

    private static List<String> uuids(List<RecycledFileList> lists) {
        List<String> uuids = new ArrayList<>();
        for (RecycledFileList list : lists) {
            for (RecycledFile file : list.items) {
                uuids.add(file.uuid);
            }
        }
        return uuids;
    }

    private static final class RecordingView implements RecycleBinView {
        final List<List<RecycledFileList>> lists = new ArrayList<>();

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showRecycledFiles(List<RecycledFileList> recycledFileLists) {
            lists.add(recycledFileLists);
        }

        @Override
        public void showRestoreProgressDialog(int count, String taskId) {
        }

        @Override
        public void showDeleteProgressDialog(int count, String taskId) {
        }

        @Override
        public void dismissRestoreProgressDialog() {
        }

        @Override
        public void dismissDeleteProgressDialog() {
        }

        @Override
        public void updateRestoreProgress(int progress) {
        }

        @Override
        public void updateDeleteProgress(int progress) {
        }
    }
}
