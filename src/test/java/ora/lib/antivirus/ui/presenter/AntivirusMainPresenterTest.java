package ora.lib.antivirus.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import antiviruscontract.ScanView;
import app.model2.ItemCollection;
import app.model2.ItemEntry;
import app.model2.ParcelEntry;
import standin.VirusPatternServer;
import testsupport.Apps;
import testsupport.Singletons;

/**
 * The antivirus scan: every installed app's APK is hashed and judged by the virus patterns server
 * (the loopback stand-in); an app whose APK matches a pattern is reported as a threat, a clean one
 * is not; text on the clipboard is a privacy risk; with a threat found, no "no viruses" row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusMainPresenterTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {
                display.model.ServiceHolder.class,
                scanner.ScanResultCallback.class,
                antivirus.IgnoredAppManager.class,
                app.antivirus.AntivirusDatabase.class,
                clipboard.ClipboardManager2.class};
        Singletons.clear(types);
    }

    private final VirusPatternServer server = new VirusPatternServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void scanReportsTheAppWhoseApkMatchesAPatternAndNotTheCleanOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        install(context, "com.example.infected", Apps.EICAR);
        install(context, "com.example.clean", "an ordinary app");
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("note", "a copied password"));

        List<Object> finished = new ArrayList<>();
        ScanView view = (ScanView) Proxy.newProxyInstance(ScanView.class.getClassLoader(),
                new Class<?>[]{ScanView.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return context;
                        case "onScanFinished":
                            finished.add(args[0]);
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        AntivirusMainPresenter presenter = new AntivirusMainPresenter();
        presenter.attachView(view);
        presenter.startScan(false);

        // The scan runs on its own thread (it waits two seconds before starting) and reports on
        // the main looper.
        // Robolectric's clock stands still here: the wait is counted in real 20 ms naps.
        for (int wait = 0; wait < 1000 && finished.isEmpty(); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("the scan never finished", 1, finished.size());
        ItemCollection result = (ItemCollection) finished.get(0);
        List<String> threats = new ArrayList<>();
        for (ParcelEntry entry : result.running) {
            threats.add(entry.name);
        }
        for (ParcelEntry entry : result.paused) {
            threats.add(entry.name);
        }
        assertEquals(List.of("com.example.infected"), threats);
        assertEquals(1, result.pending.size());
        // The safe rows: the clipboard is not clean, and "no viruses detected" (kind 4) would be wrong.
        for (ItemEntry safe : result.archived) {
            assertNotEquals(4, safe.weight);
        }
    }

    private static void install(Context context, String packageName, String apkContent) throws Exception {
        Apps.install(context, packageName, apkContent);
        assertNotNull(context.getPackageManager().getPackageInfo(packageName, 0));
    }
}
