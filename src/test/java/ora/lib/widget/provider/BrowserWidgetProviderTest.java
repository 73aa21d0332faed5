package ora.lib.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.web.file.ora.R;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.main.ui.activity.LandingActivity;
import testsupport.TabStore;

/**
 * The browser widget: its weather area opens the app at the weather feature, and the browser main screen that
 * the landing screen hands the feature to opens the weather screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserWidgetProviderTest {

    @Before
    public void noTabs() {
        TabStore.empty(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theWeatherAreaOpensTheWeatherScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(BrowserWidgetProvider.class, R.layout.keep_widget_browser);
        View widget = shadowOf(manager).getViewFor(widgetId);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what the start launched.
        }

        widget.findViewById(R.id.keep_rl_browser_widget_weather).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the weather area opens nothing", opened);
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("jump_feature", opened.getAction());
        assertEquals("weather", opened.getStringExtra("to_feature"));

        // The landing screen hands the feature on to the browser main screen.
        Intent handed = new Intent(app, BrowserMainActivity.class).putExtra("to_feature", opened.getStringExtra("to_feature"));
        BrowserMainActivity main = Robolectric.buildActivity(BrowserMainActivity.class, handed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !WeatherMainActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            // Skip other screens the main screen may open first.
        }
        assertNotNull("the weather screen was not opened", next);
    }
}
