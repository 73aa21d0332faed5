package ora.lib.photocompress.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.base.presenter.BasePresenter;
import app.compat.BackgroundTaskRunnable;
import app.core3.ThreadPools;
import app.jalrivia.compressor.ImageCompressor;
import app.veldetor.AppListView;
import app.veldetor.ItemListView;

/**
 * The photo compress gallery: the images are read off the main thread (BackgroundTaskRunnable 9,
 * MediaStore through the compressor's context) and handed back on the handler
 * (CallbackRunnable 6), which keeps them in photos and shows them.
 */
public class PhotoCompressGalleryPresenter extends BasePresenter<ItemListView> implements AppListView {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList photos = new ArrayList();
    public ImageCompressor compressor;

    @Override
    public void onViewAttached(ItemListView view) {
        compressor = new ImageCompressor(view.getContext());
    }

    @Override
    public void onViewDetached() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public ArrayList getAppItems() {
        return photos;
    }

    @Override
    public void refresh() {
        ThreadPools.normalPool.execute(new BackgroundTaskRunnable(this, 9));
    }
}
