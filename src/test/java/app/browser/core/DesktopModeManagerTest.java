package app.browser.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.dao.BrowserDbHelper;

@RunWith(RobolectricTestRunner.class)
public class DesktopModeManagerTest {

    @Test
    public void storedSitesOpenAsOnADesktopAndWithDesktopByDefaultTheExemptedSitesDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        // The rows the browser menu's desktop-site toggle writes.
        SQLiteDatabase db = BrowserDbHelper.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO desktop_mode (host) VALUES (?)", new Object[]{"news.example.com"});
        db.execSQL("INSERT OR IGNORE INTO non_desktop_mode (host) VALUES (?)", new Object[]{"m.example.org"});

        DesktopModeManager manager = DesktopModeManager.getInstance();
        manager.initialize(context);

        assertEquals(true, manager.shouldUseDesktopMode("news.example.com"));
        assertEquals(false, manager.shouldUseDesktopMode("m.example.org"));
        assertEquals(false, manager.shouldUseDesktopMode("other.example.net"));

        context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE).edit().putBoolean("desktop_mode_by_default", true).commit();
        assertEquals(true, manager.shouldUseDesktopMode("other.example.net"));
        assertEquals(false, manager.shouldUseDesktopMode("m.example.org"));
        assertEquals(true, manager.shouldUseDesktopMode(null));
    }
}
