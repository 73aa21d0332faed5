package ora.lib.photocompress.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.base.presenter.BasePresenter;
import app.jalrivia.compressor.ImageCompressor;
import app.jalrivia.task.CompressTask;
import compresscontract.PhotoCompressingActions;
import mvpview.BaseView;

/**
 * Runs CompressTask on its own thread; the task posts start, progress and completion to the
 * handler for the view.
 */
public class PhotoCompressingPresenter extends BasePresenter implements PhotoCompressingActions {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ImageCompressor imageCompressor;
    /** The running compression; a new one flags the old one cancelled. */
    public CompressSession session;

    public final class CompressSession {
        public final PhotoCompressingPresenter presenter = PhotoCompressingPresenter.this;
        public volatile boolean cancelled;
    }

    @Override
    public void onViewAttached(BaseView view) {
        imageCompressor = new ImageCompressor(view.getContext());
    }

    @Override
    public void onViewDetached() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void startCompress(long[] imageIds, int quality) {
        new Thread(new CompressTask(this, imageIds, quality), "PhotoCompress").start();
    }

    @Override
    public void onDeleteFinished() {
        CompressSession running = session;
        if (running != null) {
            running.cancelled = true;
        }
    }
}
