/*
 * Gives EventBus a precomputed table of subscriber methods, so it can register the listed
 * presenters, activities and views without scanning their classes. A static block fills
 * SUBSCRIBER_INDEX once, keyed by subscriber class. Each value names the handler methods and their
 * event types, with main-thread delivery, priority zero and no sticky delivery. getSubscriberInfo
 * is the only lookup and returns null for any class not in the table, in which case EventBus finds
 * the methods by reflection.
 */
package app.index;

import java.util.HashMap;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.browser.core.DownloadCard;
import app.browser.core.DownloadTaskEvents;
import app.download4.DownloadTaskProgressEvents;

import browser.home.HomeView;

import ora.browser.filebrowser.ui.presenter.CastChooseFilePresenter;
import ora.browser.filebrowser.ui.presenter.CastDLNAVideoPresenter;
import ora.browser.filebrowser.ui.presenter.CastGuidePresenter;
import ora.browser.filebrowser.ui.presenter.CastImagePresenter;
import ora.browser.filebrowser.ui.presenter.CastServicePresenter;
import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;
import ora.browser.filebrowser.ui.presenter.FilesPresenter;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.browser.webbrowser.ui.activity.WebSortActivity;
import ora.browser.webbrowser.ui.presenter.BrowserMainPresenter;
import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

import org.greenrobot.eventbus.ThreadMode;

import castevent.WifiNetworkChangedEvent;


public final class EventBusIndex implements SubscriberInfoIndex {

    /**
     * Raw map from subscriber Class to its SimpleSubscriberInfo, written only in the static block
     * and read only by getSubscriberInfo.
     */
    public static final HashMap SUBSCRIBER_INDEX;

    static {
        // The field is assigned before the puts, but nothing can read it until class
        // initialization finishes.
        HashMap hashMap = new HashMap();
        SUBSCRIBER_INDEX = hashMap;
        // The boolean true asks EventBus to check superclasses too. Each SubscriberMethodInfo name
        // and event class must exactly match a declared method on the subscriber, or registration
        // fails when that method is looked up.
        hashMap.put(CastDLNAVideoPresenter.class, new SimpleSubscriberInfo(CastDLNAVideoPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWifiUpdate", WifiNetworkChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(CastImagePresenter.class, new SimpleSubscriberInfo(CastImagePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWifiUpdate", WifiNetworkChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(CastWebVideoPresenter.class, new SimpleSubscriberInfo(CastWebVideoPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWifiUpdate", WifiNetworkChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(WebSortActivity.class, new SimpleSubscriberInfo(WebSortActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN, 0, false)}));
        // A class with several handlers lists them in one array, here one for String events and
        // one for DownloadCard.StatusEvent.
        hashMap.put(HomeView.class, new SimpleSubscriberInfo(HomeView.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onStatusRepoUpdate", DownloadCard.StatusEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(BrowserMainPresenter.class, new SimpleSubscriberInfo(BrowserMainPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onDownloadVideo", VideoDownloadSelectPresenter.DownloadVideoEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(CastGuidePresenter.class, new SimpleSubscriberInfo(CastGuidePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWifiUpdate", WifiNetworkChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(CastServicePresenter.class, new SimpleSubscriberInfo(CastServicePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWifiUpdate", WifiNetworkChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(CastChooseFilePresenter.class, new SimpleSubscriberInfo(CastChooseFilePresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onWifiUpdate", WifiNetworkChangedEvent.class, ThreadMode.MAIN, 0, false)}));
        hashMap.put(BrowserMainActivity.class, new SimpleSubscriberInfo(BrowserMainActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN, 0, false)}));
        // Two handlers share the name onDownloadTaskUpdate, and their different event classes keep
        // them apart, so posting a DownloadTaskEvent reaches only the second one.
        hashMap.put(FilesPresenter.class, new SimpleSubscriberInfo(FilesPresenter.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onDownloadTaskUpdate", DownloadTaskEvents.DownloadTaskEvent.class, ThreadMode.MAIN, 0, false), new SubscriberMethodInfo("onStatusRepoUpdate", DownloadCard.StatusEvent.class, ThreadMode.MAIN, 0, false)}));
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // An unknown class gives null, and so does the return below, so both branches simply yield
        // the map value.
        SubscriberInfo subscriberInfo = (SubscriberInfo) SUBSCRIBER_INDEX.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
