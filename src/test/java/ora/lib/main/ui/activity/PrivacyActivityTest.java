package ora.lib.main.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.welvelix.common.ui.view.TitleBar;

import browser.web.file.ora.R;

/**
 * Privacy screen: the data-collection switch starts on and a tap stores it off; the back arrow closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @After
    public void clearMainPrefs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .remove("is_collect_user_data_allowed").commit();
    }

    @Test
    public void collectDataSwitchedOffIsStoredAndBackCloses() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        activity.findViewById(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the switch was not stored off", activity.getSharedPreferences("main", Context.MODE_PRIVATE)
                .getBoolean("is_collect_user_data_allowed", true));

        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        backArrow(titleBar).performClick();
        assertTrue("the back arrow did not close the screen", activity.isFinishing());
    }

    private static android.view.View backArrow(android.view.View view) {
        if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = backArrow(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
