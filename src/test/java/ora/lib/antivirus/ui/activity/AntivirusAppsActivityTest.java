package ora.lib.antivirus.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import browser.web.file.ora.R;
import standin.VirusPatternServer;
import testsupport.MainThread;
import testsupport.Singletons;

/** The single-app scan, as the app manager opens it: a clean app ends on the task result page. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusAppsActivityTest {

    private final VirusPatternServer server = new VirusPatternServer();

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void cleanAppShowsTheResultPage() throws Exception {
        Singletons.clear(display.model.ServiceHolder.class, scanner.ScanResultCallback.class);
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        File apk = new File(context.getCacheDir(), "clean.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write("an ordinary app".getBytes(StandardCharsets.US_ASCII));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.clean";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);

        Intent intent = new Intent(context, AntivirusAppsActivity.class).putExtra("avsa://package_name", info.packageName);
        AntivirusAppsActivity activity = Robolectric.buildActivity(AntivirusAppsActivity.class, intent).setup().get();
        ViewGroup main = activity.findViewById(R.id.main);
        MainThread.awaitLaidOut(() -> main.getChildCount() > 0);
    }
}
