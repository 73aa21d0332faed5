/*
 * Runs one browser tab: it inflates the tab layout, binds a TabWebView to this tab's id, and turns
 * the WebView's callbacks into location-bar, toolbar-button, error-page and home-page updates.
 * Which home page is used depends on whether ServiceHolder reports a connected service: a HomeView
 * is added in code when connected, and the layout's WebBrowserHomeView is used when not. Every
 * method that touches those views repeats that same check. Requests that reach beyond the tab (new
 * windows, downloads, closing, menus, external apps) go to the hosting activity through
 * WebBrowserHost, and are dropped when the activity does not implement it. The fragment also keeps
 * the floating video-download button in step with the videos recorded for the current page, using
 * a shared Timer to delay the empty-result case. It sends tab previews, titles and URLs to the
 * bound presenter.
 */
package app.browser.web;

import app.ads.CallbackAdapter;
import app.ads.LogOnlyCallback;
import app.ads.ObjectCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;
import ora.lib.oblebex.ui.view.BrowserLocationBar;
import ora.lib.oblebex.ui.view.MovableFloatingActionButtonLayout;
import ora.lib.oblebex.ui.view.TabWebView;
import ora.lib.oblebex.ui.view.WebBrowserErrorView;
import ora.lib.oblebex.ui.view.WebBrowserHomeView;

import browser.home.HomeView;
import app.device.DensityUtil;
import app.download2.FilterOption;
import app.interstitial.AppEnabledSettings;
import app.interstitial.InterstitialAds;
import app.interstitial.ShortcutHelper;
import app.uiutil.ListPopupWindow;
import app.core3.AppContext;
import app.core3.Logger2;
import app.browser.core.FavIconLoader;
import app.browser.core.InstanceHolder;
import app.browser.core.ServiceHolder;
import app.browser.core.WebUrlDeleter;
import app.browser.suggest.NavShortcutAdapter;
import compat.ColorResolver;
import app.mvp.EditorView;
import app.mvp.SettingsView;
import app.ads5.AdsContentUrlReporter;
import mvp.PresenterBinding;
import app.ui8.BadgeCountUpdater;
import app.ui8.TabBar;
import baseui.BaseFragment;
import app.util.CleanTimeStore;
import app.browser.util2.WebBrowserUtils;
import app.download4.VideoDownloadEvents;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;
import app.browser.model.Shortcut;
import servicehook.BrowserServiceCallback;
import com.velvotra.core.AdsManager;

/**
 * 浏览器的Tab
 */
@PresenterBinding(WebBrowserTabPresenter.class)
public class BrowserFragment extends BaseFragment<EditorView> implements SettingsView
{
    /**
     * Created once in the static block at the end of the class, named after the class's simple
     * name.
     */
    public static final Logger2 logger;
    public long tabId;
    /**
     * Set from elapsedRealtime at construction and again each time the tab becomes active, so it
     * measures time since the tab was last shown, not wall-clock time.
     */
    public long lastActiveTime = SystemClock.elapsedRealtime();
    /**
     * Root content view used by captureBitmap as the source of tab previews.
     */
    public View container;
    public BrowserLocationBar locationBar;
    /**
     * Header view inflated once in onViewCreated. The back, forward, refresh and bookmark buttons
     * live in it, and it is reused as the header of every popup menu that showPopupMenu builds.
     */
    public View menuHeadView;
    public ImageButton backButton;
    public ImageButton bookmarkButton;
    public ImageButton forwardButton;
    public ImageButton refreshButton;
    /**
     * Looked up and configured in initWebView. onDestroy detaches its callback and destroys it.
     */
    public TabWebView webView;

