package ora.browser.filebrowser.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.browser.view.FileListView;
import contract.FileViewView;
import model.FileItem;
import model.OperationResult;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
public class FileViewPresenterTest {

    @Test
    public void aFolderIsMadeAFileRenamedCopiedAndMovedIntoItThenTheFolderDeleted() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "FileViewTest");
        root.mkdirs();
        File notes = write(new File(root, "notes.txt"), "shopping list");
        File photo = write(new File(root, "photo.jpg"), "jpeg bytes");
        RecordingView view = new RecordingView(root.getPath());
        FileViewPresenter presenter = new FileViewPresenter();
        presenter.attachView(view);
        presenter.start();

        presenter.createFolder(root.getPath(), "Trip");
        assertEquals(0, settle(view).code);
        File trip = new File(root, "Trip");
        assertTrue(trip.isDirectory());
        // A name that is taken fails and changes nothing.
        presenter.createFolder(root.getPath(), "Trip");
        assertEquals(1, settle(view).code);

        presenter.renameFile(notes.getPath(), "todo.txt");
        assertEquals(0, settle(view).code);
        File todo = new File(root, "todo.txt");
        assertFalse(notes.exists());
        assertEquals("shopping list", Files.readString(todo.toPath()));

        presenter.copyFiles(new LinkedHashSet<>(List.of(todo.getPath())), trip.getPath());
        assertEquals(0, settle(view).code);
        assertEquals("shopping list", Files.readString(new File(trip, "todo.txt").toPath()));
        assertTrue(todo.exists());

        presenter.moveFiles(new LinkedHashSet<>(List.of(photo.getPath())), trip.getPath());
        assertEquals(0, settle(view).code);
        assertFalse(photo.exists());
        assertEquals("jpeg bytes", Files.readString(new File(trip, "photo.jpg").toPath()));

        // Name order: files, then folders.
        RuntimeEnvironment.getApplication().getSharedPreferences("file_browser", Context.MODE_PRIVATE).edit().putInt("file_sort_order", 1).commit();
        view.files = null;
        presenter.loadFiles(true);
        MainThread.await(() -> view.files != null);
        assertNotNull(view.files);
        assertEquals(List.of("todo.txt", "Trip"), names(view.files));

        presenter.deleteFiles(new LinkedHashSet<>(List.of(trip.getPath())));
        assertEquals(0, settle(view).code);
        assertFalse(trip.exists());
        assertTrue(todo.exists());
        presenter.stop();
        presenter.detachView();
    }

    @Test
    public void aFolderIsCopiedIntoASiblingWhoseNameBeginsWithItsOwn() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "FileViewSiblingTest");
        File trip = new File(root, "Trip");
        trip.mkdirs();
        write(new File(trip, "notes.txt"), "shopping list");
        File trip2 = new File(root, "Trip 2");
        trip2.mkdirs();
        RecordingView view = new RecordingView(root.getPath());
        FileViewPresenter presenter = new FileViewPresenter();
        presenter.attachView(view);
        presenter.start();

        presenter.copyFiles(new LinkedHashSet<>(List.of(trip.getPath())), trip2.getPath());
        assertEquals(0, settle(view).code);
        assertEquals("shopping list", Files.readString(new File(trip2, "Trip/notes.txt").toPath()));
        presenter.stop();
        presenter.detachView();
    }

    @Test
    public void aCopyAfterACancelledJobStillCopies() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "FileViewCancelTest");
        File trip = new File(root, "Trip");
        trip.mkdirs();
        File notes = write(new File(root, "notes.txt"), "shopping list");
        RecordingView view = new RecordingView(root.getPath());
        FileViewPresenter presenter = new FileViewPresenter();
        presenter.attachView(view);
        presenter.start();

        // The progress dialog's cancel of an earlier job.
        presenter.cancel();
        presenter.copyFiles(new LinkedHashSet<>(List.of(notes.getPath())), trip.getPath());
        assertEquals(0, settle(view).code);
        assertEquals("shopping list", Files.readString(new File(trip, "notes.txt").toPath()));
        presenter.stop();
        presenter.detachView();
    }

    private static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /** Waits for the file job on the pool and for its result on the main thread. */
    private static OperationResult settle(RecordingView view) throws InterruptedException {
        MainThread.await(() -> view.result != null);
        OperationResult result = view.result;
        view.result = null;
        return result;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((FileItem) item).file.getName());
        }
        return names;
    }

    private static final class RecordingView implements FileViewView, FileListView {
        final String path;
        OperationResult result;
        List<?> files;

        RecordingView(String path) {
            this.path = path;
        }

        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public String getPath() { return path; }
        @Override public String getCurrentPath() { return path; }
        @Override public String getSearchQuery() { return null; }
        @Override public void showProgress() { }
        @Override public void showCompressProgress() { }
        @Override public void showCopyProgress(int count) { }
        @Override public void showMoveProgress(int count) { }
        @Override public void showDeleteProgress(int count) { }
        @Override public void showOperationResult(OperationResult result) { this.result = result; }
        @Override public void updateOperationResult(OperationResult result) { }
        @Override public void onOperationResult(OperationResult result) { }
        @Override public void onOperationCompleted(OperationResult result) { }
        @Override public void refreshList() { }
        @Override public void showFiles(List files, boolean append) { this.files = files; }
        @Override public void onOperationStart(int count) { }
        @Override public void onOperationProgress(int done) { }
        @Override public void onOperationFinish(int count) { }
    }
}
