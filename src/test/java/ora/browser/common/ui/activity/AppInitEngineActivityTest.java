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
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ui2.InitEngineFragment;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * The browser's first-run screen: its three pages play through, then Start (off until then) opens the browser
 * home; no interstitial ever loads, so the screen goes on without it. At a phone's size each page's texts show and
 * Start lies on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppInitEngineActivityTest {

    @Test
    public void startAfterTheIntroOpensTheBrowser() {
        AppInitEngineActivity activity = Robolectric.buildActivity(AppInitEngineActivity.class).setup().get();
        assertFalse("Start is on before the intro ran", activity.startButton.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue("Start never came on", activity.startButton.isEnabled());
        for (InitEngineFragment page : ((AppInitEngineActivity.EnginePagerAdapter) activity.viewPager.getAdapter()).fragments) {
            assertTrue("a page's title or description is 0 px", page.titleView.getHeight() > 0 && page.descView.getHeight() > 0);
        }
        int[] at = new int[2];
        activity.startButton.getLocationOnScreen(at);
        assertTrue("Start is off the screen", activity.startButton.getHeight() > 0
                && at[1] + activity.startButton.getHeight() <= activity.getWindow().getDecorView().getHeight());

        activity.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BrowserMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
