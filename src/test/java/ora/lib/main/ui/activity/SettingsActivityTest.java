package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.interstitial.AppEnabledSettings;
import app.ui.click.TextOperationItemView;
import app.util.CleanTimeStore;
import browser.web.file.ora.R;

/**
 * Settings: the temperature unit row opens a ℃/℉ choice; ℉ is stored as the unit the weather screens convert to
 * and the row shows it. The language row opens the language list; the about row opens About, which reads the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void clearMainPrefs() {
        RuntimeEnvironment.getApplication().getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .remove("temperature_unit").commit();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fahrenheitChosenIsStoredAndShownAndTheLanguageRowOpensTheList() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextOperationItemView unitRow = activity.findViewById(101);
        assertEquals(1, CleanTimeStore.getTemperatureUnit(activity));

        unitRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the unit row opened no choice", dialog);
        ListView units = listIn(dialog.getWindow().getDecorView());
        assertNotNull(units);
        shadowOf(units).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("℉ is not the stored unit", 2, CleanTimeStore.getTemperatureUnit(activity));
        TextOperationItemView shown = activity.findViewById(101);
        assertEquals("℉", shown.valueView.getText().toString());

        activity.findViewById(102).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the language row opened nothing", next);
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());

        // About shows the version under its name.
        activity.findViewById(104).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Version " + AppEnabledSettings.getVersionName(about),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
