/*
 * Builds the browser home screen by inflating a layout into itself and wiring up several parts: a
 * news list with endless loading, a title bar that fades out and a search bar that appears on
 * scroll, weather, tab count and download hint. EventBus messages keep these parts current. The
 * constructor creates hotNewsLoader and the adapter and then calls getHotNews for the first page,
 * and HotNewsLoadCallback appends each result. After that, the scroll listener calls getHotNews
 * again whenever the list nears its end. The view registers on EventBus while attached to a
 * window, and detaching also clears the main-thread handler's queue. A "refresh_hot_news" message
 * instead runs hotNewsLoader.refresh with HotNewsRefreshCallback, which replaces the list rather
 * than appending to it.
 */
package browser.home;

import app.ads.MultiActionCallback;
import app.browser.core.DownloadCard;
import app.browser.core.SearchEnginePrefs;
import app.browser.core.TabController;
import app.browser.util2.WebBrowserUtils;
import app.core3.ThreadPools;
import app.device.DensityUtil;
import app.device.LocaleFormatter;
import app.listeners2.ViewClickListener;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.AnimatedClickListener;
import app.ui8.TabBar;
import app.util.CleanTimeStore;
import app.weather.WeatherRepository;
import app.weather2.WeatherController;
import app.weather2.WeatherUtils;

import analytics.AnalyticsTracker;
import analytics.EventParams;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import browser.web.file.ora.R;

import com.applovin.impl.mediation.debugger.ui.testmode.b_2;
import com.applovin.impl.mediation.debugger.ui.testmode.c_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.applovin.impl.sdk.s_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welvelix.common.weathercore.data.model.TodayWeatherInfo;

import compat.ColorResolver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import home.news.NewsFeedAdapter;
import home.refresh.HomeRefreshListener;

import io.bidmachine.media3.ui.m;

import news.feed.EventSink;

import ora.browser.common.ui.view.MainTabView;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.browser.webbrowser.ui.activity.NewsShowActivity;

import org.greenrobot.eventbus.ThreadMode;

import dispatch.MultiActionRunnable;

