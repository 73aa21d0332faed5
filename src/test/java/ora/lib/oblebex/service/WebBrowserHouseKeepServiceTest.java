package ora.lib.oblebex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.browser.core.TabController;
import app.browser.dao.BrowserDbHelper;
import browser.web.file.ora.R;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;

import testsupport.Singletons;
import testsupport.TabStore;

/**
 * Leaving the secure browser with "clear browsing data" ticked: the exit queues the house keeping, which deletes
 * the history and closes the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserHouseKeepServiceTest {

    @Test
    public void exitingWithClearTickedDeletesTheHistoryAndTheTabs() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = BrowserDbHelper.getInstance(context).getWritableDatabase();
        TabStore.empty(context);
        ContentValues visit = new ContentValues();
        visit.put("url", "https://example.com/");
        visit.put("title", "Example");
        visit.put("last_visit_time_utc", System.currentTimeMillis());
        db.insert("browser_history", null, visit);
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
        Singletons.clearJobEnqueuers();

        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        TabController.getInstance(context).addTab("https://example.com/", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Back leaves the page for the tab's home first, then asks.
        Fragment exit = null;
        for (int i = 0; i < 3 && exit == null; i++) {
            browser.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            exit = browser.getSupportFragmentManager().findFragmentByTag("ExitWebBrowserConfirmDialogFragment");
        }
        assertTrue("no exit question", exit instanceof DialogFragment);
        ((CheckBox) exit.requireView().findViewById(R.id.cb_clear_history)).setChecked(true);
        exit.requireView().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The "data cleaned" animation plays, then the browser closes.
        assertTrue(browser.findViewById(R.id.rl_exit_complete).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(browser.isFinishing());

        List<String> queued = new ArrayList<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            queued.add(job.getService().getClassName());
        }
        assertEquals(List.of(WebBrowserHouseKeepService.class.getName()), queued);
        assertTrue(context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE).getBoolean("clear_history_on_exit", false));

        // The queued work, as the exit hands it over (the scheduler keeps the work's intent to itself).
        Robolectric.buildService(WebBrowserHouseKeepService.class).create().get()
                .onHandleWork(new Intent(browser, WebBrowserHouseKeepService.class).putExtra("clear_all", true));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "browser_history"));
        assertEquals(0, TabController.getInstance(context).getTabCount(false));
    }
}
