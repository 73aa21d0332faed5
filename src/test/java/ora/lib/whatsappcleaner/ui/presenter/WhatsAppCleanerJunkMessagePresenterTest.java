package ora.lib.whatsappcleaner.ui.presenter;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.junk.RecycleBinCleaner;
import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;
import app.util.RecycleBinDirs;
import contract.JunkCleanView;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerJunkMessagePresenterTest {

    @Test
    public void cleanMovesTheChosenFilesToTheBinAndShowsWhatIsLeft() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The bin database is one per process (tests share it): start from an empty bin.
        new RecycleBinCleaner(context).dao.dbHelper.getWritableDatabase().delete("file_recycle_bin", null, null);
        FileEntry chosen = entry("WhatsApp/Media/WhatsApp Video/chosen.mp4", 10);
        FileEntry kept = entry("WhatsApp/Media/WhatsApp Video/kept.mp4", 20);
        FileEntry alone = entry("WhatsApp/Media/WhatsApp Video/alone.mp4", 30);
        FileEntryGroup today = new FileEntryGroup("Today", new ArrayList<>(List.of(chosen, kept)));
        FileEntryGroup earlier = new FileEntryGroup("Earlier", new ArrayList<>(List.of(alone)));

        RecordingView view = new RecordingView();
        WhatsAppCleanerJunkMessagePresenter presenter = new WhatsAppCleanerJunkMessagePresenter();
        presenter.attachView(view);
        presenter.deleteJunkMessages(List.of(today, earlier), new HashSet<>(List.of(chosen, alone)));
        long end = System.nanoTime() + 10_000_000_000L;
        while (view.left == null && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The emptied group is gone; the other keeps only the file that was not chosen.
        assertEquals(1, view.left.size());
        assertEquals(List.of(kept), ((FileEntryGroup) view.left.get(0)).files);
        assertEquals(List.of(chosen, kept), today.files);
        assertFalse(new File(chosen.hash).exists());
        assertTrue(new File(kept.hash).exists());
        // Each chosen file sits in the bin under the uuid its row names, and the row says where it came from.
        List<String> binned = new ArrayList<>();
        try (Cursor rows = new RecycleBinCleaner(context).dao.dbHelper.getReadableDatabase().query("file_recycle_bin",
                new String[]{"source_path", "uuid"}, null, null, null, null, "source_path")) {
            while (rows.moveToNext()) {
                assertEquals(true, RecycleBinDirs.getWhatsappFile(context, rows.getString(1)).isFile());
                binned.add(rows.getString(0));
            }
        }
        assertEquals(List.of(alone.hash, chosen.hash), binned);
        presenter.detachView();
    }

    /** A file as the WhatsApp scan lists it: the path is kept in hash. */
    private static FileEntry entry(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return new FileEntry(file, 1, file.getName(), file.getAbsolutePath(), size, file.lastModified());
    }

    private static final class RecordingView implements JunkCleanView {
        volatile ArrayList left;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showJunkMessages(List<FileEntryGroup> junkMessages) {
        }

        @Override
        public void showGroupMessagesStart(String taskId) {
        }

        @Override
        public void showCleanComplete(ArrayList junkMessages) {
            left = junkMessages;
        }
    }
}