public final class HomeView extends TabBar {
    public static final int DEFAULT_INDEX;
    public final NewsFeedAdapter adapter;
    /**
     * Posts to the main looper; onDetachedFromWindow removes everything still queued on it.
     */
    public final Handler handler;
    /**
     * Shared loader from EventSink.getInstance; its state field decides whether the scroll
     * listener pages automatically.
     */
    public final EventSink hotNewsLoader;
    /**
     * Set after construction through setOnItemClickListener and read by Host.onNewsClick; it stays
     * null until then.
     */
    public OnItemClickListener itemClickListener;
    public final RecyclerView newsList;
    public final MainTabView tabView;
    public final TextView tabCountText;
    public final FloatingActionButton scrollToTopButton;
    public final ImageView searchEngineIcon;
    public final ConstraintLayout searchLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout titleLayout;
    public final ImageView weatherIcon;
    public final TextView weatherText;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Order matters here: views are looked up before anything writes to them, and paging starts
     * only after the adapter, layout manager and scroll listener are in place.
     */
    public HomeView(Context context) {
        super(context, null, 0);
        this.handler = new Handler(Looper.getMainLooper());
        // Drives the fading title bar and the paging; it is added only after the adapter and
        // LinearLayoutManager are set, so the cast inside finds the manager it expects.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                HomeView homeView = HomeView.this;
                // The title and search bars react only while position 0 is on screen; scrolledY is
                // how far that item's top has moved above the list's top.
                if (firstPosition == 0) {
                    View firstView = layoutManager.findViewByPosition(firstPosition);
                    if (firstView == null) {
                        return;
                    }
                    // Both thresholds are converted from density-independent pixels, so the fade
                    // and the search-bar switch happen at the same visual distance whatever the
                    // screen density.
                    int topThreshold = DensityUtil.dpToPx(70.0F);
                    int bottomThreshold = DensityUtil.dpToPx(170.0F);
                    int scrolledY = -firstView.getTop();
                    if (scrolledY <= topThreshold) {
                        // Fades linearly: with a topThreshold of 210 px and a scrolledY of 105,
                        // alpha is 1 - 105/210 = 0.5, and at 210 it reaches 0.
                        homeView.titleLayout.setAlpha(1.0F - (float) scrolledY / topThreshold);
                    }

                    // Between the two thresholds both bars are gone; for example, with thresholds
                    // of 210 and 510 px, a scrolledY of 300 hides the title and does not yet show
                    // the search bar.
                    homeView.titleLayout.setVisibility(scrolledY <= topThreshold ? VISIBLE : GONE);
                    homeView.searchLayout.setVisibility(scrolledY > bottomThreshold ? VISIBLE : GONE);
                    // The scroll-to-top button is hidden while the first item is visible and shown
                    // once a later item is first.
                    homeView.scrollToTopButton.hide();
                } else {
                    homeView.scrollToTopButton.show();
                }

                // Load more news when close to the end of the list
                int visibleLastPosition = layoutManager.findLastVisibleItemPosition();
                // Loads more only while the loader's state is Show, so Error and End stop
                // automatic loading. Fires when the item count minus the last visible position is 10 or less; for example 50 and
                // 41 give 9, which loads.
                if (homeView.hotNewsLoader.state == EventSink.LoadState.Show && layoutManager.getItemCount() - visibleLastPosition <= 10) {
                    refreshHotNews(homeView);
                }

            }
        };
        // Host gives the adapter a way back to this view; it is built here and handed to the
        // adapter below.
        NewsFeedAdapter.NewsActionListener actionListener = new Host(this);
        // Assigned before the views are set up because getHotNews, called at the end of the
        // constructor, passes the page request to this loader.
        this.hotNewsLoader = EventSink.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // each lookup below searches the layout's children.
        View root = inflater.inflate(R.layout.view_custom_home, this);
        this.tabView = root.findViewById(R.id.v_tab);
        this.tabCountText = root.findViewById(R.id.tv_page);
        this.newsList = root.findViewById(R.id.v_recyclerview);
        this.weatherIcon = root.findViewById(R.id.iv_weather_icon);
        this.weatherText = root.findViewById(R.id.tv_weather);
        this.scrollToTopButton = root.findViewById(R.id.btn_scroll_to_top);
        this.searchEngineIcon = root.findViewById(R.id.iv_search_engine);
        this.refreshLayout = root.findViewById(R.id.v_swipe_refresh);
        this.titleLayout = root.findViewById(R.id.v_title);
        this.searchLayout = root.findViewById(R.id.v_search);
        // Starts hidden; the scroll listener shows it only once the first visible position is not
        // 0.
        this.scrollToTopButton.hide();
        this.searchEngineIcon.setImageResource(WebBrowserUtils.getSearchEngineIcon(SearchEnginePrefs.getSearchEngine(context)));
        // Reads tabView, so it has to run after the lookups above.
        setCurrentTabIndex(context);
        TabController activeManager = TabController.getInstance(context);
        boolean incognitoMode = activeManager.inIncognitoMode;
        // Incognito mode picks the incognito tab background and tints it with the browser_title
        // color; the normal background is left untinted.
        this.tabCountText.setBackground(ColorResolver.getDrawable(context, incognitoMode ? R.drawable.ic_vector_browser_incognito_tab_bg : R.drawable.bg_browser_tab_count));
        if (incognitoMode) {
            this.tabCountText.getBackground().setTint(ColorResolver.getColor(context, R.color.browser_title));
        }

        root.findViewById(R.id.v_background).setBackground(ColorResolver.getDrawable(context, incognitoMode ? R.drawable.bg_shape_browser_home_incognito_edit_url : R.drawable.bg_shape_browser_home_edit_url));
        root.findViewById(R.id.iv_incognito).setVisibility(incognitoMode ? VISIBLE : GONE);
        this.tabView.setListener(new MultiActionCallback(this));
        // Shows cached weather right away when some is stored; without it, the weather views keep
        // their layout defaults until a "refresh_temperature" message arrives.
        TodayWeatherInfo weatherInfo = WeatherRepository.getCachedTodayWeatherInfo(WeatherController.getInstance(context).context);
        if (weatherInfo != null) {
            this.updateWeather(weatherInfo);
        }

        this.adapter = new NewsFeedAdapter(actionListener);
        this.newsList.setAdapter(this.adapter);
        // Must be set before getHotNews runs, since that method returns without requesting
        // anything while getLayoutManager is null.
        this.newsList.setLayoutManager(new LinearLayoutManager(context));
        ThreadPools.highPriorityPool.execute(new s_2(5, this, context));
        this.newsList.addOnScrollListener(scrollListener);
        root.findViewById(R.id.iv_more).setOnClickListener(new AnimatedClickListener(this, 2));
        root.findViewById(R.id.v_page).setOnClickListener(new ActionClickListener(this, 3));
        root.findViewById(R.id.iv_premium).setOnClickListener(new ViewClickListener(this, 5));
        root.findViewById(R.id.iv_search_scan).setOnClickListener(new m(this, 3));
        root.findViewById(R.id.v_search).setOnClickListener(new b_2(this, 4));
        this.searchEngineIcon.setOnClickListener(new c_2(this, 5));
        root.findViewById(R.id.v_weather).setOnClickListener(new d_2(this, 3));
        this.scrollToTopButton.setOnClickListener(new e_2(this, 2));
        this.refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        // Requests the first page; HotNewsLoadCallback appends the results.
        this.getHotNews();
        // Sets the download hint from the current state, so it is correct before any StatusEvent
        // arrives.
        this.updateDownloadState(DownloadCard.getInstance(this.getContext()).getState());
    }

    /**
     * Static entry used by the scroll listener; it only forwards to the view's getHotNews.
     */
    public static void refreshHotNews(HomeView homeView) {
        homeView.getHotNews();
    }

    /**
     * Switches the footer to its progress state, then requests the next page. The count passed is
     * the item count minus 2; for example 22 gives 20.
     */
    private void getHotNews() {
        RecyclerView.LayoutManager layoutManager = this.newsList.getLayoutManager();
        // Without a layout manager there is no item count to base the request on, so nothing is
        // loaded.
        if (layoutManager == null) {
            return;
        }
        NewsFeedAdapter feedAdapter = this.adapter;
        NewsFeedAdapter.LoadMoreViewHolder loadMoreHolder = feedAdapter.loadMoreHolder;
        // The footer holder is null until the adapter has bound it; in that case the request still
        // goes out, just without the progress change.
        if (loadMoreHolder != null) {
            loadMoreHolder.retryView.setVisibility(View.GONE);
            feedAdapter.loadMoreHolder.endView.setVisibility(View.GONE);
            feedAdapter.loadMoreHolder.progressBar.setVisibility(View.VISIBLE);

        }
        // A new HotNewsLoadCallback is made for each request, and it appends items rather than
        // replacing them.
        hotNewsLoader.loadNews(layoutManager.getItemCount() - 2, new HotNewsLoadCallback(this));
    }

    /**
     * Selects the bottom tab from the activity's currentTabType and sets the screenshot policy to
     * match; with a context that is not BrowserMainActivity it changes nothing.
     */
    private void setCurrentTabIndex(Context context) {
        if (context instanceof BrowserMainActivity) {
            BrowserMainActivity activity = (BrowserMainActivity) context;
            int currentTab = activity.currentTabType;
            this.tabView.setCurrentPosition(currentTab);
            if (currentTab == 0) {
                // Tab type 0 hands off to WebBrowserUtils.updateScreenshotPolicy; for every other
                // type the window is made capturable again.
                WebBrowserUtils.updateScreenshotPolicy(activity);
            } else {
                // Clear FLAG_SECURE
                activity.getWindow().clearFlags(8192);
            }
        }
    }

    /**
     * Maps the state's ordinal onto the tab view's hint: 0 shows the error icon, 1 the animation,
     * 2 the complete icon, and 3 hides both. Any other ordinal leaves the hint as it was, and
     * nothing changes if either hint view is null. INVISIBLE keeps each view's space, so the tab
     * layout does not shift.
     */
    public final void updateDownloadState(DownloadCard.DownloadState state) {
        MainTabView tabView = this.tabView;
        if (tabView == null) {
            return;
        }
        if (tabView.hintIcon != null && tabView.hintAnimation != null) {
            switch (state.ordinal()) {
                case 0:
                    tabView.hintIcon.setImageResource(R.drawable.ic_vector_download_card_error);
                    tabView.hintIcon.setVisibility(VISIBLE);
                    tabView.hintAnimation.setVisibility(INVISIBLE);
                    break;
                case 1:
                    tabView.hintIcon.setVisibility(INVISIBLE);
                    tabView.hintAnimation.setVisibility(VISIBLE);
                    break;
                case 2:
                    tabView.hintIcon.setImageResource(R.drawable.ic_vector_download_card_complete);
                    tabView.hintIcon.setVisibility(VISIBLE);
                    tabView.hintAnimation.setVisibility(INVISIBLE);
                    break;
                case 3:
                    tabView.hintIcon.setVisibility(INVISIBLE);
                    tabView.hintAnimation.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Picks the day's icon from the sanitized weather type and writes the temperature range as
     * "min / max" in the chosen unit.
     */
    public final void updateWeather(TodayWeatherInfo weatherInfo) {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        // Types 1–8, 11–26 and 29–44 each have an icon below; any other value, such as 9 or 27,
        // falls through to the sunny icon.
        int weatherType = WeatherUtils.sanitizeWeatherType(weatherInfo.getDay().getWeatherId());
        Drawable iconDrawable = weatherType == 1 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_sunny)
                : weatherType == 2 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_mostly_sunny)
                : weatherType == 3 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_partly_sunny)
                : weatherType == 4 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_intermittent_clouds)
                : weatherType == 5 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_hazy_sunshine)
                : weatherType == 6 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_mostly_cloudy)
                : weatherType == 7 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_cloudy)
                : weatherType == 8 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_overcast)
                : weatherType == 11 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_fog)
                : weatherType == 12 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_showers)
                : weatherType == 13 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_mostly_cloudy_with_showers)
                : weatherType == 14 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_partly_sunny_with_showers)
                : weatherType == 15 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_t_storms)
                : weatherType == 16 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_mostly_cloudy_with_t_storms)
                : weatherType == 17 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_partly_sunny_with_t_storms)
                : weatherType == 18 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_rain)
                : weatherType == 19 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_flurries)
                : weatherType == 20 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_mostly_cloudy_with_flurries)
                : weatherType == 21 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_partly_sunny_with_flurries)
                : weatherType == 22 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_snow)
                : weatherType == 23 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_mostly_cloudy_with_snow)
                : weatherType == 24 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_ice)
                : weatherType == 25 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_sleet)
                : weatherType == 26 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_freezing_rain)
                : weatherType == 29 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_rain_and_snow)
                : weatherType == 30 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_hot)
                : weatherType == 31 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_cold)
                : weatherType == 32 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_windy)
                : weatherType == 33 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_clear)
                : weatherType == 34 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_mostly_clear)
                : weatherType == 35 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_partly_cloudy)
                : weatherType == 36 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_intermittent_clouds)
                : weatherType == 37 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_hazy_moonlight)
                : weatherType == 38 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_mostly_cloudy)
                : weatherType == 39 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_partly_cloudy_with_showers)
                : weatherType == 40 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_showers)
                : weatherType == 41 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_partly_cloudy_with_t_storms)
                : weatherType == 42 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_t_storms)
                : weatherType == 43 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_flurries)
                : weatherType == 44 ? WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_night_mostly_cloudy_with_snow)
                : WeatherUtils.getDrawableInUiMode(context, false, R.drawable.ic_vector_weather_type_sunny);
        this.weatherIcon.setImageDrawable(iconDrawable);
        float maxTemperature = weatherInfo.getMaxTemperature();
        float minTemperature = weatherInfo.getMinTemperature();
        int tempUnit = CleanTimeStore.getTemperatureUnit(context);
        // Unit 2 converts both values to Fahrenheit; the symbol below is ℃ only for unit 1 and ℉
        // for any other unit.
        if (tempUnit == 2) {
            maxTemperature = WeatherUtils.toFahrenheit(maxTemperature);
            minTemperature = WeatherUtils.toFahrenheit(minTemperature);
        }

        String tempSymbol = tempUnit == 1 ? "℃" : "℉";
        // %.0f rounds half up, so in unit 1 a min of 12.4 and a max of 20.6 give "12℃ / 21℃"; the
        // locale from LocaleFormatter controls how digits are written.
        String formattedText = String.format(LocaleFormatter.getLocale(), "%.0f%s / %.0f%s", minTemperature, tempSymbol, maxTemperature, tempSymbol);
        this.weatherText.setText(formattedText);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check stops a second attach from registering again, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Drops every callback and message still queued on handler, so none of them runs against a
        // detached view.
        this.handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread, so the view updates below run there; strings that match none
     * of the cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("refresh_added_web_shortcut".equals(event)) {
            Context context = this.getContext();
            if (context == null) {
                return;
            }
            ThreadPools.highPriorityPool.execute(new MultiActionRunnable(4, this, context));
        } else if ("choose_search_engine".equals(event)) {
            Context context = this.getContext();
            if (context == null) {
                return;
            }
            NewsFeedAdapter feedAdapter = this.adapter;
            // The header holder is null until it is bound; in that case only the top bar's icon is
            // updated.
            NewsFeedAdapter.HeaderViewHolder header = feedAdapter.headerHolder;
            if (header != null) {
                Context searchContext = header.searchBox.getContext();
                if (searchContext != null) {
                    // The header looks the engine up with its search box's context; both icons
                    // come from SearchEnginePrefs.getSearchEngine.
                    feedAdapter.headerHolder.searchEngineIcon.setImageResource(WebBrowserUtils.getSearchEngineIcon(SearchEnginePrefs.getSearchEngine(searchContext)));
                }
            }
            this.searchEngineIcon.setImageResource(WebBrowserUtils.getSearchEngineIcon(SearchEnginePrefs.getSearchEngine(context)));
        } else if ("refresh_temperature".equals(event)) {
            Context context = this.getContext();
            if (context == null) {
                return;
            }
            // Reads only the cached value; a message that arrives before anything is cached leaves
            // the weather views unchanged.
            TodayWeatherInfo info = WeatherRepository.getCachedTodayWeatherInfo(WeatherController.getInstance(context).context);
            if (info != null) {
                this.updateWeather(info);
            }
        } else if ("refresh_bottom_tab".equals(event)) {
            Context context = this.getContext();
            if (context == null) {
                return;
            }
            // Re-applies the tab selection and screenshot policy from the activity's current
            // currentTabType.
            this.setCurrentTabIndex(context);
        } else if ("refresh_hot_news".equals(event)) {
            // Uses HotNewsRefreshCallback, which replaces the shown items instead of appending
            // them as the paging path does.
            this.hotNewsLoader.refresh(new HotNewsRefreshCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusRepoUpdate(DownloadCard.StatusEvent event) {
        // The event's contents are not read; the state is fetched again from the DownloadCard
        // singleton.
        this.updateDownloadState(DownloadCard.getInstance(this.getContext()).getState());
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // The screenshot rule is applied again each time the view is shown.
        if (visibility == View.VISIBLE) {
            Context context = this.getContext();
            if (context instanceof BrowserMainActivity) {
                BrowserMainActivity activity = (BrowserMainActivity) context;
                // Same rule as in setCurrentTabIndex, but without moving the tab selection.
                if (activity.currentTabType == 0) {
                    WebBrowserUtils.updateScreenshotPolicy(activity);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setTabCount(int count) {
        super.setTabCount(count);
        // Caps the label at three characters: 99 shows "99" and 100 shows "99+".
        this.tabCountText.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Declares no methods; Host.onNewsClick casts the stored listener to
     * BrowserMainActivity.HomeItemClickListener to reach its activity, so that is the type it must
     * be.
     */
    public interface OnItemClickListener {
    }

    /**
     * The feed adapter's listener. The feed's header and shortcut views reach this home view
     * through its adapter field.
     */
    public static final class Host implements NewsFeedAdapter.NewsActionListener {
        /**
         * The home view this host serves; its itemClickListener is read on each news click.
         */
        public final HomeView adapter;

        public Host(HomeView adapter) {
            this.adapter = adapter;
        }

        /**
         * Opens NewsShowActivity from the listener's activity, bringing an existing instance to
         * the front instead of stacking a new one, then records a CLK_HomeItem event with content
         * set to news.
         */
        public final void onNewsClick() {
            OnItemClickListener listener = adapter.itemClickListener;
            Context context = ((BrowserMainActivity.HomeItemClickListener) listener).activity;
            Intent intent = new Intent(context, NewsShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
            AnalyticsTracker.getInstance().trackEvent("CLK_HomeItem", EventParams.of("content", "news"));
        }
    }
}
