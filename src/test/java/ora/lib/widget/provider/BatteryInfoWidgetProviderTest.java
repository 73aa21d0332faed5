package ora.lib.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import battery.BatteryStatus;
import browser.web.file.ora.R;
import ora.lib.main.ui.activity.LandingActivity;
import testsupport.Singletons;

/**
 * The battery widgets: an update shows the charging state and the level (the info widget's bar and the estimated
 * widget's ring, in the colour of the level's band), and a tap anywhere on each opens the app at the battery info feature.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryInfoWidgetProviderTest {

    @Test
    public void anUpdateShowsTheStateAndATapOpensBatteryInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Singletons.clear(BatteryStatus.class);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 63)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        View widget = update(app, BatteryInfoWidgetProvider.class, R.layout.keep_widget_battery_info);
        assertEquals(app.getString(R.string.keep_text_tip_not_charging),
                ((TextView) widget.findViewById(R.id.tv_battery_label)).getText().toString());
        // 63 % lies between 25 % (red) and 75 % (the base blue): the level bar is orange.
        Bitmap bar = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.iv_battery)).getDrawable()).getBitmap();
        assertEquals("bar colour", app.getColor(R.color.widget_percent_orange), bar.getPixel(2, bar.getHeight() / 2));
        opensBatteryInfo(app, widget);

        // 63 % rings clockwise from the top past 3 and 6 o'clock, short of 9.
        View estimated = update(app, EstimatedBatteryWidgetProvider.class, R.layout.keep_estimated_battery_widget);
        Bitmap ring = ((BitmapDrawable) ((ImageView) estimated.findViewById(R.id.iv_battery_percent)).getDrawable()).getBitmap();
        int middle = ring.getHeight() / 2;
        assertNotEquals("no ring at 3 o'clock", 0, Color.alpha(ring.getPixel(ring.getWidth() - 2, middle)));
        assertNotEquals("no ring at 6 o'clock", 0, Color.alpha(ring.getPixel(ring.getWidth() / 2, ring.getHeight() - 2)));
        assertEquals("ring at 9 o'clock", 0, Color.alpha(ring.getPixel(1, middle)));
        assertEquals("ring colour", app.getColor(R.color.widget_percent_orange), ring.getPixel(ring.getWidth() - 2, middle));
        opensBatteryInfo(app, estimated);
        opensBatteryInfo(app, update(app, BatteryCurrentWidgetProvider.class, R.layout.keep_battery_current_widget));
    }

    private static View update(Application app, Class<? extends BaseWidgetProvider> provider, int layout) {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(provider, layout);
        // The provider queues the update on its widget thread (it draws the bitmaps there).
        shadowOf(BaseWidgetProvider.getHandler().getLooper()).idle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(manager).getViewFor(widgetId);
    }

    private static void opensBatteryInfo(Application app, View widget) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drop what was launched before.
        }
        widget.findViewById(R.id.v_root).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("a tap opens nothing", opened);
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("battery_info", opened.getStringExtra("to_feature"));
    }
}