    /**
     * Only set when the service is not connected at view creation; otherwise it stays null.
     */
    public WebBrowserHomeView homeView;
    /**
     * Only set when the service is connected at view creation. Code that reads this or homeView
     * relies on isConnected() giving the same answer as it did in onViewCreated.
     */
    public HomeView tabHomeView;
    public WebBrowserErrorView errorView;
    /**
     * May be null: showHomePage, updateLoadingState, showDialog and the callbacks all check it
     * before use.
     */
    public MovableFloatingActionButtonLayout floatingButtonLayout;
    /**
     * Shared by showDialog, hideDialog and onDestroy. A cancelled Timer cannot schedule again, so
     * showDialog makes a new one each time it schedules.
     */
    public Timer timer;
    /**
     * Taken from the VideoDownloadEvents singleton in onViewCreated. showDialog reads its
     * per-referer video map.
     */
    public VideoDownloadEvents videoDownloadController;
    
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_web_browser, container, false);
    }
    
    /**
     * Used only for the layout's home view, which exists when the service is not connected.
     */
    public final WebBrowserHomeView.HomeCallback homeViewCallback = new WebBrowserHomeView.HomeCallback()
    {
        @Override
        public void onNewUrl(String url)
        {
            // Goes through navigateUrl, so a null URL or the URL already shown is ignored.
            navigateUrl(url);
        }

        @Override
        public void onAddTab()
        {
            // Asks the host to show the tab list; does nothing if the activity is not a
            // WebBrowserHost.
            Activity activity = getActivity();
            if (activity instanceof WebBrowserHost)
            {
                ((WebBrowserHost) activity).onTabListRequested();
            }
        }
    };
    
    /** The home view's callback in a tab: it knows its tab, so a shortcut loads in it. */
    public abstract class PageTabCallback implements TabBar.TabCallback
    {
        /**
         * Gives code that receives the callback a direct reference to the owning tab.
         */
        public final BrowserFragment host = BrowserFragment.this;
    }
    
    /**
     * Used for the code-built HomeView. Opening a URL is forwarded to the host's
     * onOpenUrlRequested instead of loading it here, and long clicks are ignored.
     */
    public final TabBar.TabCallback tabHomeCallback = new PageTabCallback()
    {
        @Override
        public void onOpenUrl(String url)
        {
            Activity activity = getActivity();
            if (activity instanceof WebBrowserHost)
            {
                ((WebBrowserHost) activity).onOpenUrlRequested(url);
            }
        }

        @Override
        public void onLongClick(View view, String url)
        {
        }
    };
    
    /**
     * Maps location-bar action codes to tab operations; unknown codes fall through to the empty
     * default.
     */
    public final BrowserLocationBar.Listener locationBarListener = new BrowserLocationBar.Listener()
    {
        @Override
        public void onAction(View view, int action)
        {
            switch (action)
            {
                // Requests the home-page interstitial when an activity is attached, then loads the
                // bundled home.html. The home view appears later, when onPageStarted sees the home
                // URL.
                case 0:
                    FragmentActivity homeActivity = getActivity();
                    if (homeActivity != null)
                    {
                        InterstitialAds.loadInterstitial(homeActivity, "I_ObleBexHomePage", new LogOnlyCallback());
                    }
                    webView.loadUrl("file:///android_asset/secure_browser/home.html");
                    break;
                case 1:
                    Activity activity = getActivity();
                    if (activity instanceof WebBrowserHost)
                    {
                        ((WebBrowserHost) activity).onBrowserMenuRequested();
                    }
                    break;
                case 2:
                    webView.stopLoading();
                    break;
                case 3:
                    // Opens the tab's overflow menu anchored at the clicked view.
                    showPopupMenu(BrowserFragment.this, view);
                    break;
                // Codes 10 and 11 step through find-in-page matches; findNext(false) moves to the
                // previous match and findNext(true) to the next.
                case 10:
                    webView.findNext(false);
                    break;
                case 11:
                    webView.findNext(true);
                    break;
                // Leaves search mode without navigating.
                case 12:
                    locationBar.setInSearchMode(false);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Receives every page event from the TabWebView, and is the only path by which page state
     * reaches the location bar, the toolbar buttons and the presenter.
     */
    public final TabWebView.TabWebViewCallback webViewCallback = new TabWebView.TabWebViewCallback()
    {
        @Override
        public boolean isDesktopModeUrl(String url)
        {
            // Desktop mode is decided per URL by the presenter; showPopupMenu uses the same check
            // for the checked state of its desktop-site item.
            return presenterHolder.getPresenter().isValid(url);
        }
        
        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> uploadCallback, WebChromeClient.FileChooserParams fileChooserParams)
        {
            Activity activity = getActivity();
            if (activity instanceof WebBrowserHost)
            {
                // The host's answer is passed through unchanged. false is returned when no host is
                // attached.
                return ((WebBrowserHost) activity).onFileChooserRequested(uploadCallback, fileChooserParams);
            }
            return false;
        }
        
        @Override
        public void onPageFinished(TabWebView webView, String url)
        {
            logger.debug("==> onPageFinished, tabId: " + tabId + ", url: " + url);
            // A fresh preview bitmap goes to the presenter on every finished load. It is null when
            // the container has no size yet.
            presenterHolder.getPresenter().onPreview(tabId, captureBitmap());
            
            // The home page keeps its own title handling. For other pages the stop button is
            // hidden and the WebView's current title replaces the URL shown during loading.
            if (!WebBrowserUtils.isAboutHome(url))
            {
                locationBar.pauseButton.setVisibility(View.GONE);
                String title = BrowserFragment.this.webView.getTitle();
                String webViewUrl = webView.getUrl();
                
                // 加载完成以后，有可能url跳转回了 home.html，这个时候重设Home页面的状态
                if (!TextUtils.isEmpty(webViewUrl) && WebBrowserUtils.isAboutHome(webViewUrl))
                {
                    // Returning here skips title handling and the content-URL report for a page
                    // that ended on home.html.
                    showHomePage();
                    return;
                }
                if (!TextUtils.isEmpty(title))
                {
                    locationBar.setTitle(title);
                }
            }
            
            // Reporting is switched on by the "IsContentUrlEnabled" flag in the remote
            // "ads"/"ConfigTiny" object. A missing object means no report.
            ConfigObject adsConfig = RemoteConfigManager2.getInstance().getObject("ads", "ConfigTiny", null);
            if (adsConfig != null && adsConfig.getBoolean("IsContentUrlEnabled"))
            {
                // Locks the reporter singleton so that concurrent callers do not interleave on its
                // shared contentUrls list.
                synchronized (AdsContentUrlReporter.getInstance())
                {
                    Logger2 reporterLogger = AdsContentUrlReporter.logger;
                    reporterLogger.debug("==> reportContentUrl: " + url);
                    if (url != null && !url.isEmpty())
                    {
                        // URLs on play.google.com and any scheme other than http or https are
                        // logged and skipped.
                        if (url.startsWith("https://play.google.com/"))
                        {
                            reporterLogger.debug("Google play, skip");
                        } else if (!url.startsWith("https://") && !url.startsWith("http://"))
                        {
                            reporterLogger.debug("Not https or http, skip");
                        } else
                        {
                            // Trimming comes before the duplicate check, so two URLs that share
                            // their first 500 characters count as the same entry.
                            if (url.length() > 500)
                            {
                                reporterLogger.debug("Url is too long, trim to 500");
                                url = url.substring(0, 500);
                            }
                            LinkedList<String> recentUrls = AdsContentUrlReporter.contentUrls;
                            // Already-listed URLs are skipped, so revisiting a page does not move
                            // it to the end of the list.
                            if (recentUrls.contains(url))
                            {
                                reporterLogger.debug("Already contains, skip");
                            } else
                            {
                                // 最多保留最近的 5 条
                                if (recentUrls.size() >= 5)
                                {
                                    // Keeps the list at five entries: with five URLs held, a sixth
                                    // new one removes index 0 (the oldest) and is then appended.
                                    recentUrls.remove(0);
                                }
                                recentUrls.add(url);
                                reporterLogger.debug("reportContentUrl added: " + url);
                            }
                        }
                    }
                }
            }
        }
        
        @Override
        public void onPageStarted(TabWebView webView, String url)
        {
            logger.debug("==> onPageStarted, tabId: " + tabId + ", url: " + url);
            // Switches between the home view and page mode before any button state is set.
            updateLoadingState(url);
            
            // On the home page, bookmark and refresh are disabled and the presenter receives a
            // null caption in place of the home URL.
            if (WebBrowserUtils.isAboutHome(url))
            {
                bookmarkButton.setEnabled(false);
                refreshButton.setEnabled(false);
                
                presenterHolder.getPresenter().onCaption(webView.getTabId(), null);
            } else
            {
                bookmarkButton.setEnabled(true);
                refreshButton.setEnabled(true);
                
                presenterHolder.getPresenter().onCaption(webView.getTabId(), url);
            }
            
            // Back and forward reflect the WebView's history at the moment the load starts.
            backButton.setEnabled(BrowserFragment.this.webView.canGoBack());
            forwardButton.setEnabled(BrowserFragment.this.webView.canGoForward());
            
            // 关闭搜索模式
            locationBar.setInSearchMode(false);
            
            // 设置网站图标
            FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_white, locationBar.favIcon, url);

            // Resets the floating button for each new page, so results from the previous page are
            // not carried over.
            if (floatingButtonLayout != null)
            {
                floatingButtonLayout.reset();
            }
        }
        
        @Override
        public void onTitleReceived(String url, String title)
        {
            logger.debug("==> onReceivedTitle, tabId: " + tabId + ", title: " + title);
            // For the home page the presenter gets a null title, and the location bar keeps
            // whatever showHomePage set.
            if (WebBrowserUtils.isAboutHome(url))
            {
                presenterHolder.getPresenter().onMove(tabId, null);
            } else
            {
                locationBar.setTitle(title);
                presenterHolder.getPresenter().onMove(tabId, title);
                
                // onReplace is only called for web URLs while the presenter reports it is not
                // ready.
                if (WebBrowserUtils.isWebUrl(url) && !presenterHolder.getPresenter().isReady())
                {
                    presenterHolder.getPresenter().onReplace(url, title);
                }
            }
        }

        
        @Override
        public void onHistoryUpdated(TabWebView webView, String url)
        {
            logger.debug("==> onPageUrlChanged, tabId: " + tabId + ", url: " + url);
            
            // The home URL is reported as null, the same as in onPageStarted.
            if (WebBrowserUtils.isAboutHome(url))
            {
                url = null;
            }

            presenterHolder.getPresenter().onCaption(tabId, url);
            
            // The same onReplace condition as in onTitleReceived, using the WebView's current
            // title.
            if (WebBrowserUtils.isWebUrl(url) && !presenterHolder.getPresenter().isReady())
            {
                presenterHolder.getPresenter().onReplace(url, webView.getTitle());
            }
            
            // History changes without a page start still refresh back and forward.
            backButton.setEnabled(webView.canGoBack());
            forwardButton.setEnabled(webView.canGoForward());

            if (floatingButtonLayout != null)
            {
                floatingButtonLayout.reset();
            }
        }
        
        @Override
        public void onUrlChanged(String url)
        {
            logger.debug("==> onPageBeginToStart, tabId: " + tabId + ", url: " + url);
            // Called before a load begins. All four menu buttons stay disabled until onPageStarted
            // or onHistoryUpdated enables them again.
            updateLoadingState(url);
            
            bookmarkButton.setEnabled(false);
            backButton.setEnabled(false);
            forwardButton.setEnabled(false);
            refreshButton.setEnabled(false);
        }
        
        @Override
        public void clearPendingState()
        {
            // 隐藏错误页
            errorView.setVisibility(View.GONE);
        }
        
        @Override
        public void onReceivedError(TabWebView tabWebView, String description)
        {
            // The error page shows the formatted site message, rendered from HTML with the failing
            // URL inserted, and the WebView's description below it.
            errorView.setVisibility(View.VISIBLE);
            errorView.messageView.setText(Html.fromHtml(errorView.getContext().getString(R.string.msg_web_site_error, tabWebView.getUrl())));
            errorView.descriptionView.setText(description);
        }
        
        @Override
        public void onProgress(int progress)
        {
            locationBar.setProgress(progress);
        }
        
        @Override
        public void onNavigationStarted(TabWebView webView, String url, String contentDisposition, String mimeType, boolean shouldCloseWindow, String autoDownloadVideoUrl)
        {
            // The finally block makes sure a tab opened only for this download is closed even if
            // the host's download handling throws.
            try
            {
                Activity activity = getActivity();
                if (activity instanceof WebBrowserHost)
                {
                    // 认为是文件下载
                    ((WebBrowserHost) activity).onDownloadFile(url, contentDisposition, mimeType, webView.getUrl(), autoDownloadVideoUrl);
                }
            } finally
            {
                // shouldCloseWindow marks a tab that exists only to start the download, so it asks
                // the host to close this tab's id.
                if (shouldCloseWindow)
                {
                    Activity activity = getActivity();
                    if (activity instanceof WebBrowserHost)
                    {
                        logger.debug("Close initial url tab, tabId: " + tabId + ", url: " + url);
                        ((WebBrowserHost) activity).onTabCloseRequested(tabId);
                    }
                }
            }
        }

        @Override
        public boolean onCreateNewWindow(boolean dialog, Message resultMsg)
        {
            // Only dialog-style window requests are handled here; any other request is declined
            // with false.
            if (!dialog)
            {
                return false;
            }

            Activity activity = getActivity();
            if (activity instanceof WebBrowserHost)
            {
                ((WebBrowserHost) activity).onNewWindowRequested(tabId, resultMsg, null, presenterHolder.getPresenter().isReady());
            }

            // true is returned even without a host, in which case resultMsg is not passed on.
            return true;
        }
        
        @Override
        public void onCloseTab(TabWebView tabWebView)
        {
            Activity activity = getActivity();
            if (activity instanceof WebBrowserHost)
            {
                ((WebBrowserHost) activity).onTabCloseRequested(tabWebView.getTabId());
            }
        }
        
        @Override
        public void openIntent(Intent intent, boolean finishRequired, boolean shouldEnable)
        {
            logger.debug("==> handleJumpUrl, tabId: " + tabId + ", intent: " + intent);
            try
            {
                Activity activity = getActivity();
                if (activity instanceof WebBrowserHost)
                {
                    WebBrowserHost browserHost = (WebBrowserHost) activity;

                    // resolveActivity returns null when no installed app can handle the intent,
                    // which sends control to the fallback branch.
                    ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
                    logger.debug("intent.resolveActivity, componentName: " + componentName);
                    if (componentName != null)
                    {
                        browserHost.openExternalApp(intent, componentName.getPackageName(), shouldEnable);
                    } else
                    {
                        // With no matching app, a non-empty "browser_fallback_url" extra is opened
                        // in a new window; otherwise nothing happens.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        logger.debug("Fail to resolve activity, intent: " + intent + ", fallback_url: " + fallbackUrl);
                        if (!TextUtils.isEmpty(fallbackUrl))
                        {
                            browserHost.onNewWindowRequested(tabId, null, fallbackUrl, presenterHolder.getPresenter().isReady());
                        }
                    }
                }
            } catch (Exception e)
            {
                // Failures while resolving or launching are only logged, so the finally block
                // still runs.
                logger.error(null, e);
            } finally
            {
                // finishRequired closes this tab after the hand-off, whether or not it succeeded.
                if (finishRequired)
                {
                    Activity activity = getActivity();
                    if (activity instanceof WebBrowserHost)
                    {
                        logger.debug("Close initial url tab, tabId: " + tabId + ", intent: " + intent);
                        ((WebBrowserHost) activity).onTabCloseRequested(tabId);
                    }
                }
            }
        }
        
        @Override
        public String getUrlForMode(String url, boolean requiredReplaceMobileUrl)
        {
            if (requiredReplaceMobileUrl)
            {
                return url.replace("://m.", "://www.");
            }
            return url;
        }
        
        @Override
        public void prepareForSpecialUrl()
        {
            // Requests the same interstitial placement as location-bar action 0, and only when an
            // activity is attached.
            FragmentActivity activity = getActivity();
            if (activity != null)
            {
                InterstitialAds.loadInterstitial(activity, "I_ObleBexHomePage", new LogOnlyCallback());
            }
        }
    };
    
    /**
     * Ignores null and the URL already loaded, so choosing the current page does not reload it.
     */
    public final void navigateUrl(final String url)
    {
        logger.debug("==> navigateUrl, tabId: " + tabId + ", url: " + url);
        if (url == null || url.equals(webView.getUrl()))
        {
            return;
        }
        webView.loadUrl(url);
    }
    
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        // Fetched before the view setup below so showDialog can use it as soon as the view exists.
        videoDownloadController = VideoDownloadEvents.getInstance();

        Context context = view.getContext();
        // The connection state here fixes which home view this tab uses for its whole life; the
        // other field stays null.
        if (ServiceHolder.getInstance().isConnected())
        {
            ServiceHolder.Callback callback = ServiceHolder.getInstance().callback;
            HomeView createdHomeView;
            if (callback != null)
            {
                // Requires the service callback to be a BrowserServiceCallback whose activity
                // is a BrowserMainActivity. Any other type throws ClassCastException here.
                BrowserMainActivity activity = (BrowserMainActivity) ((BrowserServiceCallback) callback).activity;
                createdHomeView = new HomeView(context);
                createdHomeView.setOnItemClickListener(activity.tabHomeItemClickListener);
            } else
            {
                createdHomeView = new HomeView(context);
            }
            // The new home view starts hidden; showHomePage reveals it once the home URL loads.
            tabHomeView = createdHomeView;
            createdHomeView.setVisibility(View.GONE);
            tabHomeView.setCallback(tabHomeCallback);
            // Added in code with full width and height because the layout only provides a
            // container for it.
            LinearLayout webBrowserHomeContainer = view.findViewById(R.id.web_browser_home_container);
            webBrowserHomeContainer.addView(tabHomeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else
        {
            // Uses the home view already declared in the layout rather than creating one.
            homeView = view.findViewById(R.id.web_browser_home);
            homeView.setCallback(homeViewCallback);
        }
        
        floatingButtonLayout = view.findViewById(R.id.movable_fab_layout);
        container = view.findViewById(R.id.rl_container);
        
        errorView = view.findViewById(R.id.web_browser_error);
        // The error view and the floating button get callback objects bound to this tab; what
        // codes 7 and 8 select is handled in those classes.
        errorView.setCallback(new CallbackAdapter(this, 7));
        
        locationBar = view.findViewById(R.id.location_bar);
        locationBar.setBrowserLocationBarListener(locationBarListener);

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Inflated with a null parent because it becomes the header of a popup window, not part of
        // this layout.
        menuHeadView = inflater.inflate(R.layout.view_browser_tab_popup_menu_head, null);
        backButton = menuHeadView.findViewById(R.id.iv_left_arrow);
        forwardButton = menuHeadView.findViewById(R.id.iv_right_arrow);
        refreshButton = menuHeadView.findViewById(R.id.iv_refresh);
        bookmarkButton = menuHeadView.findViewById(R.id.iv_bookmark);

        // Back, forward and refresh start disabled until the first page event enables them;
        // bookmark is left to onPageStarted.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);
        refreshButton.setEnabled(false);

        Bundle arguments = getArguments();
        String newUrl;
        Message msg;
        // On restore no new URL is loaded, so the tab does not navigate again. The opener message
        // is read from arguments, and after the first creation removed it, so it is then null.
        if (savedInstanceState != null)
        {
            tabId = savedInstanceState.getLong("tab_id");
            newUrl = null;
            msg = arguments.getParcelable("wbt://opener_message");
        } else
        {
            tabId = arguments.getLong("wbt://tab_id");
            newUrl = arguments.getString("wbt://new_url");
            msg = arguments.getParcelable("wbt://opener_message");
        }
        initWebView(view, newUrl, msg);
        arguments.remove("wbt://opener_message"); // 领取了之后就清楚
        
        // Keeps the floating button 90dp above the bottom edge, converted to pixels for this
        // screen's density.
        floatingButtonLayout.setMarginBottom(DensityUtil.dpToPx(90.0F));
        floatingButtonLayout.setOnFabClickListener(new ObjectCallback(this, 8));
        
        // 只有未连接到后台服务时，才需要创建快捷方式
        if (ServiceHolder.getInstance().isConnected())
        {
            return;
        }
        // Without a service connection, the home-screen shortcut is created once. The
        // "has_suggest_create_shortcut" flag in "secure_browser" preferences stops later tabs and
        // launches from repeating it.
        SharedPreferences hvvPref = view.getContext().getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        boolean hasCreateShortcut = hvvPref != null && hvvPref.getBoolean("has_suggest_create_shortcut", false);
        if (!hasCreateShortcut)
        {
            Context activity = getActivity();
            ShortcutHelper.createShortcut(activity, "shortcut://secure_browser", "secure_browser", activity.getString(R.string.title_secure_browser), R.drawable.ic_browser_shortcut);
            SharedPreferences suggestBoostPref = view.getContext().getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            SharedPreferences.Editor suggestBoostPrefEditor = suggestBoostPref != null ? suggestBoostPref.edit() : null;
            if (suggestBoostPrefEditor != null)
            {
                suggestBoostPrefEditor.putBoolean("has_suggest_create_shortcut", true);
                suggestBoostPrefEditor.apply();
            }
        }
    }
    
    @Override
    public final void showDialog()
    {
        // Skips all work when the fragment is detached or the download controller is missing.
        if (getContext() == null)
        {
            return;
        }
        
        if (videoDownloadController == null)
        {
            logger.error("mVideoPreDownloadController is null. Cancel loadVideoDownloadCount", null);
            return;
        }
        // Videos are keyed by the page URL without its fragment, so "page#a" and "page#b" share
        // one entry.
        String tabUrl = getCurrentUrlWithoutFragment();
        if (tabUrl == null)
        {
            return;
        }
        VideoDownloadEvents controller = videoDownloadController;
        final int videoDownloadCount;
        // Locks the controller's map while reading so that entries cannot change during the count.
        synchronized (controller.refererVideoMap)
        {
            Map videoMap = (Map) controller.refererVideoMap.get(tabUrl);
            HashSet<Object> videoUrls = new HashSet<>();
            if (videoMap != null && !videoMap.isEmpty())
            {
                for (FilterOption option : (Collection<FilterOption>) videoMap.values())
                {
                    videoUrls.add(option.downloadUrl);
                }
            }
            // Counts distinct download URLs: three options sharing two download URLs give a count
            // of 2.
            videoDownloadCount = videoUrls.size();
        }
        logger.debug("loadVideoDownloadCount: " + videoDownloadCount + ", referer url:" + tabUrl);
        
        // A positive count cancels any pending empty-result timer before the button is updated.
        if (videoDownloadCount > 0)
        {
            if (timer != null)
            {
                timer.cancel();
            }
            
            // The delayed task is posted to the UI thread, since this method may run off it.
            AppContext.runOnUiThread(new DelayedUiTask(this, 0));
            
            if (floatingButtonLayout == null)
            {
                return;
            }
            
            int currentVideoCount = floatingButtonLayout.getVideoCount();
            floatingButtonLayout.videoCount = videoDownloadCount;
            AppContext.runOnUiThread(new BadgeCountUpdater(floatingButtonLayout, videoDownloadCount));
            
            // The pulse plays only when the count goes from zero to some videos, not on later
            // increases.
            if (currentVideoCount == 0)
            {
                playPulseAnimation(floatingButtonLayout.getDetectedVideoFab());
                playPulseAnimation(floatingButtonLayout.getDetectedVideosCountTv());
            }
        } else
        {
            if (timer != null)
            {
                timer.cancel();
            }
            
            // With no videos found, a task is posted to the UI thread after 5000 ms. A later
            // showDialog or hideDialog cancels it first.
            TimerTask timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    AppContext.runOnUiThread(new com.applovin.impl.mediation.a0_2(BrowserFragment.this, 13));
                }
            };
            
            // A new Timer each time, because the previous one may already be cancelled and could
            // not schedule again.
            timer = new Timer();
            timer.schedule(timerTask, 5 * 1000L);
        }
    }
    
    @Override
    public final void hideDialog()
    {
        // Cancels any pending empty-result task before the button is put back into detecting
        // state.
        if (timer != null)
        {
            timer.cancel();
        }
        
        MovableFloatingActionButtonLayout fabLayout = floatingButtonLayout;
        // Unless detection is disabled, the button is reset: animation stopped, icon cleared, blue
        // tint, progress shown, and both drawn at 80% alpha.
        if (fabLayout != null && !fabLayout.detectionDisabled)
        {
            fabLayout.stopAnimation();
            fabLayout.detecting = true;
            fabLayout.fab.setImageDrawable(null);
            fabLayout.fab.setRippleColor(fabLayout.getContext().getColor(R.color.video_download_fab_ripple));
            fabLayout.fab.setBackgroundTintList(ColorStateList.valueOf(ColorResolver.getColor(AppContext.context, R.color.feature_icon_blue)));
            fabLayout.progressView.setVisibility(View.VISIBLE);
            fabLayout.fab.setAlpha(0.8F);
            fabLayout.progressView.setAlpha(0.8F);
        }
    }
    
    /**
     * Scales a view up by 20% and back on both axes together; a null view is ignored.
     */
    public static void playPulseAnimation(View view)
    {
        if (view == null)
        {
            return;
        }
        
        view.clearAnimation();
        ValueAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f);
        ValueAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f);
        // A repeat count of 2 plays each animator three times in all.
        animatorX.setRepeatCount(2);
        animatorY.setRepeatCount(2);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        // setDuration on the set gives each child 500 ms per run, so the pulse lasts about 1.5
        // seconds.
        animatorSet.setDuration(500);
        animatorSet.start();
    }
    
    /**
     * Binds the layout's TabWebView to this tab and picks the first state shown. Must run after
     * the location bar and menu buttons are found, because updateLoadingState and the callbacks
     * use them.
     */
    public final void initWebView(View view, String newUrl, Message parentWebViewMsg)
    {
        logger.debug("==> initWebView, tabId: " + tabId + ", newUrl: " + newUrl + ", parentWebViewMsg: " + (parentWebViewMsg != null ? "NotNull" : "Null"));
        
        webView = view.findViewById(R.id.web_view);
        webView.setTabWebViewCallback(webViewCallback);

        Context context = webView.getContext();
        boolean defaultDebugEnabled = AppEnabledSettings.isDebugEnabled();
        SharedPreferences browserPref = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // The "web_contents_debugging" preference, defaulting to the app debug setting, is applied
        // through a static WebView call, so it affects every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(browserPref != null
                ? browserPref.getBoolean("web_contents_debugging", defaultDebugEnabled) : defaultDebugEnabled);
        
        webView.setOnCreateContextMenuListener(new WebViewContextMenuListener(this));
        
        // setupTab receives the activity, tab id, and a consumer holding the URL and opener
        // message to load.
        webView.setupTab(getActivity(), tabId, new UrlLoadConsumer(this, newUrl, parentWebViewMsg));
        webView.setFindListener(new FindInPageListener(this));

        // No URL and no opener shows the home page. An opener message shows the loading title
        // (null URL). Otherwise the requested URL is shown.
        if (newUrl == null && parentWebViewMsg == null)
        {
            updateLoadingState("file:///android_asset/secure_browser/home.html");
        } else if (parentWebViewMsg != null)
        {
            updateLoadingState(null);
        } else
        {
            updateLoadingState(newUrl);
        }
    }
    
    @Override
    public final void setLanguage(int language)
    {
        // The int is passed straight to setTextZoom, which reads it as a percentage of normal text
        // size (100 is unchanged).
        webView.setTextZoom(language);
    }
    
    /**
     * Does nothing when the activity is gone or finishing. The home URL shows the home page; any
     * other URL hides the home view and shows the loading state.
     */
    public final void updateLoadingState(String url)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        if (WebBrowserUtils.isAboutHome(url))
        {
            showHomePage();
        } else
        {
            if (floatingButtonLayout != null)
            {
                floatingButtonLayout.setVisibility(View.VISIBLE);
            }
            
            // Hides whichever home view this tab created, chosen by the same connection check as
            // in onViewCreated.
            if (ServiceHolder.getInstance().isConnected())
            {
                tabHomeView.setVisibility(View.GONE);
            } else
            {
                homeView.setVisibility(View.GONE);
            }
            // An empty or null URL shows the "loading" string in place of a title.
            locationBar.setTitle(TextUtils.isEmpty(url) ? getString(R.string.loading) : url);
            
            // 设置网站图标
            FavIconLoader.showFavIcon(R.drawable.ic_vector_browser_fav_default_white, locationBar.favIcon, null);
            
            locationBar.pauseButton.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Only the tab id is saved; the URL to load is not restored on re-creation.
        outState.putLong("tab_id", tabId);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public final void onDestroy()
    {
        logger.debug("==> onDestroy, tabId: " + tabId);
        if (timer != null)
        {
            timer.cancel();
        }
        // The callback is detached before the WebView is destroyed, so late page events do not
        // reach this fragment's views.
        webView.setTabWebViewCallback(null);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearSslPreferences();
        webView.destroy();
        
        super.onDestroy();
    }
    
    @Override
    public final void onResume()
    {
        super.onResume();
        // Only a visible tab becomes active on resume; hidden tabs are handled by onHiddenChanged
        // when shown.
        if (!isHidden())
        {
            onTabActive();
        }
    }
    
    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        // Tabs switched with show and hide get their active and inactive calls from here, not from
        // the lifecycle.
        if (hidden)
        {
            onTabInactive();
        } else
        {
            onTabActive();
        }
    }
    
    public final void onTabActive()
    {
        logger.debug("==> onActive, tabId: " + tabId);
        // Resets the activity clock and resumes the WebView before the button states are read.
        lastActiveTime = SystemClock.elapsedRealtime();
        webView.onResume();
        
        // Back and forward are refreshed because navigation may have happened while the tab was
        // hidden.
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
        
        EditorView presenter = presenterHolder.getPresenter();
        WebBrowserUtils.isAboutHome(webView.getUrl());
        presenter.onCancel();
    }
    
    @Override
    public final void onPause()
    {
        if (!isHidden())
        {
            onTabInactive();
        }
        super.onPause();
    }
    
    public final void onTabInactive()
    {
        logger.debug("==> onInActive, tabId: " + tabId);
        // Pauses the WebView, then sends a fresh preview so the presenter holds the tab's latest
        // look.
        webView.onPause();

        presenterHolder.getPresenter().showEditor();
        presenterHolder.getPresenter().onPreview(tabId, captureBitmap());
    }
    
    @Override
    public final void setTheme(int theme)
    {
        // The count goes to the location bar and to whichever home view this tab uses.
        locationBar.setTabButtonCount(theme);
        if (ServiceHolder.getInstance().isConnected())
        {
            tabHomeView.setTabCount(theme);
        } else
        {
            homeView.setTabCount(theme);
        }
    }
    
    public final void showHomePage()
    {
        // The floating button is hidden even if the home page is already showing.
        if (floatingButtonLayout != null)
        {
            floatingButtonLayout.setVisibility(View.INVISIBLE);
        }
        
        // Returns early so the shortcut list and the ad are not refreshed when home is already
        // visible.
        if (isHomeVisible())
        {
            return;
        }
        
        if (ServiceHolder.getInstance().isConnected())
        {
            tabHomeView.setVisibility(View.VISIBLE);
        } else
        {
            FragmentActivity activity = getActivity();
            if (activity == null)
            {
                return;
            }
            
            homeView.setVisibility(View.VISIBLE);
            
            // 确保单例已创建
            if (InstanceHolder.instance == null)
            {
                // Double-checked creation of the InstanceHolder singleton, locked on the class.
                synchronized (InstanceHolder.class)
                {
                    if (InstanceHolder.instance == null)
                    {
                        InstanceHolder.instance = new InstanceHolder();
                    }
                }
            }
            
            // The home page shows a fixed list of eight navigation shortcuts.
            List<Shortcut> items = new ArrayList<>();
            
            items.add(new Shortcut("https://www.google.com/", "Google", R.drawable.ic_browser_nav_google));
            items.add(new Shortcut("https://www.youtube.com/", "Youtube", R.drawable.ic_browser_nav_youtube));
            items.add(new Shortcut("https://www.facebook.com/", "Facebook", R.drawable.ic_browser_nav_facebook));
            items.add(new Shortcut("https://www.amazon.com/", "Amazon", R.drawable.ic_browser_nav_amazon));
            items.add(new Shortcut("https://www.instagram.com/", "Instagram", R.drawable.ic_browser_nav_instagram));
            items.add(new Shortcut("https://x.com/", "X (Twitter)", R.drawable.ic_browser_nav_twitter));
            items.add(new Shortcut("https://www.reddit.com/", "Reddit", R.drawable.ic_browser_nav_reddit));
            items.add(new Shortcut("https://www.tiktok.com/", "Tiktok", R.drawable.ic_browser_nav_tiktok));
            
            // 设置连接
            WebBrowserHomeView currentHomeView = homeView;
            NavShortcutAdapter navAdapter = currentHomeView.shortcutAdapter;
            List<Shortcut> oldItems = navAdapter.items;
            // The diff must be computed before oldItems is cleared, since the callback compares
            // the old list with the new one. The adapter list is then replaced in place and the
            // changes are dispatched.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new NavShortcutAdapter.ShortcutDiffCallback(oldItems, items));
            oldItems.clear();
            oldItems.addAll(items);
            diffResult.dispatchUpdatesTo(navAdapter);
            
            // 加载原生广告
            if (currentHomeView.bannerAd != null && SystemClock.elapsedRealtime() - currentHomeView.lastUpdateTime < 60000L)
            {
                // A native ad that exists and was shown less than 60000 ms ago is kept as is.
                WebBrowserHomeView.LOG.debug("Already show native ad within 1 minute, no need to load new ad");
            } else
            {
                // Otherwise the old ad is destroyed and its container hidden, and a new load is
                // posted to the ad area.
                AdsManager.NativeAdPresenter nativeAd = currentHomeView.bannerAd;
                if (nativeAd != null)
                {
                    nativeAd.destroy();
                    currentHomeView.bannerAd = null;
                    currentHomeView.adContainer.setVisibility(View.GONE);
                }
                currentHomeView.adArea.post(new com.applovin.impl.sdk.h0_2(7, currentHomeView, activity));
            }
        }
    }
    
    @Override
    public final void onReset()
    {
        String currentUrl = getCurrentUrlWithoutFragment();
        if (currentUrl != null)
        {
            if (currentUrl.equals(null))
            {
                AppContext.runOnUiThread(new com.applovin.impl.mediation.a0_2(this, 13));
            }
        }
    }
    
    /**
     * Returns the WebView URL without the "#" fragment, or null when there is no WebView or URL.
     */
    public final String getCurrentUrlWithoutFragment()
    {
        WebView currentWebView = webView;
        if (currentWebView == null)
        {
            return null;
        }
        
        String url = currentWebView.getUrl();
        if (url == null)
        {
            return null;
        }
        
        int fragmentIndex = url.indexOf("#");
        if (fragmentIndex > 0)
        {
            return url.substring(0, fragmentIndex);
        }
        return url;
    }
    
    public final Bitmap captureBitmap()
    {
        View view = container;
        Bitmap bitmap;
        // Draws the container at half size and drops the top half action-bar height. For example,
        // 1080x1920 with a 168 px action bar gives 540x960, then crops 84 rows to 540x876. It
        // returns null before layout, when width or height is 0.
        if (view.getWidth() > 0 && view.getHeight() > 0)
        {
            // 以一半尺寸截图，并裁掉顶部半个 ActionBar 的高度
            int width = view.getWidth() / 2;
            int height = view.getHeight() / 2;
            TypedArray array = view.getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int actionBarSize = array.getDimensionPixelSize(0, 0);
            array.recycle();
            int cropTop = actionBarSize / 2;
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, which suits thumbnails.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            float scale = 1.0F / 2;
            canvas.scale(scale, scale);
            view.draw(canvas);
            // Crops only when the bitmap is taller than the crop and recycles the uncropped copy.
            if (bitmap.getHeight() > cropTop)
            {
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, cropTop, bitmap.getWidth(), bitmap.getHeight() - cropTop);
                bitmap.recycle();
                bitmap = croppedBitmap;
            }
        } else
        {
            bitmap = null;
        }
        return bitmap;
    }
    
    /**
     * Returns true when back was used here: first to leave search mode, then to go back in
     * history. false lets the caller handle back.
     */
    public final boolean handleBackPressed()
    {
        boolean inSearchMode = locationBar.searchLayout.getVisibility() == View.VISIBLE;
        if (inSearchMode)
        {
            locationBar.setInSearchMode(false);
            return true;
        }
        
        if (webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        
        return false;
    }
    
    /**
     * Checks whichever home view this tab created at view creation.
     */
    public final boolean isHomeVisible()
    {
        if (ServiceHolder.getInstance().isConnected())
        {
            return tabHomeView.getVisibility() == View.VISIBLE;
        } else
        {
            return homeView.getVisibility() == View.VISIBLE;
        }
    }

    /**
     * Builds the overflow menu from the tab's state: page-only items when home is hidden, and the
     * shortcut item only on the layout home view. It then rebinds the shared header buttons to
     * this popup and shows it.
     */
    public static void showPopupMenu(BrowserFragment fragment, View view) {
        ArrayList<ListPopupWindow.MenuItem> items = new ArrayList<>();

        // The create-shortcut item appears only on the layout's home view, the case in which
        // onViewCreated handles shortcuts.
        if (fragment.isHomeVisible() && !ServiceHolder.getInstance().isConnected()) {
            items.add(new ListPopupWindow.MenuAction(1, R.drawable.ic_vector_browser_create_shortcut, fragment.getString(R.string.create_shortcut)));
        }
        items.add(new ListPopupWindow.MenuAction(2, R.drawable.ic_vector_browser_add_tab, fragment.getString(R.string.new_tab)));
        items.add(new ListPopupWindow.MenuAction(14, R.drawable.ic_vector_browser_add_incognito_tab, fragment.getString(R.string.new_incognito_tab)));
        items.add(new ListPopupWindow.Divider());

        if (!fragment.isHomeVisible()) {
            items.add(new ListPopupWindow.MenuAction(4, R.drawable.ic_vector_share, fragment.getString(R.string.share)));
        }
        items.add(new ListPopupWindow.MenuAction(3, R.drawable.ic_vector_browser_downloads, fragment.getString(R.string.downloads)));
        items.add(new ListPopupWindow.MenuAction(10, R.drawable.ic_vector_browser_bookmark, fragment.getString(R.string.bookmarks)));
        items.add(new ListPopupWindow.MenuAction(13, R.drawable.ic_vector_browser_history, fragment.getString(R.string.history)));
        if (!fragment.isHomeVisible()) {
            items.add(new ListPopupWindow.Divider());
            items.add(new ListPopupWindow.MenuAction(5, R.drawable.ic_vector_browser_text_size, fragment.getString(R.string.title_text_size)));
            items.add(new ListPopupWindow.MenuAction(8, R.drawable.ic_vector_browser_print, fragment.getString(R.string.title_browser_print_or_pdf)));
            items.add(new ListPopupWindow.MenuAction(6, R.drawable.ic_vector_browser_find_in_page, fragment.getString(R.string.title_find_in_page)));
            ListPopupWindow.MenuAction desktopModeAction = new ListPopupWindow.MenuAction(7, R.drawable.ic_vector_browser_desktop_mode, fragment.getString(R.string.title_desktop_site));
            desktopModeAction.checkable = true;
            // Desktop-site is a checkable item whose state comes from the presenter's check of the
            // current URL.
            desktopModeAction.checked = fragment.presenterHolder.getPresenter().isValid(fragment.webView.getUrl());
            items.add(desktopModeAction);
            items.add(new ListPopupWindow.MenuAction(11, R.drawable.ic_vector_browser_speed_test, fragment.getString(R.string.speed_test)));
        }
        items.add(new ListPopupWindow.Divider());
        items.add(new ListPopupWindow.MenuAction(9, R.drawable.ic_vector_browser_setting, fragment.getString(R.string.settings)));
        items.add(new ListPopupWindow.MenuAction(12, R.drawable.ic_vector_browser_exit, fragment.getString(R.string.exit)));

        // Items 100 and 101 appear only when the QA setting or the "web_bg_mode" preference allows
        // them.
        if (CleanTimeStore.isQaEnabled(view.getContext())) {
            items.add(new ListPopupWindow.MenuAction(100, R.drawable.ic_vector_bug, "Web Test"));
        }

        Context context = view.getContext();
        boolean defaultEnableValue = AppEnabledSettings.isDebugEnabled();
        SharedPreferences browserPref = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // The "web_bg_mode" preference falls back to the app debug setting when unset.
        boolean onceAllowed = browserPref != null ? browserPref.getBoolean("web_bg_mode", defaultEnableValue) : defaultEnableValue;
        if (onceAllowed) {
            ListPopupWindow.MenuAction backgroundAction = new ListPopupWindow.MenuAction(101, R.drawable.ic_vector_bug, "BG Mode");
            backgroundAction.checkable = true;
            backgroundAction.checked = fragment.webView.getBackgroundMode();
            items.add(backgroundAction);
        }

        ListPopupWindow popupMenu = new ListPopupWindow(view);
        // autoDismiss is off, so the menu stays open after an item is chosen unless its listener
        // closes it.
        popupMenu.autoDismiss = false;
        popupMenu.headerView = fragment.menuHeadView;
        popupMenu.items = items;
        popupMenu.itemClickListener = new BrowserMenuActionListener(fragment, view);

        // The bookmark look-up runs only while the button is enabled, which onPageStarted limits
        // to non-home pages.
        if (fragment.bookmarkButton.isEnabled()) {
            WebUrlDeleter urlDeleter = WebUrlDeleter.getInstance(fragment.getContext());
            boolean bookmarkState = urlDeleter.database.findByUrl(fragment.webView.getUrl()) != null;
            fragment.bookmarkButton.setSelected(bookmarkState);
        }

        // The header buttons get new listeners tied to this popup each time, because the same
        // header view is reused across popups.
        fragment.backButton.setOnClickListener(new NavigationOrCleanClickListener(0, fragment, popupMenu));
        fragment.forwardButton.setOnClickListener(new NavigationOrRecycleClickListener(0, fragment, popupMenu));
        fragment.refreshButton.setOnClickListener(new ReloadClickListener(fragment, popupMenu));
        fragment.bookmarkButton.setOnClickListener(new BookmarkToggleClickListener(fragment, popupMenu));

        popupMenu.show();
    }
    
    /**
     * Contract the hosting activity must implement. Each call site checks for it and does nothing
     * when the activity does not implement it.
     */
    public interface WebBrowserHost
    {
        void onTabCloseRequested(long tabId);
        
        void onTabListRequested();
        
        void onDownloadFile(String fileUrl, String contentDisposition, String mimeType, String pageUrl, String autoDownloadVideoUrl);
        
        void onDownloadVideo(long tabId, String videoUrl, String webUrl, String cookies, String headers, String detectResults);
        
        void onNewWindowRequested(long transportTabId, Message resultMsg, String url, boolean shouldEnable);
        
        void onOpenUrlRequested(String url);
        
        void onLoadAdRequested();
        
        void onShareRequested();
        
        void onBrowserMenuRequested();
        
        boolean onFileChooserRequested(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
        
        void openExternalApp(Intent intent, String packageName, boolean shouldEnable);
    }
    
    static
    {
        // Runs once when the class loads, before any instance logs.
        String simpleName = BrowserFragment.class.getSimpleName();
        logger = new Logger2(simpleName);
    }
}
