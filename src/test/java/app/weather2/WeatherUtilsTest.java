package app.weather2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather2.GeoRequestParams;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {

    @Test
    public void weatherIsFetchedAgainOnlyWhenTheSavedPlaceDiffersByATenthOfADegree() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(WeatherUtils.loadSavedLocation(context));
        WeatherUtils.saveLocation(context, new GeoRequestParams("121.47", "31.23"));

        GeoRequestParams saved = WeatherUtils.loadSavedLocation(context);
        assertEquals("121.47", saved.longitude);
        assertEquals("31.23", saved.latitude);
        assertEquals(false, WeatherUtils.isLocationDifferent(saved, new GeoRequestParams("121.49", "31.21")));
        assertEquals(true, WeatherUtils.isLocationDifferent(saved, new GeoRequestParams("121.47", "31.26")));
        assertEquals(true, WeatherUtils.isLocationDifferent(null, saved));

        // A cleared place reads as none, and a fix is then always news.
        WeatherUtils.saveLocation(context, null);
        assertNull(WeatherUtils.loadSavedLocation(context));
    }
}
