/*
 * Backs a single browser tab view, reaching the shared tab controller, two WebUrlDeleter stores
 * and the desktop-mode manager. Tab edits such as titles, captions, thumbnails and resets become
 * tasks on the high-priority pool. Per-site desktop mode is read and toggled directly on
 * DesktopModeManager under its write lock. Text zoom is saved to shared preferences. Video
 * download events arrive on the poster's thread and are moved to the main thread through
 * mainHandler.
 */
package ora.lib.oblebex.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;


import app.browser.core.DesktopModeManager;
import app.browser.core.TabController;
import app.browser.core.WebUrlDeleter;

import com.applovin.impl.bd_2;
import com.applovin.impl.eb_2;
import com.applovin.impl.k9_2;
import com.applovin.impl.sdk.h0_2;

import app.core3.Logger2;
import app.core3.ThreadPools;

import app.mvp.EditorView;
import app.mvp.SettingsView;

import app.dispatch2.MultiRunnable;

import app.download4.VideoDownloadEvents;

import app.download3.DownloadTaskRunnable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;

import media.MediaTaskRunnable;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import app.browser.tasks.ResetTabTask;
import app.browser.tasks.SaveThumbnailTask;
import tasks.TabCaptionTask;
import app.browser.tasks.TabStateListener;
import app.browser.tasks.UpdateTabTitleTask;

import app.device.SizeFormatter;

import video.VideoUrlUpdateRunnable;

/**
 * Presenter for a single tab. It is registered on the EventBus between attach and detach. Its tab
 * listener is added by onCancel and removed by showEditor.
 */
public class WebBrowserTabPresenter extends BasePresenter implements EditorView {
    public static final Logger2 LOG = Logger2.create(WebBrowserTabPresenter.class);

    public TabController browserData;
    public WebUrlDeleter bookmarkManager;
    public WebUrlDeleter tabStore;
    public DesktopModeManager videoStore;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Added to browserData.pendingTabs by onCancel and removed by showEditor, so the controller
     * reaches this presenter through it.
     */
    public final TabStateListener eventListener = new TabStateListener(this);

    @Override
    public final void onViewAttached(BaseView view) {
        Context context = ((SettingsView) view).getContext();

        browserData = TabController.getInstance(context);
        // A new bookmark store is made on every attach, while the other three are shared
        // instances.
        bookmarkManager = new WebUrlDeleter(context);
        tabStore = WebUrlDeleter.getInstance(context);
        videoStore = DesktopModeManager.getInstance();

        // Registering has no isRegistered check, so each attach must be balanced by a detach
        // before the next one.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onViewDetached() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void showEditor() {
        // Removing a listener that was never added leaves the list unchanged.
        browserData.pendingTabs.remove(eventListener);
    }

    @Override
    public final void onRemove(long tabId) {
        ThreadPools.highPriorityPool.execute(new ResetTabTask(this, tabId));
    }

    @Override
    public final boolean isReady() {
        // Reports the controller's incognito flag as readiness.
        boolean isIncognito = browserData.inIncognitoMode;

        return isIncognito;
    }

    @Override
    public final boolean isValid(String url) {
        // The answer depends only on the host part of the url.
        String hostName = SizeFormatter.getHost(url);
        return videoStore.shouldUseDesktopMode(hostName);
    }

    @Override
    public final void onReplace(String newTitle, String tag) {
        ThreadPools.highPriorityPool.execute(new k9_2(this, newTitle, tag, 4));
    }

    @Override
    public final void onCancel() {
        ThreadPools.highPriorityPool.execute(new MultiRunnable(this, 5));
        // The contains check keeps repeated calls from adding the listener twice.
        ArrayList listeners = browserData.pendingTabs;
        if (!listeners.contains(eventListener)) {
            listeners.add(eventListener);
        }
    }

    @Override
    public final void onRotate(int direction) {
        SettingsView view = (SettingsView) this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        // The value is stored under "web_text_zoom" and also applied to
        // the view right away, since apply writes in the background.
        SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // A null preferences object skips saving, but the view still gets the new zoom.
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putInt("web_text_zoom", direction);
            editor.apply();
        }
        view.setLanguage(direction);
    }

    @Override
    public final void onFilter(String unencryptedUrl) {
        // A url with no host, by SizeFormatter.getHost, changes nothing.
        String tag = SizeFormatter.getHost(unencryptedUrl);
        if (tag == null) {
            return;
        }
        DesktopModeManager manager = videoStore;
        // Toggles the host between two sets. A host not in desktop mode moves from nonDesktopSites
        // to desktopSites, and one in desktop mode moves back.
        boolean shouldUseDesktopMode = manager.shouldUseDesktopMode(tag);
        if (!shouldUseDesktopMode) {
            // Each set change takes the lock on its own, so another thread can see the host in
            // neither or both sets between the two steps.
            Lock writeLock = manager.writeLock;
            writeLock.lock();
            try {
                manager.desktopSites.add(tag);

            } finally {
                writeLock.unlock();
            }

            ThreadPoolExecutor executor_ = ThreadPools.highPriorityPool;
            // A pool task is queued after each set change with the manager and the host.
            executor_.execute(new h0_2(6, manager, tag));

            writeLock.lock();
            try {
                manager.nonDesktopSites.remove(tag);
            } finally {
                writeLock.unlock();
            }
            executor_.execute(new eb_2(4, manager, tag));

        } else {
            // The reverse path, which removes the host from desktopSites and adds it to
            // nonDesktopSites.
            Lock writeLock = manager.writeLock;
            writeLock.lock();
            try {
                manager.desktopSites.remove(tag);

            } finally {
                writeLock.unlock();
            }

            ThreadPoolExecutor executor_ = ThreadPools.highPriorityPool;
            executor_.execute(new DownloadTaskRunnable(7, manager, tag));

            writeLock.lock();
            try {
                manager.nonDesktopSites.add(tag);
            } finally {
                writeLock.unlock();
            }
            executor_.execute(new MediaTaskRunnable(5, manager, tag));
        }
    }

    @Override
    public final void onPreview(long page, Bitmap capture) {
        // A null capture skips saving the thumbnail.
        if (capture != null) {
            ThreadPools.highPriorityPool.execute(new SaveThumbnailTask(this, page, capture));
        }
    }

    @Override
    public final void onMove(long tabId, String newTitle) {
        ThreadPools.highPriorityPool.execute(new UpdateTabTitleTask(this, tabId, newTitle));
    }

    @Override
    public final void onRename(String title, String newTitle) {
        // The new title is passed before the old one to a_2.
        ThreadPools.highPriorityPool.execute(new io.bidmachine.media3.exoplayer.source.ads.a_2(this, newTitle, title, 1));
    }

    @Override
    public final void onCaption(long pageId, String text) {
        ThreadPools.highPriorityPool.execute(new TabCaptionTask(this, pageId, text));
    }

    /**
     * These handlers use EventBus's default thread mode and so run on the poster's thread. Each
     * one hands its event to the main thread through mainHandler.
     */
    @Subscribe
    public void onVideoDetectedEvent(VideoDownloadEvents.VideoDetectedTabEvent event) {
        mainHandler.post(new com.applovin.impl.mediation.r_2(6, this, event));
    }

    @Subscribe
    public void onVideoResultRemovedEvent(VideoDownloadEvents.VideoResultRemovedEvent event) {
        mainHandler.post(new bd_2(6, this, event));
    }

    @Subscribe
    public void onVideoUrlUpdatedEvent(VideoDownloadEvents.VideoUrlUpdatedEvent event) {
        mainHandler.post(new VideoUrlUpdateRunnable(5, this, event));
    }
}
