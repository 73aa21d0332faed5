/*
 * A presenter that loads information for a list of video paths on a background thread named
 * "queryVideoWidthId" and reports back through CompressPreviewQueryCallback. Attaching the view
 * creates a VideoCompressController from the view's context; detaching clears both the controller
 * and the context. queryVideoInfos therefore needs an attached view.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.CompressPreviewQueryCallback;

import app.videocompress.VideoCompressController;

import app.videocompress2.VideoCompressView;
import app.videocompress2.VideoListView;

import java.util.ArrayList;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

public class CompressPreviewPresenter extends BasePresenter implements VideoListView {
    public Context context;
    public VideoCompressController controller;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void queryVideoInfos(ArrayList pathList) {
        // The view may be null when detached; showLoading is then skipped, but the query still
        // starts.
        VideoCompressView videoCompressView = (VideoCompressView) this.view;
        if (videoCompressView != null) {
            videoCompressView.showLoading();
        }
        CompressPreviewQueryCallback callback = new CompressPreviewQueryCallback(this);
        // The controller is read when this is called, so after onViewDetached the worker receives
        // null.
        new Thread(new com.applovin.impl.sdk.network.f_2(this.controller, pathList, callback, 4), "queryVideoWidthId").start();
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        this.context = ((VideoCompressView) baseView).getContext();
        this.controller = new VideoCompressController(this.context);
    }

    @Override
    public final void onViewDetached() {
        this.context = null;
        this.controller = null;
    }
}
