package app.files.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.SizeFormatter;
import browser.web.file.ora.R;
import model.FileItem;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import photoview.PhotoViewFragment;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import storage.StorageHelper;
import testsupport.MainThread;
import testsupport.MediaTable;
import testsupport.TabStore;

/**
 * The browser's Files tab: it shows how much of the storage is used and the files changed in the last 30 days, newest
 * first, below the storage and download cards, in day groups whose pictures open the photo viewer, and its category grid opens the media screen for the
 * category tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FilesFragmentTest {

    @After
    public void closeTheTabs() {
        // The tab store and its controller are process singletons: the tab the browser opened goes.
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFilesTabShowsTheStorageUseAndTheRecentFilesAndItsImageCategoryOpensTheImageList() throws Exception {
        // All-files access: the storage directory is a volume and the access is granted.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // 100,000 blocks of 4 KB, a quarter of them free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 25_000, 25_000);
        StorageHelper.refresh();
        long total = 100_000L * 4096;
        long used = 75_000L * 4096;

        MediaFiles media = Robolectric.setupContentProvider(MediaFiles.class, "media");
        long now = System.currentTimeMillis();
        media.add("Download/report.pdf", now - 3_600_000L);
        media.add("DCIM/today.jpg", now - 60_000L);
        media.add("Music/old.mp3", now - 40L * 24 * 3_600_000L);

        BrowserMainActivity activity = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        activity.showFilesTab();
        FilesFragment files = activity.filesFragment;
        MainThread.await(() -> files.mRecentFilesAdapter.fileItemList != null);
        assertNotNull("no recent files shown", files.mRecentFilesAdapter.fileItemList);
        List<String> recent = new ArrayList<>();
        for (FileItem item : files.mRecentFilesAdapter.fileItemList) {
            recent.add(item.file.getName());
        }
        assertEquals(List.of("today.jpg", "report.pdf"), recent);
        // With access granted the grant view's link is not shown beside the list.
        assertFalse(files.getView().findViewById(R.id.tv_grant_permission).isShown());

        // The day groups start closed: a tap on the first day's header shows its files, and a tap on
        // the picture opens the photo viewer on it.
        RecyclerView recentList = files.mRecentFilesRecyclerView;
        shadowOf(Looper.getMainLooper()).idle();
        // The storage card, See all and the download card show on the page above the recent files.
        View tab = files.getView();
        for (int id : new int[]{R.id.v_storage, R.id.tv_see_all, R.id.rl_download, R.id.v_recent}) {
            View part = tab.findViewById(id);
            assertTrue(part.isShown() && part.getHeight() > 0 && top(part) < top(tab) + tab.getHeight());
        }
        recentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picture = recentList.findViewHolderForAdapterPosition(1).itemView;
        TextView name = picture.findViewById(R.id.tv_name);
        assertEquals("today.jpg", name.getText().toString());
        // The picture's cell is about square, its name inside it.
        assertTrue(picture.getHeight() < 2 * picture.getWidth() && name.isShown()
                && top(name) + name.getHeight() <= top(picture) + picture.getHeight());
        picture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoViewFragment viewer = (PhotoViewFragment) activity.getSupportFragmentManager().findFragmentByTag("PhotoViewFragment");
        // The viewer covers the whole screen over the file list, and its page holds the picture at that size.
        View screen = activity.findViewById(android.R.id.content);
        RecyclerView pages = (RecyclerView) viewer.pager.getChildAt(0);
        PhotoView photo = null;
        for (int i = 0; i < 500 && (photo == null || photo.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(viewer.pager.getCurrentItem());
            photo = page == null ? null : ((PhotoViewFragment.PhotoViewHolder) page).photoView;
        }
        assertNotNull("the picture did not load", photo.getDrawable());
        assertEquals(screen.getHeight(), viewer.getView().getHeight());
        assertEquals(screen.getWidth(), photo.getWidth());
        assertEquals(screen.getHeight(), photo.getHeight());
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        TextView storage = activity.filesFragment.getView().findViewById(R.id.tv_storage);
        assertEquals(activity.getString(R.string.text_used_total_usage, SizeFormatter.format(1, used),
                SizeFormatter.format(1, total)), storage.getText().toString());
        TextView percentage = activity.filesFragment.getView().findViewById(R.id.tv_percentage);
        assertEquals(activity.getString(R.string.storage_used_percentage, 75), percentage.getText().toString());

        RecyclerView categories = activity.filesFragment.getView().findViewById(R.id.rv_icons);
        TextView first = categories.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.image), first.getText().toString());
        categories.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("root_type", -1));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The media store's files table, as the system's media provider answers queries on it. */
    public static final class MediaFiles extends MediaTable {
        public MediaFiles() {
            super("files", "CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER)");
        }

        void add(String path, long modified) throws Exception {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), path.getBytes());
            file.setLastModified(modified);
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("date_modified", modified / 1000);
            db.insert("files", null, row);
        }
    }
}
