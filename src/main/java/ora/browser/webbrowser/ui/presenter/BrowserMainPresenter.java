/*
 * Drives the browser's main view: it tracks tabs through TabController, downloads through
 * DownloadHelper and DownloadTaskController, and today's weather through WeatherController.
 * onViewAttached must run first, because it sets weatherData, locationHelper, loadingDialog and
 * weatherService, which the other methods use without null checks. It also resets the news feed
 * state and registers on EventBus. onStartHook and onStopHook add and remove the download
 * listener, and onViewDetached undoes the attach work. Most tab and view work is handed to the
 * high-priority pool, and the main handler carries posts that onViewDetached cancels.
 */
package ora.browser.webbrowser.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateUtils;

import results.ResultTask;

import browser.web.file.ora.R;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ironsource.zx_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import weather2.GeoRequestParams;
import network.NetworkUtils;
import weather2.TodayWeatherCallback;
import weather2.WeatherService;

import app.weather2.WeatherController;
import app.weather2.WeatherUtils;
import app.weather.WeatherRepository;

import app.core3.AppContext;
import app.core3.Logger2;
import app.core3.ThreadPools;

import app.base.presenter.BasePresenter;
import view.news.ContentView;
import view.news.NewsMainView;

import app.browser.core.DownloadHelper;
import app.browser.core.TabController;

import ora.lib.oblebex.ui.presenter.VideoDownloadSelectPresenter;

import org.greenrobot.eventbus.ThreadMode;

import download.DownloadTaskController;

import runnables.NetworkUpdateRunnable;
import update.ViewUpdateRunnable;

import app.browser.model.MediaFile;

import params.PaddingModifier;

import tab.TabRunnable;

import app.consent.ActionRunnable;

import app.download4.DownloadTaskProgressEvents;

import news.feed.EventSink;

import newsfeed.NewsItem;

import permission.PermissionRequester;

import handlers.DownloadStateListener;
import handlers.MessageTask;
import handlers.TitleUpdateTask;

import app.anim.ViewRunnable;

import errors.WeatherException;

import mvpview.BaseView;

public class BrowserMainPresenter extends BasePresenter implements NewsMainView {

    public static final Logger2 LOGGER = new Logger2("BrowserMainPresenter");
    /**
     * Every pending post is removed in onViewDetached.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in onViewAttached from the application context; current mode and current tab come from
     * here.
     */
    public TabController weatherData;
    public DownloadHelper locationHelper;
    /**
     * One instance is made per presenter so the same object is added in onStartHook and removed in
     * onStopHook.
     */
    public final DownloadStateListener callbackHelper = new DownloadStateListener(this);
    public PermissionRequester loadingDialog;
    public DownloadTaskController weatherService;

    @Override
    public final MediaFile getAdConfig() {
        // Scans only the tab list of the active mode (incognito or normal) for the current id, so
        // a match in the other list is never returned, and null comes back when none matches.
        for (MediaFile media : weatherData.getTabs(weatherData.inIncognitoMode)) {
            if (media.id == weatherData.getCurrentTabId()) {
                return media;
            }
        }
        return null;
    }

    @Override
    public final boolean isAdLoaded() {
        return weatherData.inIncognitoMode;
    }

    @Override
    public final void setAdConfig(MediaFile media) {
        ThreadPools.highPriorityPool.execute(new TabRunnable(2, this, media));
    }

