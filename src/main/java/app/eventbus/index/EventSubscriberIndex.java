/*
 * Fills a static map, once at class initialization, from each subscriber class to a
 * SimpleSubscriberInfo listing its greenrobot EventBus handlers, then answers EventBus lookups
 * from that map through getSubscriberInfo. Each handler entry records a method name, the event
 * class it takes, the delivery thread, a priority and a sticky flag. EventBus turns these into
 * methods by name and parameter type when a subscriber registers and throws if none matches, so
 * each string here must name a real one-parameter method on its class.
 */
package app.eventbus.index;

import java.util.HashMap;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import billing.LicenseStatusEvent;

import app.browser.core.DownloadTaskEvents;
import app.browser.core.KeyValueCache;
import app.browser.core.ResultCache;

import app.packages.RemoveAppLockEvent;

import app.applock.state.LockEnabledEvent;
import app.applock.state.UnlockAppEvent;

import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.LockingScreenEvents;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.presenter.AppLockAppListPresenter;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import ora.lib.battery.ui.presenter.BatteryInfoMainPresenter;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import ora.lib.telsara.ui.presenter.TelsaRaMainPresenter;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.activity.WebBrowserSettingsActivity;
import ora.lib.oblebex.ui.presenter.DownloadFragmentPresenter;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserDownloadsPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.widget.activity.WidgetFunctionActivity;

import org.greenrobot.eventbus.ThreadMode;

import storage.AppStorageStats;
import app.backup.ApkEvents;
import cache.ContentEvents;

import app.download4.DownloadTaskProgressEvents;
import app.download4.VideoDownloadEvents;

import app.browser.web.WebVideoEvents;

import app.crypto.BooleanValue;
import app.crypto.FloatValue;
import app.crypto.IdValue;
import app.crypto.LongValue;
import app.crypto.MeasureHolder;

import app.util.LicenseChecker;

import ui.appmanager.AppListFragment;

import clipboard.ClipboardContentChangedEvent;

import flashlight.FlashlightStateEvent;

import widget.WidgetEvent;

import notification.clean.NotificationCleaner;

import telsara.TelsaRaAllCompleteEvent;
import telsara.TelsaRaCompleteEvent;
import telsara.TelsaRaDisabledEvent;
import telsara.TelsaRaEnabledEvent;
import telsara.NotificationInterceptedEvent;

