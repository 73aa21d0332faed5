package ora.browser.weather.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.welvelix.common.weathercore.data.model.CombinedWeatherInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.weather.WeatherRepository;
import app.weather2.WeatherController;
import app.weather2.WeatherUtils;
import errors.WeatherException;
import standin.WeatherServer;
import weather2.GeoRequestParams;
import weather3.WeatherView;

/**
 * Weather fetch: the weather screen's presenter asks for the combined weather of a place; the request goes to the
 * loopback weather stand-in, the answer is stored in the weather_config prefs, the place is saved, and the screen
 * is handed the weather for that place.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainPresenterTest {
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
    public void aNewPlaceIsFetchedFromTheServerStoredAndShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        onlineNetwork(context);
        RecordingView view = new RecordingView(context);
        WeatherMainPresenter presenter = new WeatherMainPresenter();
        presenter.attachView(view);

        presenter.showWeatherInfo(new GeoRequestParams("2.35", "48.85"), true);
        await(view);

        assertNull("the fetch failed: " + view.error, view.error);
        assertNotNull("the screen was shown no weather", view.shown);
        assertEquals("48.85, 2.35", view.shown.getRealTimeWeatherInfo().getGeoInfo().getCity());
        assertEquals(7, view.shown.getDailyWeatherInfo().getDayWeathers().size());

        // Stored for the cache, and the place saved so the next request for it is served from there.
        CombinedWeatherInfo cached = WeatherRepository.getCachedCombinedWeatherInfo(context);
        assertNotNull(cached);
        assertEquals("48.85, 2.35", cached.getRealTimeWeatherInfo().getGeoInfo().getCity());
        assertTrue(context.getSharedPreferences("weather_config", 0).getLong("update_real_time_weather_time", 0L) > 0L);
        GeoRequestParams saved = WeatherUtils.loadSavedLocation(context);
        assertNotNull(saved);
        assertFalse(WeatherUtils.isLocationDifferent(saved, new GeoRequestParams("2.35", "48.85")));

        // The same place again within the hour comes from the cache: the server is gone and the screen still gets it.
        server.stop();
        RecordingView again = new RecordingView(context);
        presenter.detachView();
        presenter.attachView(again);
        presenter.showWeatherInfo(new GeoRequestParams("2.35", "48.85"), true);
        await(again);
        assertNull("not served from the cache: " + again.error, again.error);
        assertNotNull(again.shown);
        assertEquals("48.85, 2.35", again.shown.getRealTimeWeatherInfo().getGeoInfo().getCity());
        presenter.detachView();
    }

    @Test
    public void withoutAPlaceTheServerRefusesAndTheScreenShowsTheError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.start(context);
        onlineNetwork(context);
        context.getSharedPreferences("weather_config", 0).edit().clear().commit();
        RecordingView view = new RecordingView(context);
        WeatherMainPresenter presenter = new WeatherMainPresenter();
        presenter.attachView(view);

        presenter.showWeatherInfo(null, true);
        await(view);

        assertNotNull("no error shown", view.error);
        assertNull(view.shown);
        assertNull("a refusal was stored", WeatherRepository.getCachedCombinedWeatherInfo(context));
        presenter.detachView();
    }

    /** A device on a network that reaches the internet. */
    private static void onlineNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static void await(RecordingView view) throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (view.shown == null && view.error == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static final class RecordingView implements WeatherView {
        final Context context;
        CombinedWeatherInfo shown;
        WeatherException error;

        RecordingView(Context context) {
            this.context = context;
        }

        @Override
        public void showWeatherAlert(WeatherException weatherAlert, boolean z) {
            error = weatherAlert;
        }

        @Override
        public void showCombinedWeatherInfo(CombinedWeatherInfo combinedWeatherInfo) {
            shown = combinedWeatherInfo;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public void hideProgress() {
        }
    }
}
