package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import browser.web.file.ora.R;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

/**
 * The init engine screen: its rows fill in on timers, the Start button stays off until the engine row is done,
 * and Start then opens the browser main screen. No interstitial ever loads, so the screen goes on without it.
 */
@RunWith(RobolectricTestRunner.class)
public class InitEngineActivityTest {

    @Test
    public void startAfterTheStepsOpensTheBrowserMainScreenWithoutTheInterstitial() {
        InitEngineActivity activity = Robolectric.buildActivity(InitEngineActivity.class).setup().get();
        assertFalse("Start is on before the steps ran", activity.startButton.isEnabled());
        assertEquals(6, activity.items.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertTrue("the engine step never completed", activity.isCompleted);
        assertTrue(activity.startButton.isEnabled());
        assertEquals(activity.getString(R.string.done), activity.items.get(5).path);

        activity.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("Start opened no screen", next);
        assertEquals(BrowserMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("the init engine screen stays open", activity.isFinishing());
        assertEquals("the main screen opened twice", null, shadowOf(activity).getNextStartedActivity());
    }
}
