package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.browser.web.DownloadListFragment;
import app.download4.DownloadTaskProgressEvents;
import browser.web.file.ora.R;
import download.DownloadTaskController;
import ora.lib.oblebex.ui.view.ArcProgressView;

import testsupport.MainThread;

/**
 * The downloads screen: a finished download is listed by its file name, and tapping it opens the file; one under way
 * and a failed one are on the indicator's other two pages (with a paused one beside the one under way, each drawing its
 * progress arc), and tapping the one under way pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserDownloadsActivityTest {
    /** The state column's code for Completed (the app queries it as 9). */
    private static final int COMPLETED = 9;
    private static final int DOWNLOADING = 4;
    private static final int PAUSED = 7;
    private static final int FAILED = 10;

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachDownloadIsOnItsPageATappedFinishedOneOpensAndATappedRunningOnePauses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The downloads folder of the shared storage (Robolectric puts the public folders elsewhere).
        File file = new File(Environment.getExternalStorageDirectory(), "Download/ObleBex/manual.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        // The row the download engine leaves when a download completes.
        ContentValues row = new ContentValues();
        row.put("url", "https://example.com/manual.pdf");
        row.put("name", "manual.pdf");
        row.put("state", COMPLETED);
        row.put("mime_type", "application/pdf");
        row.put("local_path", file.getPath());
        row.put("total_size", 4);
        row.put("downloaded_size", 4);
        // The download singletons keep the application they were built with; each test has its own.
        DownloadTaskController.instance = null;
        DownloadTaskProgressEvents.instance = null;
        DownloadTaskController controller = DownloadTaskController.getInstance(context);
        SQLiteDatabase db = controller.taskStore.dbHelper.getWritableDatabase();
        // With none yet the page says so.
        WebBrowserDownloadsActivity empty = Robolectric.buildActivity(WebBrowserDownloadsActivity.class).setup().get();
        TextView[] none = new TextView[1];
        MainThread.awaitLaidOut(() -> (none[0] = empty.findViewById(R.id.cl_empty_view)) != null && none[0].isShown());
        assertEquals(context.getString(R.string.text_no_downloads), none[0].getText().toString());
        long id = db.insert("download_task", null, row);
        // One under way, at 118,784 of 600,000 bytes, from a server that has stopped answering (the app's
        // start-up resumes it), and one that failed.
        ServerSocket stalled = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        row.put("url", "http://127.0.0.1:" + stalled.getLocalPort() + "/movie.mp4");
        row.put("name", "movie.mp4");
        row.put("local_path", new File(file.getParent(), "movie.mp4").getPath());
        row.put("state", DOWNLOADING);
        row.put("downloaded_size", 118_784);
        row.put("total_size", 600_000);
        long running = db.insert("download_task", null, row);
        // One the user paused at the same point.
        row.put("name", "paused.mp4");
        row.put("local_path", new File(file.getParent(), "paused.mp4").getPath());
        row.put("state", PAUSED);
        long paused = db.insert("download_task", null, row);
        row.put("url", "https://example.com/broken.bin");
        row.put("name", "broken.bin");
        row.put("local_path", new File(file.getParent(), "broken.bin").getPath());
        row.put("state", FAILED);
        long failed = db.insert("download_task", null, row);

        WebBrowserDownloadsActivity activity = Robolectric.buildActivity(WebBrowserDownloadsActivity.class).setup().get();
        View[] item = new View[1];
        MainThread.awaitLaidOut(() -> (item[0] = findRow(activity, "manual.pdf")) != null);
        // The day's header above it holds no download row's views.
        assertNull(((RecyclerView) item[0].getParent()).getChildAt(0).findViewById(R.id.rl_more_container));

        item[0].performClick();
        Intent[] opened = new Intent[1];
        MainThread.awaitLaidOut(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        // The viewer is handed a content address that the app's file provider serves.
        Uri uri = opened[0].getData();
        assertTrue(uri + " is not the file", uri.getPath().endsWith("/manual.pdf"));
        assertNotNull("no provider serves " + uri, context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0));
        // Its more button opens the file's sheet, each row with its word.
        item[0].findViewById(R.id.rl_more_container).performClick();
        DialogFragment[] menu = new DialogFragment[1];
        MainThread.awaitLaidOut(() -> (menu[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadMenu")) != null);
        assertEquals(activity.getString(R.string.go_to_source_page), ((TextView) menu[0].requireView().findViewById(R.id.rl_source)).getText());
        menu[0].dismiss();

        // The indicator counts each page; its second and third pages list the running and the failed download.
        RecyclerView indicator = activity.findViewById(R.id.rv_indicator);
        assertEquals(List.of(1, 2, 1), activity.indicatorAdapter.counts);
        // Each tab tells its page by name, the last one whole on the screen.
        assertEquals(activity.getString(R.string.failed) + "\n1", ((TextView) indicator.getChildAt(2)).getText().toString());
        assertTrue(indicator.getChildAt(2).getRight() <= indicator.getWidth());
        indicator.getChildAt(2).performClick();
        MainThread.awaitLaidOut(() -> findRow(activity, "broken.bin") != null);
        indicator.getChildAt(1).performClick();
        MainThread.awaitLaidOut(() -> (item[0] = findRow(activity, "movie.mp4")) != null && findRow(activity, "paused.mp4") != null);
        // The running and the paused row draw their progress arcs (the paused one in its own colours and icon) over
        // the file's icon, with the stop word and not the finished file's line.
        View pausedRow = findRow(activity, "paused.mp4");
        for (View row2 : new View[]{item[0], pausedRow}) {
            ArcProgressView arc = row2.findViewById(R.id.v_arc_progress);
            assertTrue(arc.isShown() && arc.getWidth() > 0 && arc.displayPrimary == (row2 == item[0]));
            assertTrue(row2.findViewById(R.id.rl_stop_container).isShown());
            assertFalse(row2.findViewById(R.id.ll_file_info).isShown());
            row2.draw(new Canvas(Bitmap.createBitmap(row2.getWidth(), row2.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        item[0].performClick();
        MainThread.awaitLaidOut(() -> state(db, running) == PAUSED);
        db.delete("download_task", "_id IN (?, ?, ?, ?)", new String[]{String.valueOf(id), String.valueOf(running),
                String.valueOf(paused), String.valueOf(failed)});
        file.delete();
        stalled.close();
    }

    @Test
    public void aFinishedFileOfATypeNoAppNamesIsSharedAsAnyFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(Environment.getExternalStorageDirectory(), "Download/ObleBex/notes.qzx");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        ContentValues row = new ContentValues();
        row.put("url", "https://example.com/notes.qzx");
        row.put("name", "notes.qzx");
        row.put("state", COMPLETED);
        row.put("local_path", file.getPath());
        row.put("total_size", 1);
        row.put("downloaded_size", 1);
        DownloadTaskController.instance = null;
        DownloadTaskProgressEvents.instance = null;
        SQLiteDatabase db = DownloadTaskController.getInstance(context).taskStore.dbHelper.getWritableDatabase();
        long id = db.insert("download_task", null, row);
        // Each test has its own folders, and the file provider keeps those of the first test that used it.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();

        WebBrowserDownloadsActivity activity = Robolectric.buildActivity(WebBrowserDownloadsActivity.class).setup().get();
        View[] item = new View[1];
        MainThread.awaitLaidOut(() -> (item[0] = findRow(activity, "notes.qzx")) != null);
        item[0].findViewById(R.id.rl_more_container).performClick();
        DialogFragment[] menu = new DialogFragment[1];
        MainThread.awaitLaidOut(() -> (menu[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadMenu")) != null);
        menu[0].requireView().findViewById(R.id.rl_share).performClick();
        // The chooser is handed a send of any type, so every app that takes a file is offered.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        db.delete("download_task", "_id = ?", new String[]{String.valueOf(id)});
        file.delete();
    }

    private static int state(SQLiteDatabase db, long id) {
        try (Cursor cursor = db.query("download_task", new String[]{"state"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    private static View findRow(WebBrowserDownloadsActivity activity, String name) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DownloadListFragment && fragment.isResumed()) {
                RecyclerView list = ((DownloadListFragment) fragment).recyclerView;
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
                    if (title != null && name.contentEquals(title.getText())) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }
}
