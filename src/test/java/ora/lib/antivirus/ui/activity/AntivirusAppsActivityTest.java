package ora.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;


import browser.web.file.ora.R;
import standin.VirusPatternServer;
import testsupport.Apps;
import testsupport.MainThread;
import testsupport.Singletons;

/**
 * The single-app scan, as the app manager opens it: a clean app ends on the safe state alone, on the screen's safe
 * colour, and the task result page; the title reads on its bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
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
        PackageInfo info = Apps.install(context, "com.example.clean", "an ordinary app");

        Intent intent = new Intent(context, AntivirusAppsActivity.class).putExtra("avsa://package_name", info.packageName);
        AntivirusAppsActivity activity = Robolectric.buildActivity(AntivirusAppsActivity.class, intent).setup().get();
        ViewGroup main = activity.findViewById(R.id.main);
        MainThread.awaitLaidOut(() -> main.getChildCount() > 1);
        // The safe state shows alone: the scan and the virus found views are hidden.
        assertTrue(activity.findViewById(R.id.tv_success).isShown());
        for (int id : new int[]{R.id.lav_anim, R.id.tv_scan_summary, R.id.btn_uninstall, R.id.tv_add_ignore_list}) {
            assertFalse(activity.findViewById(id).isShown());
        }
        // The safe colour is the screen's background, behind the content.
        assertEquals(((View) main.getParent()).getHeight(), main.getHeight());
        assertEquals(context.getColor(R.color.antivirus_safe_01), ((ColorDrawable) main.getBackground()).getColor());
        View titleBar = activity.findViewById(R.id.title_bar);
        TextView title = findText(titleBar, context.getString(R.string.title_antivirus));
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(),
                ((ColorDrawable) titleBar.getBackground()).getColor()) >= 3);
    }

    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
