package ora.browser.filebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainThread.await;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import browser.web.file.ora.R;
import com.welvelix.common.ui.view.TitleBar;
import model.FileEntry;
import photoview.PhotoViewFragment;
import model.FileItem;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;
import testsupport.MediaTable;

/**
 * The Files tab's image category: the media screen lists the folders that hold images, with their counts, and a tap
 * on a folder lists its images; a tap on an image opens the photo viewer; the files view lists them all, and its
 * close goes back to the folders. An APK among the recent files opens the installer. Its title bar searches, sorts and picks the view; the selection's bar copies (through the paste bar),
 * deletes (after asking) and opens the more sheet; an operation's cancel stops it after asking.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewActivityTest {

    @Test
    public void theImageCategoryListsTheFoldersWithImagesATappedFolderItsImagesATappedImageTheViewerAndTheFilesViewAll() throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        media.add("DCIM/Camera/beach.jpg");
        media.add("DCIM/Camera/sunset.jpg");
        media.add("Pictures/Screenshots/chat.png");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaViewActivity.class).putExtra("root_type", 0);
        MediaViewActivity activity = Robolectric.buildActivity(MediaViewActivity.class, intent).setup().get();
        await(() -> activity.folderAdapter.getItemCount() == 2);
        List<String> folders = new ArrayList<>();
        FileEntry camera = null;
        for (FileEntry entry : activity.folderAdapter.items) {
            folders.add(entry.file.getName() + " " + entry.fileCount);
            if (entry.file.getName().equals("Camera")) {
                camera = entry;
            }
        }
        folders.sort(null);
        assertEquals(List.of("Camera 2", "Screenshots 1"), folders);

        RecyclerView list = activity.recyclerView;
        FileViewActivityTest.layOut(list);
        list.findViewHolderForAdapterPosition(activity.folderAdapter.items.indexOf(camera)).itemView.performClick();
        await(() -> activity.fileAdapter.items != null && !activity.fileAdapter.items.isEmpty());
        assertTrue(list.getAdapter() == activity.fileAdapter);
        List<String> images = new ArrayList<>();
        for (FileItem item : activity.fileAdapter.items) {
            images.add(item.file.getName());
        }
        images.sort(null);
        assertEquals(List.of("beach.jpg", "sunset.jpg"), images);

        // A tapped picture opens the photo viewer over the folder's pictures.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewFragment viewer = (PhotoViewFragment) activity.getSupportFragmentManager().findFragmentByTag("PhotoViewFragment");
        assertEquals(2, viewer.provider.getCount());

        // The title bar's files view lists the images of every folder in one list.
        FileViewActivityTest.titleButton(activity.titleBar, R.string.files).performClick();
        await(() -> activity.fileAdapter.getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.filesView.getVisibility());
        // Its close goes back to the folders.
        activity.findViewById(R.id.iv_files_close).performClick();
        assertTrue(activity.recyclerView.getAdapter() == activity.folderAdapter);
        assertEquals(View.GONE, activity.filesView.getVisibility());
    }

    @Test
    public void theBarsSearchSortAndCopyDeleteOrOpenTheMoreSheetForTheSelection() throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        MediaImages media = Robolectric.setupContentProvider(MediaImages.class, "media");
        media.add("DCIM/Camera/beach.jpg");
        media.add("Pictures/Screenshots/chat.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaViewActivity.class).putExtra("root_type", 0);
        MediaViewActivity activity = Robolectric.buildActivity(MediaViewActivity.class, intent).setup().get();
        await(() -> activity.folderAdapter.getItemCount() == 2);

        FileViewActivityTest.titleButton(activity.titleBar, R.string.search).performClick();
        assertEquals(TitleBar.TitleMode.Search, activity.titleBar.getTitleMode());
        activity.titleBar.j(TitleBar.l_2.View);
        FileViewActivityTest.titleButton(activity.titleBar, R.string.sort).performClick();
        FileViewActivityTest.titleButton(activity.titleBar, R.string.view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SortByDialogFragment"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TitleOperationDialogFragment"));

        // Copy: the paste bar copies into the folder open when its action is tapped.
        openFolder(activity, "Camera");
        row(activity, 0).performLongClick();
        TextView count = activity.selectBar.findViewById(R.id.tv_selected);
        assertEquals(activity.getString(R.string.select_total_count, 1, 1), count.getText().toString());
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals(activity.getString(R.string.copy_here), activity.actionLabel.getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        openFolder(activity, "Screenshots");
        activity.actionLabel.performClick();
        await(() -> activity.progressView.getVisibility() == View.GONE);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/beach.jpg").exists());

        row(activity, 0).performLongClick();
        activity.findViewById(R.id.btn_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MediaViewFragment"));
        activity.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/chat.png").exists());

        // An operation's cancel asks first; Yes stops the presenter's task.
        activity.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        FileViewActivityTest.titleButton(confirm.getDialog().getWindow().getDecorView(), R.string.yes).performClick();
        assertTrue(((MediaViewPresenter) activity.presenterHolder.getPresenter()).cancelled);
    }

    @Test
    public void theViewSheetShowsTheFoldersAsAGridAndAgainAsAList() throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(MediaImages.class, "media").add("DCIM/Camera/beach.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaViewActivity.class).putExtra("root_type", 0);
        MediaViewActivity activity = Robolectric.buildActivity(MediaViewActivity.class, intent).setup().get();
        await(() -> activity.folderAdapter.getItemCount() == 1);

        // The folder rows take the grid cell, then the list row again (view types 1 and 0).
        pickView(activity, R.string.grid_view);
        FileViewActivityTest.layOut(activity.recyclerView);
        assertEquals(1, activity.recyclerView.findViewHolderForAdapterPosition(0).getItemViewType());
        pickView(activity, R.string.list_view);
        FileViewActivityTest.layOut(activity.recyclerView);
        assertEquals(0, activity.recyclerView.findViewHolderForAdapterPosition(0).getItemViewType());
    }

    private static void pickView(MediaViewActivity activity, int name) {
        FileViewActivityTest.titleButton(activity.titleBar, R.string.view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TitleOperationDialogFragment");
        FileViewActivityTest.titleButton(sheet.getDialog().getWindow().getDecorView(), name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openFolder(MediaViewActivity activity, String name) throws InterruptedException {
        await(() -> activity.folderAdapter.getItemCount() == 2);
        for (int i = 0; i < activity.folderAdapter.items.size(); i++) {
            if (activity.folderAdapter.items.get(i).file.getName().equals(name)) {
                row(activity, i).performClick();
            }
        }
        await(() -> !activity.isFoldersOnly() && activity.fileAdapter.getItemCount() > 0
                && activity.fileAdapter.items.get(0).file.getParentFile().getName().equals(name));
    }

    private static View row(MediaViewActivity activity, int position) {
        FileViewActivityTest.layOut(activity.recyclerView);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anApkOfTheRecentFilesOpensTheInstaller() throws Exception {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(MediaFiles.class, "media").add("Download/app.apk");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaViewActivity.class).putExtra("root_type", 9);
        MediaViewActivity activity = Robolectric.buildActivity(MediaViewActivity.class, intent).setup().get();
        await(() -> activity.fileAdapter.getItemCount() == 1);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        // Without the right to install, the installer's settings page opens first.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** The media store's image table, as the system's media provider answers queries on it. */
    public static class MediaImages extends MediaTable {
        private final String table;

        public MediaImages() {
            this("images");
        }

        MediaImages(String table) {
            super(table, "CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, "
                    + "date_modified INTEGER, _display_name TEXT, mime_type TEXT)");
            this.table = table;
        }

        void add(String path) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), path.getBytes());
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_size", file.length());
            row.put("date_modified", file.lastModified() / 1000);
            row.put("_display_name", file.getName());
            row.put("mime_type", "image/jpeg");
            db.insert(table, null, row);
        }
    }

    /** The media store's files table, with the same columns. */
    public static final class MediaFiles extends MediaImages {
        public MediaFiles() {
            super("files");
        }
    }
}
