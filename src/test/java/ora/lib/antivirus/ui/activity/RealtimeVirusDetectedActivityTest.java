package ora.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.appmonitor.AppInstallMonitor;
import browser.web.file.ora.R;
import standin.VirusPatternServer;
import testsupport.Apps;
import testsupport.MainThread;
import testsupport.Singletons;

/** Real-time protection: an app installed with a virus is scanned as it lands, and the detected screen names the virus. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeVirusDetectedActivityTest {

    private final VirusPatternServer server = new VirusPatternServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void installedAppWithAVirusOpensTheDetectedScreen() throws Exception {
        Singletons.clear(display.model.ServiceHolder.class, scanner.ScanResultCallback.class,
                antivirus.IgnoredAppManager.class, app.antivirus.AntivirusDatabase.class);
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        PackageInfo info = Apps.install(context, "com.example.infected", Apps.EICAR);

        // The install receiver and its listeners are set up once per process, by the test JVM's first app: this
        // test's app starts once more with them alone.
        Field registered = AppInstallMonitor.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.set(null, false);
        Field listeners = AppInstallMonitor.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        ((Application) context).onCreate();
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        Intent[] started = new Intent[1];
        MainThread.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(RealtimeVirusDetectedActivity.class.getName(), started[0].getComponent().getClassName());

        RealtimeVirusDetectedActivity screen = Robolectric.buildActivity(RealtimeVirusDetectedActivity.class, started[0]).setup().get();
        assertEquals("EICAR-Test-File", ((TextView) screen.findViewById(R.id.tv_state)).getText().toString());
        assertEquals(info.packageName, ((TextView) screen.findViewById(R.id.tv_package_name)).getText().toString());
    }
}
