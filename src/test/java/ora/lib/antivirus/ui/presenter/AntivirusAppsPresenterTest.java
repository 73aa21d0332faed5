package ora.lib.antivirus.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import antivirus.IgnoredAppManager;
import app.model2.PackageIdentity;
import app.scan.model.ScanResult;
import contract.AppsView;
import standin.VirusPatternServer;
import testsupport.Apps;
import testsupport.Singletons;

/**
 * Scanning one app (as after an install): an app whose APK matches a virus pattern is reported with
 * the pattern's name; an app that is not installed is said to be gone; an app the user trusts goes
 * on the ignore list.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusAppsPresenterTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {
                display.model.ServiceHolder.class,
                scanner.ScanResultCallback.class,
                antivirus.IgnoredAppManager.class,
                app.antivirus.AntivirusDatabase.class};
        Singletons.clear(types);
    }

    private final VirusPatternServer server = new VirusPatternServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void oneAppScanNamesTheVirusAndTheAppCanBeIgnored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        Apps.install(context, "com.example.infected", Apps.EICAR);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        AppsView view = (AppsView) Proxy.newProxyInstance(AppsView.class.getClassLoader(),
                new Class<?>[]{AppsView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
        AntivirusAppsPresenter presenter = new AntivirusAppsPresenter();
        presenter.attachView(view);

        presenter.scanApp("com.example.infected");
        // The scanning state stays up for at least four seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(calls.containsKey("showScanning"));
        ScanResult result = (ScanResult) calls.get("showScanResult")[0];
        assertEquals("com.example.infected", result.packageName);
        assertEquals("EICAR-Test-File", result.virusName);
        assertTrue(result.score > 6);

        presenter.scanApp("com.example.gone");
        assertTrue(calls.containsKey("showUninstalledResult"));

        presenter.addToIgnoreList("com.example.infected");
        assertTrue(calls.containsKey("resetToSafeState"));
        List<String> ignored = new ArrayList<>();
        for (Object app : IgnoredAppManager.getInstance(context).getIgnoredApps()) {
            ignored.add(((PackageIdentity) app).packageName);
        }
        assertEquals(List.of("com.example.infected"), ignored);
    }
}
