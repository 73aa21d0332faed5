package ora.lib.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import browser.web.file.ora.R;

/**
 * The battery tip of a task result: its enable button asks the system to let the app run in the background, and the
 * tip closes when the user comes back from that request.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestIgnoreBatteryActivityTest {

    @Test
    public void enableAsksTheSystemToIgnoreBatteryOptimizationAndTheTipClosesOnReturn() {
        SuggestIgnoreBatteryActivity activity = Robolectric.buildActivity(SuggestIgnoreBatteryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SuggestIgnoreBatteryOptimizationDialogFragment");
        tip.getDialog().findViewById(R.id.btn_enable).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
        assertEquals(257, request.requestCode);

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
