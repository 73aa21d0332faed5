package ora.lib.oblebex.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import actions.SwitchTabAction;
import admodel.AdType;
import app.ads5.AnalyticsScreen;
import app.oblebex.listeners.BaseSecureActivity;
import app.oblebex.listeners.LoadUrlRunnable;
import app.oblebex.listeners.TabPurgeLifecycleCallback;
import app.oblebex.listeners.UrlActionCallback;
import app.media3.ActionCallback;
import app.media3.CallbackAdapter2;
import app.mvp.FileListView;
import app.mvp.TransferView;
import app.device.AndroidUtils;
import app.browser.dialog.DownloadConfirmDialog;
import app.browser.dialog.ExitConfirmDialog;
import app.browser.dialog.OpenAppConfirmDialog;
import app.browser.dialog.WebElementOptionsDialog;
import app.billing.CallbackDispatcher;
import app.interstitial.InterstitialAds;
import app.core3.Logger2;
import app.browser.model.MediaFile;
import download.notification.InAppNotificationHelper;
import download.notification.NotificationHelper;
import permission.PermissionRequester;
import app.ui.handlers.RecycleBinCallback;
import relay.ActivityResultRelay;
import app.browser.util2.WebBrowserUtils;
import app.browser.web.BrowserFragment;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ora.lib.oblebex.ui.presenter.WebBrowserPresenter;
import ora.lib.oblebex.ui.view.BrowserMessageBar;
import ora.lib.oblebex.ui.view.NewTabAnimationView;
import ora.lib.oblebex.ui.view.WebBrowserExitAnimView;

