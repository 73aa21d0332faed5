package ora.browser.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.weather.ui.DailyWeatherLowerItemView;
import app.weather.ui.DailyWeatherUpperItemView;
import app.weather.ui.WeatherItemView;
import app.weather2.WeatherController;
import browser.web.file.ora.R;
import standin.WeatherServer;

/**
 * The weather screen as the app opens it, at a phone's size: a GPS fix is fetched from the loopback weather stand-in
 * and shown (each hour and each day whole in their sideways rows), the answer is kept so the next opening shows it at
 * once; with location off the screen says so, then shows the server's refusal, or the failure of an answer cut off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WeatherMainActivityTest {
    private final WeatherServer server = new WeatherServer();

    @Before
    public void setUp() {
        // The controller is a process singleton holding the context it was first made with; each test has its own.
        WeatherController.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aGpsFixIsFetchedShownAndKeptForTheNextOpening() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        // 01:00 UTC is 09:00 in Singapore: morning there.
        server.now = 1741568400000L;
        ActivityController<WeatherMainActivity> opened = Robolectric.buildActivity(WeatherMainActivity.class);
        LocationManager locations = located(opened.get(), true);
        WeatherMainActivity screen = opened.setup().get();
        assertTrue("no loading shown", screen.findViewById(R.id.v_weather_loading).isShown());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(1.29);
        fix.setLongitude(103.85);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        await(() -> screen.resultsScrollView.isShown());

        assertEquals("1.29, 103.85", text(screen, R.id.tv_weather_location));
        assertEquals(app.getString(R.string.weather_sunny), text(screen, R.id.tv_weather_summary));
        assertTrue(text(screen, R.id.tv_weather_summary_feels), text(screen, R.id.tv_weather_summary_feels).matches(".*\\d+°.*"));
        assertTrue(text(screen, R.id.tv_weather_summary_temperature_interval),
                text(screen, R.id.tv_weather_summary_temperature_interval).matches(".*\\d+°.*\\d+°.*"));
        assertTrue(text(screen, R.id.tv_weather_update_time), text(screen, R.id.tv_weather_update_time).matches(".*\\d\\d:\\d\\d.*"));
        assertTrue(screen.windSection.contentText.getText().toString().matches("\\d+\\.\\d km/h"));
        // Each hour and each day reads at a phone's width (the rows scroll sideways).
        ViewGroup hours = screen.hourlyWeatherView.itemsContainer;
        assertEquals(24, hours.getChildCount());
        for (int i = 0; i < hours.getChildCount(); i++) {
            reads(((WeatherItemView) hours.getChildAt(i)).titleText);
            reads(((WeatherItemView) hours.getChildAt(i)).subtitleText);
        }
        ViewGroup upper = screen.dailyWeatherView.upperItemsContainer;
        ViewGroup lower = screen.dailyWeatherView.lowerItemsContainer;
        assertTrue(upper.getChildCount() > 2);
        for (int i = 0; i < upper.getChildCount(); i++) {
            DailyWeatherUpperItemView day = (DailyWeatherUpperItemView) upper.getChildAt(i);
            // Index 0 is yesterday, 1 today (its hollow label in place of the day's name).
            reads(i == 1 ? day.dayOfWeekHollowText : day.dayOfWeekText);
            reads(day.maxTemperatureText);
            reads(((DailyWeatherLowerItemView) lower.getChildAt(i)).minTemperatureText);
        }

        // The answer was kept: with the server gone the next opening shows it straight away.
        server.stop();
        WeatherMainActivity again = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        assertEquals("1.29, 103.85", text(again, R.id.tv_weather_location));
    }

    @Test
    public void withLocationOffTheScreenSaysSoThenShowsTheRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        ActivityController<WeatherMainActivity> opened = Robolectric.buildActivity(WeatherMainActivity.class);
        located(opened.get(), false);
        WeatherMainActivity screen = opened.setup().get();
        assertTrue("location off not shown", screen.findViewById(R.id.v_weather_location_disabled).isShown());

        // Half a second later the weather is asked for without a place, which the server refuses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> screen.loadingFailureView.isShown());
        assertTrue(screen.failureDetailsText.isShown());
        assertTrue(screen.failureDetailsText.getText().length() > 0);
    }

    @Test
    public void aConnectionDroppedWhileTheAnswerIsReadShowsTheFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A server that sends a good status, then hangs up before the body it announced.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = socket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream()));
                while (!reader.readLine().isEmpty()) {
                    // The request's headers.
                }
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\":".getBytes());
            } catch (IOException ignored) {
            }
        }).start();
        app.getSharedPreferences("weather_config", Context.MODE_PRIVATE).edit()
                .putString("weather_server_url", "http://127.0.0.1:" + socket.getLocalPort() + "/").commit();
        ActivityController<WeatherMainActivity> opened = Robolectric.buildActivity(WeatherMainActivity.class);
        located(opened.get(), false);
        WeatherMainActivity screen = opened.setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> screen.loadingFailureView.isShown());
        socket.close();
    }

    /** Online, location granted, and the screen's GPS on or off. */
    private static LocationManager located(WeatherMainActivity screen, boolean gps) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        return locations;
    }

    /** Shown whole: as wide as its text. */
    private static void reads(TextView view) {
        String text = view.getText().toString();
        assertTrue("'" + text + "' is " + view.getWidth() + " px wide", view.isShown() && !text.isEmpty()
                && view.getWidth() >= view.getPaint().measureText(text));
    }

    private static String text(WeatherMainActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
