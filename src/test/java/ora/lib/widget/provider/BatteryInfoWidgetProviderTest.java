package ora.lib.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.web.file.ora.R;
import ora.lib.main.ui.activity.LandingActivity;

/**
 * The battery info widget: an update shows the charging state and a tap anywhere on it opens the app at the
 * battery info feature.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoWidgetProviderTest {

    @Test
    public void anUpdateShowsTheStateAndATapOpensBatteryInfo() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(BatteryInfoWidgetProvider.class, R.layout.keep_widget_battery_info);
        // The provider queues the update on its widget thread (it draws the current chart there).
        shadowOf(BaseWidgetProvider.getHandler().getLooper()).idle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View widget = shadowOf(manager).getViewFor(widgetId);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the start launched.
        }

        assertEquals(app.getString(R.string.keep_text_tip_not_charging),
                ((TextView) widget.findViewById(R.id.tv_battery_label)).getText().toString());
        widget.findViewById(R.id.v_root).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap opens nothing", opened);
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("battery_info", opened.getStringExtra("to_feature"));
    }
}
