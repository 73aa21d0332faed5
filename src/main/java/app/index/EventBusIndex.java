package app.index;

import java.util.HashMap;

import l70.c_2;
import l70.d_2;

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

import wifi.WifiUpdateEvent;

/**
 * Maps each subscriber class to its handler methods. The strings are method names in those
 * classes, so renaming a handler means changing its entry here.
 */
public final class EventBusIndex implements c_2 {

    /**
     * Filled once in the static initializer and only read after that.
     */
    public static final HashMap SUBSCRIBER_INDEX;

    static {
        HashMap hashMap = new HashMap();
        SUBSCRIBER_INDEX = hashMap;
        // Every entry here delivers on ThreadMode.MAIN and passes 0 as the last argument.
        hashMap.put(CastDLNAVideoPresenter.class, new l70.a_2(CastDLNAVideoPresenter.class, new d_2[]{new d_2("onWifiUpdate", WifiUpdateEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(CastImagePresenter.class, new l70.a_2(CastImagePresenter.class, new d_2[]{new d_2("onWifiUpdate", WifiUpdateEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(CastWebVideoPresenter.class, new l70.a_2(CastWebVideoPresenter.class, new d_2[]{new d_2("onWifiUpdate", WifiUpdateEvent.class, ThreadMode.MAIN, 0)}));
        // Any posted String reaches WebSortActivity, HomeView and BrowserMainActivity alike.
        hashMap.put(WebSortActivity.class, new l70.a_2(WebSortActivity.class, new d_2[]{new d_2("onMessageEvent", String.class, ThreadMode.MAIN, 0)}));
        hashMap.put(HomeView.class, new l70.a_2(HomeView.class, new d_2[]{new d_2("onMessageEvent", String.class, ThreadMode.MAIN, 0), new d_2("onStatusRepoUpdate", DownloadCard.StatusRepoUpdateEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(BrowserMainPresenter.class, new l70.a_2(BrowserMainPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0), new d_2("onDownloadVideo", VideoDownloadSelectPresenter.DownloadVideoEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(CastGuidePresenter.class, new l70.a_2(CastGuidePresenter.class, new d_2[]{new d_2("onWifiUpdate", WifiUpdateEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(CastServicePresenter.class, new l70.a_2(CastServicePresenter.class, new d_2[]{new d_2("onWifiUpdate", WifiUpdateEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(CastChooseFilePresenter.class, new l70.a_2(CastChooseFilePresenter.class, new d_2[]{new d_2("onWifiUpdate", WifiUpdateEvent.class, ThreadMode.MAIN, 0)}));
        hashMap.put(BrowserMainActivity.class, new l70.a_2(BrowserMainActivity.class, new d_2[]{new d_2("onMessageEvent", String.class, ThreadMode.MAIN, 0)}));
        // Two handlers share the name onDownloadTaskUpdate and differ only by event type, so both
        // entries are needed.
        hashMap.put(FilesPresenter.class, new l70.a_2(FilesPresenter.class, new d_2[]{new d_2("onDownloadTaskUpdate", DownloadTaskProgressEvents.DownloadTaskProgressEvent.class, ThreadMode.MAIN, 0), new d_2("onDownloadTaskUpdate", DownloadTaskEvents.DownloadTaskUpdateEvent.class, ThreadMode.MAIN, 0), new d_2("onStatusRepoUpdate", DownloadCard.StatusRepoUpdateEvent.class, ThreadMode.MAIN, 0)}));
    }

    @Override
    public final l70.b_2 a(Class<?> cls) {
        // Lookup uses exact Class keys. A subclass of a listed class is not found and gets null.
        l70.b_2 subscriberInfo = (l70.b_2) SUBSCRIBER_INDEX.get(cls);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
