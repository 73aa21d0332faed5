package ora.lib.oblebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import androidx.fragment.app.DialogFragment;

import org.robolectric.android.controller.ActivityController;

import app.browser.core.DesktopModeManager;
import app.browser.core.TabController;
import app.browser.dao.BrowserDbHelper;
import app.browser.model.MediaFile;
import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * The browser settings' "desktop mode by default": switched on, every site opens as on a desktop, the sites the
 * user had set one by one are forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserSettingsActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void desktopModeByDefaultAppliesToEverySiteAndDropsThePerSiteChoices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = BrowserDbHelper.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO non_desktop_mode (host) VALUES (?)", new Object[]{"m.example.org"});
        DesktopModeManager sites = DesktopModeManager.getInstance();
        sites.initialize(context);
        assertEquals(false, sites.shouldUseDesktopMode("other.example.net"));

        WebBrowserSettingsActivity activity = Robolectric.buildActivity(WebBrowserSettingsActivity.class).setup().get();
        // The search engine's row (2) and this row read on one line, on a clear background: icon, title, then the
        // value or the switch.
        for (int id : new int[]{2, 3}) {
            View row = activity.findViewById(id);
            int[] icon = box(row.findViewById(R.id.iv_list_item_icon)), title = box(row.findViewById(R.id.th_tv_list_item_text));
            int[] end = box(row.findViewById(id == 2 ? R.id.th_tv_list_item_value : R.id.th_toggle_button));
            assertTrue(icon[2] <= title[0] && title[2] <= end[0] && end[1] < title[3] && title[1] < end[3]);
            Drawable background = row.getBackground().getCurrent();
            assertTrue(background instanceof ColorDrawable && ((ColorDrawable) background).getAlpha() == 0);
        }
        // The settings rows carry their item ids; 3 is "desktop mode by default".
        activity.findViewById(3).performClick();
        MainThread.await(() -> DatabaseUtils.queryNumEntries(db, "non_desktop_mode") == 0);

        assertEquals(true, sites.shouldUseDesktopMode("other.example.net"));
        assertEquals(true, sites.shouldUseDesktopMode("m.example.org"));
    }

    /** left, top, right, bottom on the screen. */
    private static int[] box(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new int[]{at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()};
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void clearBrowsingDataEmptiesHistoryAndTabsAndTheMainScreenStartsAfresh() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TabStore.empty(context);
        SQLiteDatabase db = BrowserDbHelper.getInstance(context).getWritableDatabase();
        db.execSQL("INSERT INTO browser_history (url, title) VALUES (?, ?)", new Object[]{"https://example.com/", "Example"});
        db.execSQL("INSERT INTO search_history (content) VALUES (?)", new Object[]{"weather"});
        // A bus of its own: earlier tests' main screens, still subscribed, would be made again, their cast pages'
        // Wi-Fi receivers unknown to this test's app.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // The main screen opens its first tab; two more come from links.
        ActivityController<BrowserMainActivity> main = Robolectric.buildActivity(BrowserMainActivity.class).setup();
        BrowserMainActivity before = main.get();
        MainThread.await(() -> before.getTabFragments().size() == 1);
        TabController.getInstance(context).addTab("https://example.com/a", false);
        long last = TabController.getInstance(context).addTab("https://example.com/b", false).id;

        WebBrowserSettingsActivity settings = Robolectric.buildActivity(WebBrowserSettingsActivity.class).setup().get();
        // Row 5 is "clear browsing data"; its dialog asks first.
        settings.findViewById(5).performClick();
        MainThread.await(() -> settings.getSupportFragmentManager().findFragmentByTag("ClearBrowsingDataDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("ClearBrowsingDataDialogFragment");
        // Its window is see-through: the dialog's own white keeps its texts off the settings rows.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) dialog.requireView().getBackground()).getColor());
        dialog.requireView().findViewById(R.id.btn_positive).performClick();

        // The main screen is made again: its pages of the closed tabs go, a fresh tab takes their place.
        MainThread.await(() -> DatabaseUtils.queryNumEntries(db, "browser_history") == 0
                && DatabaseUtils.queryNumEntries(db, "search_history") == 0 && main.get() != before);
        MainThread.await(() -> main.get().getTabFragments().size() == 1);
        // Only new tabs are left.
        for (MediaFile tab : TabController.getInstance(context).getTabs(false)) {
            assertEquals(true, tab.id > last);
        }
    }
}