    @Override
    public final void showBanner(final GeoRequestParams geoInfo) {
        // Returns quietly when no view or context is attached, so no request starts and the
        // callback is never called.
        ContentView view = (ContentView) this.view;
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        LOGGER.debug("updateWeatherIfNeeded");
        final Context appContext = context;
        final GeoRequestParams locationCache = WeatherUtils.loadSavedLocation(appContext);
        // Compares the last saved location with the new one; when they differ, the cache below is
        // bypassed.
        final boolean forceUpdate = WeatherUtils.isLocationDifferent(locationCache, geoInfo);

        LOGGER.debug("forceUpdate: " + forceUpdate + ", locationCache: " + locationCache + ", info: " + geoInfo);
        WeatherController controller = WeatherController.getInstance(appContext);
        WeatherCallback callback = new WeatherCallback(appContext, geoInfo);
        WeatherController.logger.debug("requestTodayWeather, has location info: " + (geoInfo != null));
        // With null geoInfo the request params are built with no location.
        PaddingModifier params = geoInfo == null ? new PaddingModifier(null, 1) : new PaddingModifier(geoInfo, 1);
        Context weatherContext = controller.context;
        SharedPreferences configPrefs = weatherContext.getSharedPreferences("weather_config", Context.MODE_PRIVATE);

        // Serve from cache in debug mode, or when today's weather was already fetched for an unchanged location
        boolean useCache;
        if (configPrefs != null && configPrefs.getBoolean("is_open_debug_debug_mode", false)) {
            useCache = true;
        } else if (!forceUpdate) {
            SharedPreferences timePrefs = weatherContext.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
            // A stored time of 0L (nothing fetched yet) is not today, so useCache becomes false
            // and the network path runs.
            useCache = DateUtils.isToday(timePrefs != null
                    ? timePrefs.getLong("update_today_weather_time", 0L) : 0L);
        } else {
            useCache = false;
        }

        if (!useCache) {
            boolean connected = NetworkUtils.isNetworkAvailable(weatherContext);
            Logger2 repositoryLogger = WeatherRepository.LOG;
            // The request is queued asynchronously; its result reaches the callback through
            // TodayWeatherCallback, after this method returns.
            if (connected) {
                repositoryLogger.debug("requestCombinedWeather by network");
                WeatherService service = WeatherService.SingletonHolder.INSTANCE;
                WeatherService.LOGGER.debug("request today weather");
                FirebasePerfOkHttpClient.enqueue(service.newRequest(weatherContext, params, "today_weather"),
                        new TodayWeatherCallback(service, callback, weatherContext));
                return;
            }
            repositoryLogger.debug("requestCombinedWeather network is not connected");
            // Offline with no usable cache reports failure at once, which only logs.
            callback.onFailed(new WeatherException("Network is disconnected"));
            return;
        }

        // Even in debug mode, an empty cache is reported as a failure rather than a success.
        if (WeatherRepository.getCachedTodayWeatherInfo(weatherContext) != null) {
            callback.onSuccess(true);
        } else {
            callback.onFailed(new WeatherException("Cache is empty"));
        }
    }

    @Override
    public final void onViewDetached() {
        // Teardown undoes onViewAttached: the permission requester is released, pending posts are
        // dropped and incognito tabs are cleared.
        loadingDialog.release();
        mainHandler.removeCallbacksAndMessages(null);
        weatherData.clearIncognitoTabs();
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public final void onStartHook() {
        // Paired with the removeListener call in onStopHook.
        locationHelper.addListener(callbackHelper);
        ContentView view = (ContentView) this.view;
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // A cached reading lets the temperature display refresh at once, before any new
                // fetch.
                if (WeatherRepository.getCachedTodayWeatherInfo(WeatherController.getInstance(context).context) != null) {
                    EventBus.getDefault().post("refresh_temperature");
                }
                String[] permissions = new String[] {
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION"
                };
                // Both location permissions are required, and the GPS provider must also be
                // enabled. Only then is the weather request skipped here and the loading view
                // hidden.
                if (loadingDialog.hasPermissions(permissions)) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null && locationManager.isProviderEnabled("gps")) {
                        view.hideLoading();
                        updateView();
                        return;
                    }
                }

