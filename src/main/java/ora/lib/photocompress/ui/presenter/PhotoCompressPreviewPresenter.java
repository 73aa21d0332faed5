package ora.lib.photocompress.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.base.presenter.BasePresenter;
import app.gallery.ImageModel;
import app.veldetor.ItemClickView;

/**
 * Presenter of the photo compress preview: the photo picked in the gallery becomes the one the
 * preview shows.
 */
public class PhotoCompressPreviewPresenter extends BasePresenter implements ItemClickView {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The view hears of the pick on the main thread; a detached view drops it.
     */
    @Override
    public void onItemClicked(ImageModel item, int position) {
        handler.post(new nc.d2_2(5, this, item));
    }
}
