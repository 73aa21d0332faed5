package ora.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import browser.web.file.ora.R;

/**
 * The antivirus entry: with access to the files, the preparing screen plays for eight seconds, then
 * the engine's ready screen comes and its button opens the scan the user picks (the deep one).
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareScanVirusActivityTest {

    @Test
    public void preparingLeadsToTheScan() {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // The preparing animation runs on endlessly.
        ShadowChoreographer.setPaused(true);

        Robolectric.buildActivity(PrepareScanVirusActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // No ad comes: the engine's ready screen follows at once, and its button starts the scan.
        Intent ready = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the engine screen did not open", ready);
        AntivirusEngineReadyActivity engine = Robolectric.buildActivity(AntivirusEngineReadyActivity.class, ready).setup().get();
        engine.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Asked for a normal or a deep scan: the deep one.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent scan = shadowOf(engine).getNextStartedActivity();
        assertNotNull("the scan did not open", scan);
        assertEquals(AntivirusMainActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("deep_scan", false));
    }
}
