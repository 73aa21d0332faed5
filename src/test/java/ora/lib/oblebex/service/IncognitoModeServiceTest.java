package ora.lib.oblebex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.business.IncognitoModeNotificationReceiver;

import testsupport.MainThread;
import testsupport.TabStore;

/**
 * Incognito tabs: opening one starts the incognito service, whose notification, when tapped, closes the incognito
 * tabs and leaves the normal ones.
 */
@RunWith(RobolectricTestRunner.class)
public class IncognitoModeServiceTest {

    @Test
    public void theIncognitoNotificationClosesTheIncognitoTabsOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TabStore.empty(context);
        BrowserMainActivity browser = Robolectric.buildActivity(BrowserMainActivity.class).setup().get();
        // The browser loads the saved tabs off the main thread, dropping the incognito ones, then shows its first tab:
        // the tabs are opened after that.
        MainThread.await(() -> browser.getTabFragments().size() == 1);
        TabController tabs = TabController.getInstance(context);
        MediaFile normal = tabs.addTab("https://example.com/", false);
        tabs.addTab("https://private.example.org/", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, tabs.getTabs(true).size());

        // The toolbar service starts with the browser too.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (started != null && !IncognitoModeService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the incognito service is not started", started);
        IncognitoModeService service = Robolectric.buildService(IncognitoModeService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull("no incognito notification", notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(IncognitoModeNotificationReceiver.class.getName(), tap.getComponent().getClassName());

        // The tap, as the system delivers it to the receiver the notification names.
        new IncognitoModeNotificationReceiver().onReceive(context, tap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(tabs.getTabs(true).isEmpty());
        assertTrue(tabs.getTabs(false).contains(normal));
    }
}
