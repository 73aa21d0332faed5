package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.core.DesktopModeManager;
import app.browser.dao.BrowserDbHelper;

import testsupport.MainThread;

/**
 * The browser settings' "desktop mode by default": switched on, every site opens as on a desktop, the sites the
 * user had set one by one are forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserSettingsActivityTest {

    @Test
    public void desktopModeByDefaultAppliesToEverySiteAndDropsThePerSiteChoices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = BrowserDbHelper.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO non_desktop_mode (host) VALUES (?)", new Object[]{"m.example.org"});
        DesktopModeManager sites = DesktopModeManager.getInstance();
        sites.initialize(context);
        assertEquals(false, sites.shouldUseDesktopMode("other.example.net"));

        WebBrowserSettingsActivity activity = Robolectric.buildActivity(WebBrowserSettingsActivity.class).setup().get();
        // The settings rows carry their item ids; 3 is "desktop mode by default".
        activity.findViewById(3).performClick();
        MainThread.await(() -> DatabaseUtils.queryNumEntries(db, "non_desktop_mode") == 0);

        assertEquals(true, sites.shouldUseDesktopMode("other.example.net"));
        assertEquals(true, sites.shouldUseDesktopMode("m.example.org"));
    }
}
