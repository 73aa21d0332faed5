package com.welvelix.thvideoplayer.activity.Guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's cast guide: next walks through its three pages, the last one offers done instead, and done closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void nextWalksThroughThePagesAndDoneOnTheLastClosesTheGuide() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(0, guide.viewPager.getCurrentItem());
        guide.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guide.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, guide.viewPager.getCurrentItem());
        assertEquals(View.GONE, guide.nextButton.getVisibility());
        assertEquals(View.VISIBLE, guide.doneButton.getVisibility());
        guide.doneButton.performClick();
        assertTrue(guide.isFinishing());
    }
}
