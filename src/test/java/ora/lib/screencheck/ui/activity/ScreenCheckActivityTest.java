package ora.lib.screencheck.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import browser.web.file.ora.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenCheckActivityTest {

    @Test
    public void thePaletteButtonShowsTheColoursATappedOneFillsTheScreenAndTheMaskHidesTheControls() {
        ScreenCheckActivity activity = Robolectric.buildActivity(ScreenCheckActivity.class).setup().get();
        assertEquals(activity.getColor(R.color.red), ((ColorDrawable) activity.backgroundView.getBackground()).getColor());

        ArrayList<View> paletteButton = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(paletteButton,
                activity.getString(R.string.title_bad_point_detection), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        paletteButton.get(0).performClick();
        idle();
        assertTrue(activity.paletteVisible);
        assertEquals(1f, activity.paletteView.getAlpha(), 0f);

        // The third swatch is blue: the screen turns blue and the palette fades away.
        activity.paletteView.getChildAt(2).performClick();
        idle();
        assertEquals(activity.getColor(R.color.blue), ((ColorDrawable) activity.backgroundView.getBackground()).getColor());
        assertFalse(activity.paletteVisible);

        // A tap on the screen hides the title and text, the next brings them back.
        activity.findViewById(R.id.v_mask).performClick();
        idle();
        assertFalse(activity.mainVisible);
        assertEquals(0f, activity.mainView.getAlpha(), 0f);
        assertSame("the pixel text stays when the controls fade", activity.mainView, activity.findViewById(R.id.tv_pixel).getParent());
        activity.findViewById(R.id.v_mask).performClick();
        idle();
        assertTrue(activity.mainVisible);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
