package app.eventbus.index;

import java.util.HashMap;

import l70.a_2;
import l70.b_2;
import l70.c_2;
import l70.d_2;

import billing.LicenseStatusEvent;

import app.browser.core.DownloadTaskEvents;
import app.browser.core.ProgressEvents;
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

import appmanager.AppStorageStats;
import appmanager.ApkEvents;
import appmanager.ContentEvents;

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
public final class EventSubscriberIndex implements c_2 {
    /**
     * Keyed by the exact subscriber Class and filled once in the static block below. Handler names
     * are plain strings, so renaming a handler method without changing its string here leaves the
     * two out of step.
     */
    public static final HashMap subscriberInfoMap = new HashMap();

    static {
        // This first entry builds its array in a separate step. Its shape is otherwise the same as
        // the inline entries below.
        final d_2[] subscriberMethodArr = new d_2[1];
        subscriberMethodArr[0] = new d_2("onDownloadTaskUpdate", DownloadTaskEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0);
        subscriberInfoMap.put(DownloadFragmentPresenter.class, new a_2(DownloadFragmentPresenter.class, subscriberMethodArr));
        subscriberInfoMap.put(WidgetFunctionActivity.class, new a_2(WidgetFunctionActivity.class, new d_2[]{new d_2("onWidgetEvent", WidgetEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(ToolbarService.class, new a_2(ToolbarService.class, new d_2[]{new d_2("onFlashlightStateUpdate", FlashlightStateEvent.class, ThreadMode.MAIN, 0)}));
        // Both handlers are named onEvent and differ only in event class, so each name must stay
        // paired with its own class.
        subscriberInfoMap.put(AppListFragment.class, new a_2(AppListFragment.class, new d_2[]{new d_2("onEvent", AppStorageStats.ContentChangedEvent.class, ThreadMode.MAIN, 0), new d_2("onEvent", ContentEvents.ContentUpdateEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(ClipboardManagerPresenter.class, new a_2(ClipboardManagerPresenter.class, new d_2[]{new d_2("onClipContentChangedEvent", ClipboardContentChangedEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(NotificationCleaner.class, new a_2(NotificationCleaner.class, new d_2[]{new d_2("onTelsaRaComplete", TelsaRaCompleteEvent.class, ThreadMode.MAIN, 0), new d_2("onTelsaRaAllComplete", TelsaRaAllCompleteEvent.class, ThreadMode.MAIN, 0), new d_2("onTelsaRaEnabled", TelsaRaEnabledEvent.class, ThreadMode.MAIN, 0), new d_2("onTelsaRaDisabled", TelsaRaDisabledEvent.class, ThreadMode.MAIN, 0)}));
        // Subscribes to plain String, as WebBrowserSettingsActivity does. Because EventBus routes
        // by event type, any String posted reaches both handlers.
        subscriberInfoMap.put(WebBrowserEditUrlActivity.class, new a_2(WebBrowserEditUrlActivity.class, new d_2[]{new d_2("onMessageEvent", String.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(LicenseChecker.class, new a_2(LicenseChecker.class, new d_2[]{new d_2("onLicenseStatusChangedEvent", LicenseStatusEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(AppLockingActivity.class, new a_2(AppLockingActivity.class, new d_2[]{new d_2("onDismissLockingScreenEvent", LockingScreenEvents.DismissLockingScreenEvent.class, ThreadMode.MAIN, 0), new d_2("onReInitFingerprintEvent", LockingScreenEvents.ReInitFingerprintEvent.class, ThreadMode.MAIN, 0)}));
        // These entries pass only a name and an event class, with no ThreadMode or trailing int,
        // unlike the MAIN entries.
        subscriberInfoMap.put(AppLockAppListPresenter.class, new a_2(AppLockAppListPresenter.class, new d_2[]{new d_2("onLockEnabledChangedEvent", LockEnabledEvent.class), new d_2("onRemoveApplockEvent", RemoveAppLockEvent.class)}));
        subscriberInfoMap.put(TelsaRaMainPresenter.class, new a_2(TelsaRaMainPresenter.class, new d_2[]{new d_2("onNotificationInterceptedEvent", NotificationInterceptedEvent.class, ThreadMode.MAIN, 0)}));
        // VideoUrlUpdatedEvent is also taken by WebBrowserTabPresenter, under the name
        // onVideoUrlUpdatedEvent rather than onVideoUrlUpdated.
        subscriberInfoMap.put(WebVideoEvents.class, new a_2(WebVideoEvents.class, new d_2[]{new d_2("onVideoUrlUpdated", VideoDownloadEvents.VideoUrlUpdatedEvent.class), new d_2("onDownloadStateUpdate", VideoDownloadEvents.DownloadStateUpdateEvent.class)}));
        subscriberInfoMap.put(AppBackupManagerPresenter.class, new a_2(AppBackupManagerPresenter.class, new d_2[]{new d_2("onApkInstalledEvent", ApkEvents.ApkInstalledEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(WebBrowserPresenter.class, new a_2(WebBrowserPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(WebBrowserSettingsActivity.class, new a_2(WebBrowserSettingsActivity.class, new d_2[]{new d_2("onMessageEvent", String.class, ThreadMode.MAIN, 0)}));
        // Each battery handler takes a different value class, so these events are told apart by
        // type alone.
        subscriberInfoMap.put(BatteryInfoMainPresenter.class, new a_2(BatteryInfoMainPresenter.class, new d_2[]{new d_2("onBatteryPercentChangedEvent", FloatValue.class, ThreadMode.MAIN, 0), new d_2("onBatteryChargingChangedEvent", BooleanValue.class, ThreadMode.MAIN, 0), new d_2("onBatteryLifeChangedEvent", IdValue.class, ThreadMode.MAIN, 0), new d_2("onBatteryChargeChangedEvent", LongValue.class, ThreadMode.MAIN, 0), new d_2("onBatteryInfoUpdateEvent", MeasureHolder.class, ThreadMode.MAIN, 0)}));
        // Two overloads share the name onDownloadTaskUpdate, one for each DownloadTaskUpdateEvent
        // class from a different package.
        subscriberInfoMap.put(WebBrowserDownloadsPresenter.class, new a_2(WebBrowserDownloadsPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0), new d_2("onDownloadTaskUpdate", DownloadTaskEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0)}));
        // This array mixes short entries with no ThreadMode and MAIN entries.
        subscriberInfoMap.put(VideoDownloadSelectPresenter.class, new a_2(VideoDownloadSelectPresenter.class, new d_2[]{new d_2("onVideoDetectedEvent", ResultCache.Holder.class), new d_2("onProgressUpdateEvent", ProgressEvents.ProgressUpdateEvent.class), new d_2("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0), new d_2("onDownloadVideo", VideoDownloadSelectPresenter.DownloadVideoEvent.class, ThreadMode.MAIN, 0)}));
        subscriberInfoMap.put(WebBrowserTabPresenter.class, new a_2(WebBrowserTabPresenter.class, new d_2[]{new d_2("onVideoResultRemovedEvent", VideoDownloadEvents.VideoResultRemovedEvent.class), new d_2("onVideoDetectedEvent", VideoDownloadEvents.VideoDetectedTabEvent.class), new d_2("onVideoUrlUpdatedEvent", VideoDownloadEvents.VideoUrlUpdatedEvent.class)}));
        subscriberInfoMap.put(AppLockMonitorService.class, new a_2(AppLockMonitorService.class, new d_2[]{new d_2("onUnlockAppSucceed", UnlockAppEvent.class)}));
    }

    /**
     * Returns the entry for clazz, or null when it has none. The lookup matches the exact Class
     * key, so a subclass of an indexed class also gets null. The cast needs every stored value to
     * be a b_2.
     */
    @Override
    public final b_2 a(final Class<?> clazz) {
        final b_2 subscriberInfo = (b_2) EventSubscriberIndex.subscriberInfoMap.get(clazz);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
