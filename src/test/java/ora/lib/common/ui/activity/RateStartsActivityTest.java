package ora.lib.common.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.View;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import browser.web.file.ora.R;

/**
 * The rating prompt: five stars and submit open the app's store page, the prompt is not shown again, and it closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RateStartsActivityTest {

    @Test
    public void fiveStarsOpenTheStorePageAndThePromptIsNotShownAgain() {
        RateStartsActivity activity = Robolectric.buildActivity(RateStartsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ActivityRateStarsDialogFragment");
        // Each star takes room on the screen, to be tapped.
        for (int id : new int[]{R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4, R.id.iv_star_5}) {
            assertTrue(prompt.getDialog().findViewById(id).getWidth() > 0);
        }
        // The see-through window's texts stand on the prompt's own opaque card; no face shows before a star is picked.
        Dialog dialog = prompt.getDialog();
        View card = (View) dialog.findViewById(R.id.tv_title).getParent();
        assertTrue(card.getBackground() != null && card.getBackground().getOpacity() == PixelFormat.OPAQUE);
        assertFalse(dialog.findViewById(R.id.lav_anim_smile).isShown() || dialog.findViewById(R.id.lav_anim_cry).isShown());
        prompt.getDialog().findViewById(R.id.iv_star_5).performClick();
        prompt.getDialog().findViewById(R.id.btn_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(store), store != null && store.getDataString().contains(activity.getPackageName()));
        assertTrue(activity.getSharedPreferences("main", Context.MODE_PRIVATE).getBoolean("rate_never_show", false));
        assertTrue(activity.isFinishing());
    }
}