// Subscriber index: maps each subscriber class to its event handler methods.
public final class EventSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Raw HashMap with Class keys and SimpleSubscriberInfo values; getSubscriberInfo casts every
     * value it returns, so any other value type put here would fail there with ClassCastException.
     */
    public static final HashMap subscriberInfoMap = new HashMap();

    static {
        // DownloadFragmentPresenter's single handler is built through a named array, which gives
        // the same result as the inline arrays used for every other entry.
        final SubscriberMethodInfo[] subscriberMethodArr = new SubscriberMethodInfo[1];
        // The five arguments are method name, event type, thread mode, priority and sticky: MAIN
        // delivers on the Android main thread, priority 0 keeps default ordering among
        // subscribers, and false means the handler is not handed the last sticky event on
        // registration.
        subscriberMethodArr[0] = new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0, false);
        // Every entry passes true as SimpleSubscriberInfo's shouldCheckSuperclass flag.
        subscriberInfoMap.put(DownloadFragmentPresenter.class, new SimpleSubscriberInfo(DownloadFragmentPresenter.class, true, subscriberMethodArr));
        subscriberInfoMap.put(WidgetFunctionActivity.class, new SimpleSubscriberInfo(WidgetFunctionActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWidgetEvent", WidgetEvent.class, ThreadMode.MAIN, 0, false)}));
        subscriberInfoMap.put(ToolbarService.class, new SimpleSubscriberInfo(ToolbarService.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onFlashlightStateUpdate", FlashlightStateEvent.class, ThreadMode.MAIN, 0, false)}));
        // Both handlers are named onEvent; they stay distinct because EventBus resolves each by
        // its name together with its event class.
        subscriberInfoMap.put(AppListFragment.class, new SimpleSubscriberInfo(AppListFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onEvent", AppStorageStats.ContentChangedEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onEvent", ContentEvents.ContentUpdateEvent.class, ThreadMode.MAIN, 0, false)}));
        subscriberInfoMap.put(ClipboardManagerPresenter.class, new SimpleSubscriberInfo(ClipboardManagerPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onClipContentChangedEvent", ClipboardContentChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        // Four handlers, one per TelsaRa event class, all delivered on the main thread.
        subscriberInfoMap.put(NotificationCleaner.class, new SimpleSubscriberInfo(NotificationCleaner.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onTelsaRaComplete", TelsaRaCompleteEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onTelsaRaAllComplete", TelsaRaAllCompleteEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onTelsaRaEnabled", TelsaRaEnabledEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onTelsaRaDisabled", TelsaRaDisabledEvent.class, ThreadMode.MAIN, 0, false)}));
        // The event type is String, so any String posted on the bus reaches this activity, and
        // WebBrowserSettingsActivity as well when both are registered.
        subscriberInfoMap.put(WebBrowserEditUrlActivity.class, new SimpleSubscriberInfo(WebBrowserEditUrlActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN, 0, false)}));
        subscriberInfoMap.put(LicenseChecker.class, new SimpleSubscriberInfo(LicenseChecker.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseStatusEvent.class, ThreadMode.MAIN, 0, false)}));
        // Both locking-screen handlers run on the main thread.
        subscriberInfoMap.put(AppLockingActivity.class, new SimpleSubscriberInfo(AppLockingActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDismissLockingScreenEvent", LockingScreenEvents.DismissLockingScreenEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onReInitFingerprintEvent", LockingScreenEvents.ReInitFingerprintEvent.class, ThreadMode.MAIN, 0, false)}));
        // The two-argument SubscriberMethodInfo form defaults to ThreadMode.POSTING, priority 0
        // and not sticky, so these handlers run on whatever thread posts the event, unlike the
        // MAIN entries.
        subscriberInfoMap.put(AppLockAppListPresenter.class, new SimpleSubscriberInfo(AppLockAppListPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onLockEnabledChangedEvent", LockEnabledEvent.class), new SubscriberMethodInfo("onRemoveApplockEvent", RemoveAppLockEvent.class)}));
        subscriberInfoMap.put(TelsaRaMainPresenter.class, new SimpleSubscriberInfo(TelsaRaMainPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onNotificationInterceptedEvent", NotificationInterceptedEvent.class, ThreadMode.MAIN, 0, false)}));
        // Both handlers use the POSTING default and run on the posting thread.
        subscriberInfoMap.put(WebVideoEvents.class, new SimpleSubscriberInfo(WebVideoEvents.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVideoUrlUpdated", VideoDownloadEvents.VideoUrlUpdatedEvent.class), new SubscriberMethodInfo("onDownloadStateUpdate", VideoDownloadEvents.DownloadStateUpdateEvent.class)}));
        subscriberInfoMap.put(AppBackupManagerPresenter.class, new SimpleSubscriberInfo(AppBackupManagerPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onApkInstalledEvent", ApkEvents.ApkInstalledEvent.class, ThreadMode.MAIN, 0, false)}));
        subscriberInfoMap.put(WebBrowserPresenter.class, new SimpleSubscriberInfo(WebBrowserPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0, false)}));
        subscriberInfoMap.put(WebBrowserSettingsActivity.class, new SimpleSubscriberInfo(WebBrowserSettingsActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN, 0, false)}));
        // Five handlers, one per value class; which of them runs is chosen by the class of the
        // posted object.
        subscriberInfoMap.put(BatteryInfoMainPresenter.class, new SimpleSubscriberInfo(BatteryInfoMainPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onBatteryPercentChangedEvent", FloatValue.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onBatteryChargingChangedEvent", BooleanValue.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onBatteryLifeChangedEvent", IdValue.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onBatteryChargeChangedEvent", LongValue.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onBatteryInfoUpdateEvent", MeasureHolder.class, ThreadMode.MAIN, 0, false)}));
        // Two onDownloadTaskUpdate overloads, told apart by event class; the progress-event one
        // matches WebBrowserPresenter's and VideoDownloadSelectPresenter's handlers, so one post
        // of that event reaches all three presenters that are registered.
        subscriberInfoMap.put(WebBrowserDownloadsPresenter.class, new SimpleSubscriberInfo(WebBrowserDownloadsPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0, false)}));
        // The first two handlers use the POSTING default and the last two MAIN, so this presenter
        // receives events on different threads depending on their type.
        subscriberInfoMap.put(VideoDownloadSelectPresenter.class, new SimpleSubscriberInfo(VideoDownloadSelectPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVideoDetectedEvent", ResultCache.Holder.class), new SubscriberMethodInfo("onProgressUpdateEvent", KeyValueCache.Token.class), new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onDownloadVideo", VideoDownloadSelectPresenter.DownloadVideoEvent.class, ThreadMode.MAIN, 0, false)}));
        // All three handlers use the POSTING default, so they run on the thread that posts each
        // video event.
        subscriberInfoMap.put(WebBrowserTabPresenter.class, new SimpleSubscriberInfo(WebBrowserTabPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onVideoResultRemovedEvent", VideoDownloadEvents.VideoResultRemovedEvent.class), new SubscriberMethodInfo("onVideoDetectedEvent", VideoDownloadEvents.VideoDetectedTabEvent.class), new SubscriberMethodInfo("onVideoUrlUpdatedEvent", VideoDownloadEvents.VideoUrlUpdatedEvent.class)}));
        // onUnlockAppSucceed also uses the POSTING default, so the service receives UnlockAppEvent
        // on the poster's thread.
        subscriberInfoMap.put(AppLockMonitorService.class, new SimpleSubscriberInfo(AppLockMonitorService.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onUnlockAppSucceed", UnlockAppEvent.class)}));
    }

    /**
     * Returns the entry for clazz, or null when it has none. The lookup matches the exact Class
     * key, so a subclass of an indexed class also gets null. The cast needs every stored value to
     * be a SubscriberInfo.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(final Class<?> clazz) {
        final SubscriberInfo subscriberInfo = (SubscriberInfo) EventSubscriberIndex.subscriberInfoMap.get(clazz);
        // A null result tells EventBus the class has no index entry, and EventBus then finds that
        // class's handlers by reflection instead.
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
