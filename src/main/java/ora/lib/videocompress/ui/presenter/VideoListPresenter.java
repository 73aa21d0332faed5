/*
 * A presenter that loads the album's videos on a background thread named "queryVideoInAlbum" and
 * reports through VideoListQueryCallback. Attaching the view creates a VideoCompressController
 * from the view's context; detaching clears both. loadVideos therefore needs an attached view.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.VideoListQueryCallback;

import com.applovin.impl.adview.y_2;

import app.videocompress.VideoCompressController;

import app.videocompress2.VideoCompressFooterView;
import app.videocompress2.VideoCompressSelectView;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

public class VideoListPresenter extends BasePresenter implements VideoCompressFooterView {
    public Context context;
    public VideoCompressController controller;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void loadVideos() {
        // showLoading is called only if a view is attached; the query runs either way.
        VideoCompressSelectView videoCompressSelectView = (VideoCompressSelectView) this.view;
        if (videoCompressSelectView != null) {
            videoCompressSelectView.showLoading();
        }
        VideoListQueryCallback callback = new VideoListQueryCallback(this);
        // The controller is captured at call time; after onViewDetached it is null when passed to
        // the worker.
        new Thread(new y_2(7, this.controller, callback), "queryVideoInAlbum").start();
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        // The base view must be a VideoCompressSelectView, or this cast throws.
        this.context = ((VideoCompressSelectView) baseView).getContext();
        this.controller = new VideoCompressController(this.context);
    }

    @Override
    public final void onViewDetached() {
        this.context = null;
        this.controller = null;
    }
}
