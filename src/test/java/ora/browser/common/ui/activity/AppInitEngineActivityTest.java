package ora.browser.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * The browser's first-run screen: its three pages play through, then Start (off until then) opens the browser
 * home; no interstitial ever loads, so the screen goes on without it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInitEngineActivityTest {

    @Test
    public void startAfterTheIntroOpensTheBrowser() {
        AppInitEngineActivity activity = Robolectric.buildActivity(AppInitEngineActivity.class).setup().get();
        assertFalse("Start is on before the intro ran", activity.startButton.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue("Start never came on", activity.startButton.isEnabled());

        activity.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BrowserMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
