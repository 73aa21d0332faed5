package ora.lib.toolbar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleListItem;

import browser.web.file.ora.R;
import ora.browser.toolbar.OraBrowserToolbarService;
import app.device.ServiceStarter;
import testsupport.Singletons;
import toolbar.ToolbarNotificationHelper;
import toolbar.ToolbarSwitchState;

/**
 * The notification toolbar setting: turning the switch off asks first; "turn off" saves it off and stops the
 * toolbar service; turning it on again saves it on and starts the service.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshHelpers() throws Exception {
        // Process singletons keep the context of the test that made them; this test's app must get the prefs and
        // the started service.
        ServiceStarter.instance = null;
        Singletons.clear(ToolbarNotificationHelper.class);
    }

    @After
    public void toolbarBackOn() throws Exception {
        app.getSharedPreferences(ToolbarSwitchState.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        freshHelpers();
    }

    private static ToggleListItem enableRow(ToolbarSettingActivity activity) {
        ThinkList list = activity.findViewById(R.id.tl_enable);
        return (ToggleListItem) findToggle(list);
    }

    private static android.view.View findToggle(android.view.View view) {
        if (view instanceof ToggleListItem) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = findToggle(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void turnOffAfterTheQuestionStopsTheToolbarAndOnStartsItAgain() {
        ToolbarSettingActivity activity = Robolectric.buildActivity(ToolbarSettingActivity.class).setup().get();
        while (shadowOf(app).getNextStartedService() != null) {
            // Drop what the start launched.
        }
        ToggleListItem row = enableRow(activity);
        assertTrue("the toolbar is on until turned off", row.getToggleButtonStatus());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog question = ShadowDialog.getLatestDialog();
        assertNotNull("turning off asked nothing", question);
        assertNull("the question holds the screen's views", question.findViewById(R.id.title_bar));
        assertTrue(ToolbarSwitchState.isEnabled(activity));

        ((AlertDialog) question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("turn off was not saved", ToolbarSwitchState.isEnabled(activity));
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("the toolbar service was not stopped", stopped);
        assertEquals(OraBrowserToolbarService.class.getName(), stopped.getComponent().getClassName());
        row = enableRow(activity);
        assertFalse("the setting still shows on", row.getToggleButtonStatus());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("turning on was not saved", ToolbarSwitchState.isEnabled(activity));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the toolbar service was not started", started);
        assertEquals(OraBrowserToolbarService.class.getName(), started.getComponent().getClassName());
    }
}
