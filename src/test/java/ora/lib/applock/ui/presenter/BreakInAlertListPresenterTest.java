package ora.lib.applock.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import applock.data.BreakInReportDao;
import contract.BreakInAlertListView;
import testsupport.Singletons;

/**
 * Break-in alerts: the list shows the recorded break-ins newest first; deleting one removes its row
 * and its photo; clearing removes them all.
 */
@RunWith(RobolectricTestRunner.class)
public class BreakInAlertListPresenterTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {app.lock.ImageSaver.class, applock.data.LockDatabase.class};
        Singletons.clear(types);
    }

    @Test
    public void listsBreakInsNewestFirstAndDeletesThemWithTheirPhotos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File older = record(context, 1000L, "com.example.bank");
        File newer = record(context, 2000L, "com.example.mail");

        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        BreakInAlertListView view = (BreakInAlertListView) Proxy.newProxyInstance(BreakInAlertListView.class.getClassLoader(),
                new Class<?>[]{BreakInAlertListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
        BreakInAlertListPresenter presenter = new BreakInAlertListPresenter();
        presenter.attachView(view);

        presenter.refreshAlerts();
        Cursor loaded = (Cursor) waitFor(calls, "onAlertsLoaded")[0];
        assertEquals(List.of("com.example.mail", "com.example.bank"), packages(loaded));

        HashMap<Long, String> selected = new HashMap<>();
        loaded.moveToLast();
        selected.put(loaded.getLong(loaded.getColumnIndexOrThrow("_id")), older.getPath());
        loaded.close();
        presenter.deleteAlerts(selected);
        Cursor reloaded = (Cursor) waitFor(calls, "onAlertsReloaded")[0];
        assertEquals(List.of("com.example.mail"), packages(reloaded));
        reloaded.close();
        assertFalse(older.exists());
        assertTrue(newer.exists());

        presenter.clearAllAlerts();
        waitFor(calls, "onAlertsCleared");
        try (Cursor left = BreakInAlertListPresenter.queryAlerts(presenter)) {
            assertEquals(0, left.getCount());
        }
        assertFalse(newer.exists());
    }

    private static File record(Context context, long timestamp, String packageName) throws Exception {
        File photo = new File(context.getFilesDir(), "break_in_" + timestamp + ".jpg");
        assertTrue(photo.createNewFile());
        BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
        report.timestamp = timestamp;
        report.photoPath = photo.getPath();
        report.lockingType = 2;
        report.wrongAttemptCode = "0000";
        report.packageName = packageName;
        new BreakInReportDao(context).insertReport(report);
        return photo;
    }

    private static List<String> packages(Cursor cursor) {
        List<String> packages = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(cursor.getColumnIndexOrThrow("package_name")));
        }
        return packages;
    }

    private static Object[] waitFor(Map<String, Object[]> calls, String name) throws InterruptedException {
        // Robolectric's clock stands still here: the wait is counted in real 20 ms naps.
        for (int wait = 0; wait < 1000 && !calls.containsKey(name); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(name + " never came", calls.containsKey(name));
        return calls.get(name);
    }
}
