package ora.lib.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.weather2.WeatherController;
import app.weather2.WeatherUtils;
import browser.web.file.ora.R;
import ora.browser.weather.ui.activity.WeatherMainActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.main.ui.activity.LandingActivity;
import standin.WeatherServer;
import testsupport.TabStore;
import weather2.GeoRequestParams;

/**
 * The browser widget: it shows the weather of the saved place once the weather server answers; its weather area opens the app at the weather feature, and the browser main screen that
 * the landing screen hands the feature to opens the weather screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserWidgetProviderTest {

    private final WeatherServer server = new WeatherServer();

    @Before
    public void noTabs() {
        TabStore.empty(RuntimeEnvironment.getApplication());
        WeatherController.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWeatherAreaOpensTheWeatherScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WeatherUtils.saveLocation(app, new GeoRequestParams("10.75", "59.91"));
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(BrowserWidgetProvider.class, R.layout.keep_widget_browser);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (text(shadowOf(manager).getViewFor(widgetId)).isEmpty() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertEquals("the widget shows no weather", "59.91, 10.75", text(widget));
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

    private static String text(View widget) {
        return ((TextView) widget.findViewById(R.id.keep_tv_location)).getText().toString();
    }
}