@mvp.PresenterBinding(WebBrowserPresenter.class)
public class WebBrowserActivity extends BaseSecureActivity<TransferView> implements FileListView, BrowserFragment.WebBrowserHost, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("WebBrowserActivity");
    /**
     * Checked and requested only below Android R, in downloadWithPermission.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    public WebBrowserExitAnimView exitAnimView;
    public View exitCompleteView;
    public View loadingView;
    public BrowserMessageBar messageBar;
    public NewTabAnimationView newTabAnimationView;
    /**
     * Created and registered in onCreate, then unregistered and set to null in onDestroy, so it is
     * valid only between those two calls; downloadWithPermission uses it to check and request
     * storage permission.
     */
    public PermissionRequester titleBarHelper;
    /**
     * Posts work to the main thread; showFiles uses it to run a delayed task while the loading
     * view is still visible.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * While true, the back callback returns at once and consumes the press without doing anything
     * else.
     */
    public boolean isProcessingBack = false;
    /**
     * Holds the id of the tab whose fragment is shown; it stays 0 until the first navigateToTab
     * call.
     */
    public long currentTabId;
    /**
     * All result launchers are registered in field initializers because AndroidX allows
     * registerForActivityResult only before the activity reaches STARTED; registering later
     * throws.
     */
    public final ActivityResultLauncher<Intent> manageTabLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultRelay(this, 4));
    public final ActivityResultLauncher<Intent> editUrlLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RecycleBinCallback(this));
    public final ActivityResultLauncher<Intent> bookmarkLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this));
    public final ActivityResultLauncher<Intent> historyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter2(this));
    public final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionCallback(this));
    /**
     * Keeps the WebView's file-chooser callback while the chooser started through
     * fileChooserLauncher is open.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public static String buildTabTag(long tabId) {
        return "wb://tabId=" + tabId;
    }

    /**
     * Keeps only the BrowserFragment instances, so that other fragments held by the manager, such
     * as dialog fragments, are never treated as tabs.
     */
    public final ArrayList getTabFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        ArrayList arrayList = new ArrayList(fragments.size());
        for (Fragment fragment : fragments) {
            if (fragment instanceof BrowserFragment) {
                arrayList.add((BrowserFragment) fragment);
            }
        }
        return arrayList;
    }

    /**
     * Returns null when there is no intent or the intent has no data. Because the finally block
     * clears the intent, a second call also returns null.
     */
    public final String getUrlFromIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return null;
            }
            Uri data = intent.getData();
            if (data == null) {
                return null;
            }
            return data.toString();
        } finally {
            // The launch intent is consumed so its URL is opened only once
            setIntent(null);
        }
    }

    public final void navigateToTab(long tabId, String url, Message message) {
        LOG.debug("==> navigate, tabId: " + tabId + ", url: " + url + ", msgFromParentWebView: "
                + (message != null ? "NotNull" : "Null"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the same tab is navigated again, nothing is hidden, so that tab stays visible and
        // only loads the URL.
        if (this.currentTabId != tabId) {
            BrowserFragment browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag(buildTabTag(this.currentTabId));
            if (browserFragment != null && !browserFragment.isHidden()) {
                transaction.hide(browserFragment);
            }
        }
        // Updated before the lookup, so the back handler targets the new tab from this point on.
        this.currentTabId = tabId;
        String tabTag = buildTabTag(tabId);
        BrowserFragment targetFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag(tabTag);
        if (targetFragment != null) {
            transaction.show(targetFragment);
            targetFragment.navigateUrl(url);
        } else {
            targetFragment = new BrowserFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("wbt://tab_id", tabId);
            bundle.putString("wbt://new_url", url);
            // Opener message of a window created by a parent WebView; showFiles passes null when
            // it falls back to a different tab.
            bundle.putParcelable("wbt://opener_message", message);
            targetFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, targetFragment, tabTag);
        }
        // commit is asynchronous, so the fragment is shown or added only when the transaction runs
        // later on the main thread.
        transaction.commit();
    }

    /**
     * Does nothing for a null intent. When startActivity fails, for example because no app handles
     * the intent, the exception is logged and not thrown, and markStartTime is called only after a
     * successful start.
     */
    public final void startExternalIntent(Intent intent) {
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                startActivity(intent);
                AdsManager.getInstance().markStartTime();
            } catch (Exception e) {
                LOG.error(null, e);
            }
        }
    }

    @Override
    public final void showFiles(List<MediaFile> list, long tabId, Message message) {
        // When the loading view is still showing, a task is posted to run 500 ms later.
        if (this.loadingView.getVisibility() != View.GONE) {
            this.mainHandler.postDelayed(new androidx.activity.n_2(this, 6), 500L);
        }
        HashSet hashSet = new HashSet();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            hashSet.add(buildTabTag(((MediaFile) it.next()).id));
        }
        ArrayList arrayList = new ArrayList();
        Iterator fragmentIt = getTabFragments().iterator();
        while (fragmentIt.hasNext()) {
            BrowserFragment browserFragment = (BrowserFragment) fragmentIt.next();
            if (!hashSet.contains(browserFragment.getTag())) {
                arrayList.add(browserFragment);
            }
        }
        if (!arrayList.isEmpty()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Iterator<Fragment> staleIt = arrayList.iterator();
            while (staleIt.hasNext()) {
                transaction.remove(staleIt.next());
            }
            transaction.commit();
        }
        // The purge runs before this check, so an empty list removes every tab fragment and then
        // returns without navigating.
        if (list.isEmpty()) {
            LOG.error("Tabs are empty, should not be here!", null);
            return;
        }
        // Passes the opener message only to the requested tab. When that id is not in the list,
        // the first tab opens with a null message, so the message never reaches a different tab.
        Iterator tabIt = list.iterator();
        while (tabIt.hasNext()) {
            MediaFile mediaFile = (MediaFile) tabIt.next();
            if (mediaFile.id == tabId) {
                navigateToTab(tabId, mediaFile.url, message);
                return;
            }
        }
        LOG.error("Current tab id is not available, show the first tab", null);
        MediaFile mediaFile = list.get(0);
        navigateToTab(mediaFile.id, mediaFile.url, null);
    }

    /**
     * The real finish is deferred. The activity calls finishActivity from both the shown and the
     * failed-to-show callbacks, so it closes in either case once the interstitial attempt ends.
     */
    @Override
    public final void finish() {
        InterstitialAds.loadInterstitial(this, "I_ObleBex", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                WebBrowserActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                WebBrowserActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onBrowserMenuRequested() {
        manageTabLauncher.launch(new Intent(this, WebBrowserManageTabActivity.class));
    }

    @Override
    public final void onDownloadFile(String url, String mimeType, String fileName, String referrerUrl, String userAgent) {
        DownloadConfirmDialog downloadConfirmDialog = new DownloadConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("mime_type", mimeType);
        bundle.putString("file_name", fileName);
        bundle.putString("referrer_url", referrerUrl);
        bundle.putString("user_agent", TextUtils.isEmpty(userAgent) ? "" : userAgent);
        downloadConfirmDialog.setArguments(bundle);
        downloadConfirmDialog.showDialog(this, "DownloadConfirmDialogFragment");
    }

    @Override
    public final void onDownloadVideo(long tabId, String url, String imageUrl, String text, String webViewCurrentUrl, String userAgent) {
        WebElementOptionsDialog webElementOptionsDialog = new WebElementOptionsDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("from_tab_id", tabId);
        bundle.putString("url", url);
        bundle.putString("img_url", imageUrl);
        bundle.putString("text", text);
        bundle.putString("web_view_current_url", webViewCurrentUrl);
        bundle.putString("user_agent", TextUtils.isEmpty(userAgent) ? "" : userAgent);
        webElementOptionsDialog.setArguments(bundle);
        webElementOptionsDialog.showDialog(this, "WebElementOptionsDialogFragment");
    }

    @Override
    public final void onLoadAdRequested() {
        new ExitConfirmDialog().showDialog(this, "ExitWebBrowserConfirmDialogFragment");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        presenterDelegate.getPresenter().onError(getUrlFromIntent());
    }

    @Override
    public final void onNewWindowRequested(long tabId, Message message, String url, boolean flag) {
        boolean isBlankPage = true;
        if (!(url == null || WebBrowserUtils.isAboutHome(url)) || message != null) {
            isBlankPage = false;
        }
        this.newTabAnimationView.startAnimation(new LoadUrlRunnable(this, tabId, url, message, flag), isBlankPage);
    }

    @Override
    public final void onOpenUrlRequested(String url) {
        Intent intent = new Intent(this, WebBrowserEditUrlActivity.class);
        intent.putExtra("url", url);
        this.editUrlLauncher.launch(intent);
    }

    @Override
    public final void onShareRequested() {
        this.historyLauncher.launch(new Intent(this, WebBrowserHistoryActivity.class));
    }

    @Override
    public final void onTabCloseRequested(long tabId) {
        presenterDelegate.getPresenter().onProgress(tabId);
    }

    @Override
    public final void onTabListRequested() {
        this.bookmarkLauncher.launch(new Intent(this, WebBrowserBookmarkActivity.class));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void hideLoading() {
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        presenterDelegate.getPresenter().onError(getUrlFromIntent());
    }

    public final boolean shouldHideToolbar() {
        return false;
    }

    @Override
    public final void openExternalApp(Intent intent, String packageName, boolean skipConfirm) {
        if (skipConfirm || "com.android.vending".equalsIgnoreCase(packageName)) {
            startExternalIntent(intent);
            return;
        }
        OpenAppConfirmDialog openAppConfirmDialog = new OpenAppConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        bundle.putString("package_name", packageName);
        openAppConfirmDialog.setArguments(bundle);
        openAppConfirmDialog.showDialog(this, "OpenAppConfirmDialogFragment");
    }

    @Override
    public final boolean onFileChooserRequested(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (valueCallback == null || fileChooserParams == null) {
            return false;
        }
        this.filePathCallback = valueCallback;
        AdsManager.getInstance().markStartTime();
        Intent createIntent = fileChooserParams.createIntent();
        this.fileChooserLauncher.launch(createIntent);
        return true;
    }

    /**
     * Below Android R, a missing WRITE_EXTERNAL_STORAGE permission leads to a request, and
     * UrlActionCallback carries all five arguments so the download can continue later. On R and
     * above, or once permission is held, the call goes straight to the presenter's onInfoReady.
     */
    public final void downloadWithPermission(String url, String mimeType, String fileName, String referrerUrl, String userAgent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (!this.titleBarHelper.hasPermissions(STORAGE_PERMISSIONS)) {
                this.titleBarHelper.requestPermissions(STORAGE_PERMISSIONS, new UrlActionCallback(this, url, mimeType, fileName, referrerUrl, userAgent), false, false);
                return;
            }
        }
        this.presenterDelegate.getPresenter().onInfoReady(url, mimeType, fileName, referrerUrl, userAgent);
    }

    @Override
    public final void applyOverrideConfiguration(Configuration configuration) {
        // On API 25 (N_MR1) and below, the override configuration is dropped and not passed to
        // super.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // After super, the activity may already be finishing; in that case no views, preferences
        // or permission helper are set up.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_web_browser);
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_ObleBex");
        // Back presses are handled in this order: ignored while isProcessingBack is set; if the
        // new-tab animation is visible, its end action is cleared and the press is consumed; then
        // the current tab may consume it; then the presenter may consume it through isCancelled;
        // otherwise the exit confirm dialog is shown.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                WebBrowserActivity activity = WebBrowserActivity.this;
                if (activity.isProcessingBack) {
                    return;
                }
                NewTabAnimationView animationView = activity.newTabAnimationView;
                if (animationView.visible) {
                    animationView.endAction = null;
                    return;
                }
                BrowserFragment browserFragment = (BrowserFragment) activity.getSupportFragmentManager().findFragmentByTag(WebBrowserActivity.buildTabTag(activity.currentTabId));
                if (browserFragment != null && browserFragment.handleBackPressed()) {
                    return;
                }
                if (activity.presenterDelegate.getPresenter().isCancelled()) {
                    return;
                }
                new ExitConfirmDialog().showDialog(activity, "ExitWebBrowserConfirmDialogFragment");
            }
        });
        this.newTabAnimationView = findViewById(R.id.v_new_tab_animation);
        this.messageBar = findViewById(R.id.message_bar);
        this.loadingView = findViewById(R.id.v_loading);
        this.exitAnimView = findViewById(R.id.view_exit_anim);
        this.exitCompleteView = findViewById(R.id.rl_exit_complete);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.addFragmentOnAttachListener(new TabPurgeLifecycleCallback(this));
        // On every create, stores an entered flag and the current time in the "secure_browser"
        // preferences; apply writes them asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        SharedPreferences.Editor enteredEditor;
        if (sharedPreferences == null) {
            enteredEditor = null;
        } else {
            enteredEditor = sharedPreferences.edit();
        }
        if (enteredEditor != null) {
            enteredEditor.putBoolean("has_entered_secure_browser", true);
            enteredEditor.apply();
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences timePrefs = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = null;
        if (timePrefs != null) {
            editor = timePrefs.edit();
        }
        if (editor != null) {
            editor.putLong("last_entered_secure_browser_time", currentTimeMillis);
            editor.apply();
        }
        // Must be registered here, before any download request reaches downloadWithPermission.
        this.titleBarHelper = new PermissionRequester(this, R.string.title_secure_browser);
        this.titleBarHelper.register();
    }

    @Override
    public final void onDestroy() {
        // Checking for null keeps this safe when onCreate returned early and the helper was never
        // created.
        if (this.titleBarHelper != null) {
            this.titleBarHelper.unregister();
            this.titleBarHelper = null;
        }
        WebBrowserExitAnimView webBrowserExitAnimView = this.exitAnimView;
        // Listeners are removed before cancel because cancel reports cancel and end events to any
        // listener still attached.
        if (webBrowserExitAnimView != null && webBrowserExitAnimView.animatorSet != null) {
            webBrowserExitAnimView.animatorSet.removeAllListeners();
            webBrowserExitAnimView.animatorSet.cancel();
            webBrowserExitAnimView.animatorSet = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Pending notifications are flushed each time the activity returns to the foreground.
        NotificationHelper.flushPendingNotifications(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // After a configuration change, the status bar is set back to light mode.
        AndroidUtils.setLightStatusBar(getWindow(), true);
    }

    @Override
    public final void showFile(MediaFile mediaFile) {
        // Shows a message bar whose switch action carries the given tab entry.
        this.messageBar.show(getString(R.string.msg_new_tab_opened), getString(R.string.switch1), new SwitchTabAction(this, mediaFile));
    }

    /**
     * Shows the failed-download text through the helper's static toast method.
     */
    public final void showDownloadFailed() {
        InAppNotificationHelper notificationHelper = InAppNotificationHelper.getInstance();
        String message = getString(R.string.toast_fail_to_download_file);
        InAppNotificationHelper.showDownloadToast(this, message, true);
    }
}
