package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.browser.web.DownloadListFragment;
import app.download4.DownloadTaskProgressEvents;
import browser.web.file.ora.R;
import download.DownloadTaskController;

import testsupport.MainThread;

/**
 * The downloads screen: a finished download is listed by its file name, and tapping it opens the file.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserDownloadsActivityTest {
    /** The state column's code for Completed (the first commit queries it as 9). */
    private static final int COMPLETED = 9;

    @Test
    public void aFinishedDownloadIsListedAndTappingItOpensTheFile() throws Exception {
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
        long id = controller.taskStore.dbHelper.getWritableDatabase().insert("download_task", null, row);

        WebBrowserDownloadsActivity activity = Robolectric.buildActivity(WebBrowserDownloadsActivity.class).setup().get();
        View[] item = new View[1];
        MainThread.awaitLaidOut(() -> (item[0] = findRow(activity, "manual.pdf")) != null);

        item[0].performClick();
        Intent[] opened = new Intent[1];
        MainThread.awaitLaidOut(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        // The viewer is handed a content address that the app's file provider serves.
        Uri uri = opened[0].getData();
        assertTrue(uri + " is not the file", uri.getPath().endsWith("/manual.pdf"));
        assertNotNull("no provider serves " + uri, context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0));
        controller.taskStore.dbHelper.getWritableDatabase().delete("download_task", "_id = ?", new String[]{String.valueOf(id)});
        file.delete();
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
