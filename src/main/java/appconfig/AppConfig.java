package appconfig;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import app.device.BaseService;
import app.dialog.DelegatingDialogFragment;
import ora.browser.toolbar.OraBrowserToolbarService;
import ora.browser.common.ui.activity.AppInitEngineActivity;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserActivity;
import ui.dialog.MeDialogFragment;

/**
 * The app's settings that the shared code reads through ApplicationDelegateManager.config: the
 * screens it opens, the resident toolbar service, the folder it writes under, and the EventBus index.
 */
public final class AppConfig {
    public final boolean debug;
    /** Added to the default EventBus next to the library's own index; may be null. */
    public final SubscriberInfoIndex subscriberIndex;

    // The main screen is the browser home, which LandingActivity and the lock screen return to.
    public final Class<?> mainActivityClass = BrowserMainActivity.class;
    public final Class<?> browserActivityClass = BrowserMainActivity.class;
    public final Class<?> webBrowserActivityClass = WebBrowserActivity.class;
    // The browser's own first-run screen, which goes on to the browser home (the shared
    // InitEngineActivity is the default for apps that have none).
    public final Class<?> initEngineActivityClass = AppInitEngineActivity.class;
    public final Class<? extends BaseService> toolbarServiceClass = OraBrowserToolbarService.class;
    /** The "me" sheet (language, units, remove ads, default browser, about, rate) of the browser menu's settings. */
    public final Class<? extends DelegatingDialogFragment.HostActivityDelegate<?>> meDialogClass = MeDialogFragment.class;
    /** Folder under the public Downloads directory that saved files go to. */
    public final String rootFolderName = "Ora";
    /** The Play licence key that purchases are verified against; none is set, so no purchase verifies. */
    public String publicKey;

    public AppConfig(boolean debug, SubscriberInfoIndex subscriberIndex) {
        this.debug = debug;
        this.subscriberIndex = subscriberIndex;
    }
}
