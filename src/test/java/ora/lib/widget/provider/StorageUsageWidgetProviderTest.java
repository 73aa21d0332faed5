package ora.lib.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import storage.StorageHelper;
import ora.lib.widget.view.StorageUsageWidgetView;

/**
 * The storage widget: an update fills it with the used and total storage, and its button opens the app on the junk
 * clean feature.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageUsageWidgetProviderTest {

    @Test
    public void anUpdateShowsTheUsedStorageAndCheckOpensJunkClean() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int widgetId = shadowOf(manager).createWidget(StorageUsageWidgetProvider.class, R.layout.keep_widget_storage_usage);
        View widget = shadowOf(manager).getViewFor(widgetId);
        assertNotNull(widget);

        assertEquals(app.getString(R.string.storage), ((TextView) widget.findViewById(R.id.tv_title)).getText().toString());
        String usage = ((TextView) widget.findViewById(R.id.tv_storage_usage)).getText().toString();
        assertTrue(usage, usage.endsWith("/" + StorageUsageWidgetView.formatBytes(StorageHelper.getTotalBytes())));

        widget.findViewById(R.id.btn_clean).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the button opens nothing", opened);
        assertEquals(LandingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("junk_clean", opened.getStringExtra("to_feature"));
        assertEquals("Widget", opened.getStringExtra("from_ui"));
    }
}