                LOGGER.debug("permission not granted or phone location disabled");
                // Otherwise weather is requested with no location, which uses cache or network by
                // the rules in showBanner.
                showBanner(null);
            }
        }
        // Also reached with no view or context, where updateView returns right away.
        updateView();
    }

    @Override
    public final void onStopHook() {
        locationHelper.removeListener(callbackHelper);
    }

    @Override
    public final void onViewAttached(BaseView view) {
        ContentView contentView = (ContentView) view;
        // The application context is used for the singletons so they do not keep the view's
        // context.
        Context context = contentView.getContext().getApplicationContext();
        weatherData = TabController.getInstance(context);
        locationHelper = DownloadHelper.getInstance(context);
        loadingDialog = new PermissionRequester(context, R.string.weather_forecast);
        // init runs right after construction, before the requester's first use in onStartHook.
        loadingDialog.init();
        weatherService = DownloadTaskController.getInstance(contentView.getContext());
        // Reset the feed state before loading
        EventSink eventSink = EventSink.getInstance(context);
        List<NewsItem> items = eventSink.allItems;
        if (items != null && !items.isEmpty()) {
            eventSink.allItems.clear();
        }
        ArrayList<?> cachedItems = eventSink.cachedItems;
        if (cachedItems != null && !cachedItems.isEmpty()) {
            cachedItems.clear();
        }
        // -1 and Loading mark the feed as not yet loaded, with the lists just emptied, before the
        // background refresh starts.
        eventSink.lastLoadTime = -1L;
        eventSink.state = EventSink.LoadState.Loading;
        // The feed refresh runs off the main thread with the application context.
        ThreadPools.highPriorityPool.execute(new NetworkUpdateRunnable(5, this, context));
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public final void updateView() {
        ContentView view = (ContentView) this.view;
        // Without an attached view, no background update is queued.
        if (view == null) {
            return;
        }
        ThreadPools.highPriorityPool.execute(new ViewUpdateRunnable(5, this, view));
    }

    /**
     * Shows the tabs of the current mode with the current tab selected; the message, when given,
     * is the opener of that tab. Does nothing without an attached view.
     */
    public final void showTabs(Message message) {
        ContentView view = (ContentView) this.view;
        if (view == null) {
            return;
        }
        view.showList(weatherData.getTabs(weatherData.inIncognitoMode), weatherData.getCurrentTabId(), message);
    }

    @Override
    public final void showMessage(long nid, final Message message, final String label, final boolean muskAd) {
        ThreadPools.highPriorityPool.execute(new MessageTask(this, label, nid, muskAd, message));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskProgressEvents.DownloadTaskProgressEvent event) {
        DownloadTaskProgressEvents.EventType state = event.state;
        // Only stop and error events post the listener's action to the main handler, and every
        // event refreshes the view.
        if (state == DownloadTaskProgressEvents.State.onStopped || state == DownloadTaskProgressEvents.State.onError) {
            mainHandler.post(new ActionRunnable(callbackHelper, 5));
        }
        updateView();
        // Create events also run a view action on the main thread, but only while a view is
        // attached.
        if (event.state == DownloadTaskProgressEvents.State.Create) {
            ContentView view = (ContentView) this.view;
            if (view == null) {
                return;
            }
            AppContext.runOnMainThread(new ViewRunnable(view, 6));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadVideo(VideoDownloadSelectPresenter.DownloadVideoEvent event) {
        // Any video download selection just refreshes the view.
        updateView();
    }

    @Override
    public final void removeItem(final long adId) {
        // Removal runs on the high-priority pool, so the tab may still be present when this
        // returns.
        ThreadPools.highPriorityPool.execute(new zx_2(this, adId, 1));
    }

    @Override
    public final boolean isPaused() {
        TabController data = weatherData;
        // Reads the current tab of whichever mode is active.
        MediaFile currentTab = data.inIncognitoMode ? data.currentIncognitoTab : data.currentTab;
        // A current tab with a nonzero opener tab id is removed and true is returned. Otherwise nothing
        // changes and false is returned.
        if (currentTab != null && currentTab.openerTabId != 0L) {
            removeItem(currentTab.id);
            return true;
        }
        return false;
    }

    @Override
    public final void updateTitle(final long nid, final String title) {
        ThreadPools.highPriorityPool.execute(new TitleUpdateTask(this, title, nid));
    }

    @Override
    public final void showToast(final String newTitle) {
        ContentView view = (ContentView) this.view;
        if (view == null) {
            return;
        }
        TabController data = weatherData;
        ArrayList<MediaFile> tabs = data.getTabs(data.inIncognitoMode);
        // With tabs present and no title, only the list is shown. For example, two tabs and a null
        // title just redraw the list.
        if (!tabs.isEmpty() && newTitle == null) {
            view.showList(tabs, weatherData.getCurrentTabId(), null);
        } else {
            // With no tabs, the empty list is shown first and then the background task runs, even
            // when newTitle is null. With tabs and a non-null title, only the task runs.
            if (tabs.isEmpty()) {
                view.showList(tabs, weatherData.getCurrentTabId(), null);
            }

            ThreadPools.highPriorityPool.execute(new ResultTask(6, this, newTitle));
        }
    }

    @Override
    public final void reportEvent(String label, String url, String fileName, String mimeType, String referer) {
        ContentView view = (ContentView) this.view;
        if (view == null) {
            return;
        }
        // The download is started only while a view with a context is attached, and otherwise the
        // request is dropped.
        if (view.getContext() == null) {
            return;
        }
        locationHelper.startDownload(label, url, fileName, mimeType, referer);
    }
}
