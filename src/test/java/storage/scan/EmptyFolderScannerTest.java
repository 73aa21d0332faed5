package storage.scan;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.emptyfolder.task.DeleteEmptyFoldersTask;
import app.emptyfolder.task.FindEmptyFoldersTask;
import setting.data.PreferenceItem;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderScannerTest {

    @Test
    public void findsNestedEmptyFoldersChildrenFirstAndSkipsTheAndroidFolder() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File nested = new File(storage, "a/b");
        File withFile = new File(storage, "c");
        assertEquals(true, nested.mkdirs() && withFile.mkdirs() && new File(storage, "Android/data").mkdirs());
        new FileOutputStream(new File(withFile, "note.txt")).close();

        FindEmptyFoldersTask task = new FindEmptyFoldersTask(RuntimeEnvironment.getApplication());
        ArrayList found = new ArrayList();
        boolean storageEmpty = task.finder.scanFolder(storage, found, task.callback);

        List<String> paths = new ArrayList<>();
        for (Object item : found) {
            String path = ((PreferenceItem) item).name;
            if (path.startsWith(new File(storage, "a").getPath()) || path.startsWith(withFile.getPath())) {
                paths.add(path);
            }
        }
        // The skipped Android folder keeps the storage root from counting as empty.
        assertEquals(false, storageEmpty);
        assertEquals(List.of(nested.getAbsolutePath(), new File(storage, "a").getAbsolutePath()), paths);
    }

    @Test
    public void cleanDeletesOnlyFoldersThatAreStillEmptyAndCountsThem() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File empty = new File(storage, "old/empty");
        File filledSinceScan = new File(storage, "old/filled");
        assertEquals(true, empty.mkdirs() && filledSinceScan.mkdirs());
        new FileOutputStream(new File(filledSinceScan, "new.txt")).close();

        DeleteEmptyFoldersTask task = new DeleteEmptyFoldersTask(RuntimeEnvironment.getApplication(),
                List.of(new PreferenceItem(empty.getPath()), new PreferenceItem(filledSinceScan.getPath())));
        task.runInBackground(new Object[0]);

        assertEquals(1, task.deletedCount);
        assertEquals(false, empty.exists());
        assertEquals(true, new File(filledSinceScan, "new.txt").exists());
    }
}
