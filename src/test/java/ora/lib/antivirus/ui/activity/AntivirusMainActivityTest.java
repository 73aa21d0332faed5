package ora.lib.antivirus.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import browser.web.file.ora.R;
import testsupport.MainThread;
import testsupport.Singletons;

/** The scan screen's title-bar back while a scan runs: it asks before leaving, as the system back does. */
@RunWith(RobolectricTestRunner.class)
public class AntivirusMainActivityTest {

    @Test
    public void backDuringTheScanAsksFirst() throws Exception {
        Singletons.clear(display.model.ServiceHolder.class, scanner.ScanResultCallback.class,
                antivirus.IgnoredAppManager.class, app.antivirus.AntivirusDatabase.class);
        ShadowChoreographer.setPaused(true);
        ActivityController<AntivirusMainActivity> screen = Robolectric.buildActivity(AntivirusMainActivity.class).setup();
        AntivirusMainActivity activity = screen.get();
        // A scan thread slower than the screen's start posts its start behind the window's first layout, which waits
        // for a frame: the clock moves on.
        MainThread.awaitLaidOut(() -> activity.scanning);

        backArrow(activity.findViewById(R.id.title_bar)).performClick();
        MainThread.await(() -> activity.getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment") != null);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmExitScanDialogFragment"));
        assertFalse(activity.isFinishing());
        assertTrue(activity.scanning);
        // Closing the screen stops its scan.
        screen.pause().stop().destroy();
    }

    /** The title bar's first clickable image: its back arrow. */
    private static View backArrow(View v) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = backArrow(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
