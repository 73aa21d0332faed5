/*
 * Presenter for a video download picker that listens on the EventBus while attached. It forwards
 * progress and detection events to the main handler. Download task updates and DownloadVideoEvent
 * posts reload the task list through WebBrowserDownloadsPresenter.LoadDownloadsTask. Query and
 * download requests run on background pools.
 */
package ora.lib.oblebex.ui.presenter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.r_2;
import com.ironsource.vw_2;

import app.base.presenter.BasePresenter;
import app.browser.core.KeyValueCache;
import app.browser.core.ResultCache;
import app.browser.tasks.AddDownloadTask;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.dispatch2.PresenterActionTask;
import app.download2.FilterOption;
import app.download4.DownloadTaskProgressEvents;
import app.download4.VideoDownloadEvents;
import app.mvp.RenameView;
import app.mvp.ScanView2;
import ads.admob.ActionRunnable;

import download.DownloadTaskController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDownloadSelectPresenter extends BasePresenter<ScanView2> implements RenameView {
    public static final Logger2 LOG = new Logger2("VideoDownloadSelectPresenter");

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoDownloadEvents downloadManager;

    @Override
    public final void onViewAttached(ScanView2 view) {
        downloadManager = VideoDownloadEvents.getInstance();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onViewDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onStartHook() {
        reloadVideos();
    }

    @Override
    public final void onRenamed(String query) {
        LOG.info("loadVideoData");
        // downloadManager is set only in onViewAttached, so a query made before attach is dropped.
        if (downloadManager == null) {
            return;
        }
        ThreadPools.normalPool.execute(new vw_2(3, this, query));
    }

    /**
     * With no thread mode, EventBus delivers on the posting thread, which is why these two
     * handlers hop to the main handler.
     */
    @Subscribe
    public void onProgressUpdateEvent(KeyValueCache.Token progress) {
        mainHandler.post(new ActionRunnable(11, this, progress));
    }

    @Subscribe
    public void onVideoDetectedEvent(ResultCache.Holder holder) {
        mainHandler.post(new PresenterActionTask(2, this, holder));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(DownloadTaskProgressEvents.DownloadTaskProgressEvent event) {
        reloadVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadVideo(DownloadVideoEvent event){
        reloadVideos();
    }

    /**
     * Empty marker type: posting any instance on the bus triggers reloadVideos.
     */
    public static final class DownloadVideoEvent {}

    public final void reloadVideos() {
        ScanView2 view;
        view = this.view;
        if (view == null) {
            return;
        }
        // Reuses the downloads task, which queries all media types off the main thread. The
        // callback is set before execute so that onPostExecute finds it.
        WebBrowserDownloadsPresenter.LoadDownloadsTask task = new WebBrowserDownloadsPresenter.LoadDownloadsTask(DownloadTaskController.getInstance(view.getContext()));
        task.callback = new r_2();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void showFilter(FilterOption filterOption, int selectedQuality) {
        ScanView2 view;
        view = this.view;
        if (view == null) {
            return;
        }
        AddDownloadTask addDownloadTask = new AddDownloadTask(this, filterOption, selectedQuality, view);
        // The view read at call time is passed into the task, which runs on the high priority
        // pool.
        ThreadPools.highPriorityPool.execute(addDownloadTask);
    }
}
