package ora.lib.antivirus.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.antivirus.AntivirusDatabase;
import contract.VirusPatternView;
import standin.VirusPatternServer;
import testsupport.Singletons;

/**
 * The virus pattern update from the patterns server (the loopback stand-in): a newer pattern is
 * stored with its version, asking again finds nothing newer, and the server's next version is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusPatternUpdatePresenterTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {
                display.model.ServiceHolder.class,
                scanner.ScanResultCallback.class,
                app.antivirus.AntivirusDatabase.class};
        Singletons.clear(types);
    }

    private final VirusPatternServer server = new VirusPatternServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newerPatternIsStoredAndTheSameVersionIsNotFetchedAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        List<String> shown = new ArrayList<>();
        VirusPatternView view = (VirusPatternView) Proxy.newProxyInstance(VirusPatternView.class.getClassLoader(),
                new Class<?>[]{VirusPatternView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    shown.add(method.getName());
                    return null;
                });
        VirusPatternUpdatePresenter presenter = new VirusPatternUpdatePresenter();
        presenter.attachView(view);

        presenter.startUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("showUpdating", "showUpdateProgress"), shown);
        assertEquals(1, context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).getInt("pattern_version_code", 0));
        assertEquals(1, patternRows(context));

        shown.clear();
        presenter.startUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("showUpdating", "onNoUpdateNeeded"), shown);

        server.versionCode = 2;
        server.versionName = "1.0.1";
        shown.clear();
        presenter.startUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("showUpdating", "showUpdateProgress"), shown);
        assertEquals("1.0.1", context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).getString("pattern_version_name", null));
        // The newer pattern replaces the stored one.
        assertEquals(1, patternRows(context));
    }

    private static int patternRows(Context context) {
        try (Cursor cursor = AntivirusDatabase.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM antivirus_pattern", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
