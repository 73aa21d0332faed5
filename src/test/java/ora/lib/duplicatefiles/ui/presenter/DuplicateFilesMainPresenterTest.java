package ora.lib.duplicatefiles.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import browser.web.file.ora.R;
import duplicatecontract.DuplicateFilesMainView;
import duplicatemodel.DuplicateFile;
import duplicatemodel.DuplicateFileResult;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DuplicateFilesMainPresenterTest {

    @Test
    public void scanGroupsSameContentAndDeletingOneCopyLeavesNoDuplicate() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File storage = Environment.getExternalStorageDirectory();
        File copy1 = write(new File(storage, "Download/photo.jpg"), "same");
        File copy2 = write(new File(storage, "DCIM/photo (1).jpg"), "same");
        write(new File(storage, "DCIM/other.jpg"), "diff");
        write(new File(storage, "Android/data/app/cache.jpg"), "same");

        RecordingView view = new RecordingView();
        DuplicateFilesMainPresenter presenter = new DuplicateFilesMainPresenter();
        presenter.attachView(view);
        presenter.scanDuplicateFiles();
        shadowOf(Looper.getMainLooper()).idle();

        // Same size is not enough: only the two files with the same content are duplicates, and
        // the Android folder is not scanned.
        assertEquals(Set.of(copy1.getPath(), copy2.getPath()), paths(view.result.files));

        presenter.deleteFiles(new HashSet<>(List.of(view.result.files.get(0))));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(view.result.files.get(0).item.path).exists());
        assertTrue(new File(view.result.files.get(1).item.path).exists());
        assertTrue("a single copy left is no duplicate", view.shown.isEmpty());
    }

    @Test
    public void theScreenSaysSoWhenNoDuplicateIsFound() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        DuplicateFilesMainActivity activity = Robolectric.buildActivity(DuplicateFilesMainActivity.class).setup().get();
        MainThread.awaitLaidOut(() -> activity.deleteButton.isShown());
        TextView empty = activity.findViewById(R.id.v_empty_view);
        assertTrue(empty.isShown());
        assertEquals(activity.getString(R.string.text_no_duplicate_files), empty.getText().toString());
    }

    private static File write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static Set<String> paths(List<DuplicateFile> files) {
        Set<String> paths = new TreeSet<>();
        for (DuplicateFile file : files) {
            paths.add(file.item.path);
        }
        return paths;
    }

    private static final class RecordingView implements DuplicateFilesMainView {
        DuplicateFileResult result;
        List<DuplicateFile> shown;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showScanning() {
        }

        @Override
        public void onFilesFound(int foundFiles, long foundBytes) {
        }

        @Override
        public void onCleanFinished(DuplicateFileResult result) {
            this.result = result;
        }

        @Override
        public void showDuplicateFiles(List<DuplicateFile> files) {
            shown = files;
        }
    }
}
