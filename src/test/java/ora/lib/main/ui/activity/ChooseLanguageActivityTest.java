package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import app.device.LocaleFormatter;
import app.ui.click.TextOperationItemView;

/**
 * Change language: a row of the list stores its code, the app starts again from the landing screen, and the
 * screens opened from then on are in that language (Settings names it in its own language).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {
    private Locale override;
    private Locale defaultLocale;

    @Before
    public void keepLocale() {
        override = LocaleFormatter.overrideLocale;
        defaultLocale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        LocaleFormatter.overrideLocale = override;
        Locale.setDefault(defaultLocale);
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .remove("language").commit();
    }

    @Test
    public void frenchChosenIsStoredRestartsTheAppAndLaterScreensAreFrench() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        int french = Arrays.asList(ChooseLanguageActivity.languageCodes).indexOf("fr");

        activity.findViewById(french).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fr", activity.getSharedPreferences("main", Context.MODE_PRIVATE).getString("language", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the app did not start again", next);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("fr", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TextOperationItemView languageRow = settings.findViewById(102);
        assertEquals("Français", languageRow.valueView.getText().toString());
    }
}
