package ora.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import antivirus.IgnoredAppManager;
import app.antivirus.AntivirusDatabase;
import app.model2.PackageIdentity;
import browser.web.file.ora.R;
import testsupport.Singletons;

/**
 * The antivirus ignore list: it lists the apps the user trusts; removing one takes it off the list,
 * so the next scan judges it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusIgnoreListMainActivityTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Singletons.clear(IgnoredAppManager.class, AntivirusDatabase.class);
    }

    @Test
    public void removingAnIgnoredAppTakesItOffTheList() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ignore(context, "com.example.game", 1000L);
        ignore(context, "com.example.mail", 2000L);

        AntivirusIgnoreListMainActivity activity = Robolectric.buildActivity(AntivirusIgnoreListMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        assertEquals(2, list.getChildCount());
        assertEquals("2", activity.countView.getText().toString());

        // Sorted by name: the game's row is on top.
        list.getChildAt(0).findViewById(R.id.btn_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<?> left = IgnoredAppManager.getInstance(context).getIgnoredApps();
        assertEquals(1, left.size());
        assertEquals("com.example.mail", ((PackageIdentity) left.get(0)).packageName);
        assertEquals(1, list.getChildCount());
        assertEquals("1", activity.countView.getText().toString());
    }

    private static void ignore(Context context, String packageName, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("timestamp", timestamp);
        IgnoredAppManager.getInstance(context).dbHelper.dbHelper.getWritableDatabase()
                .insert("antivirus_ignore_app", null, values);
    }
}
