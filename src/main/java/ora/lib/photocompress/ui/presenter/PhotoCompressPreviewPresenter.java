package ora.lib.photocompress.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.base.presenter.BasePresenter;
import app.core3.ThreadPools;
import app.gallery.ImageModel;
import app.jalrivia.compressor.ImageCompressor;
import app.veldetor.ItemClickView;
import ui.compress.JalriViaPreviewFragment;

/**
 * Presenter of the photo compress preview: the photo picked in the gallery becomes the one the
 * preview shows, beside a copy compressed at the quality the preview has picked.
 */
public class PhotoCompressPreviewPresenter extends BasePresenter implements ItemClickView {
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The view first shows the photo loading, with its before size (onItemDeselected, for a photo
     * other than the one it shows). The copy is then written to the cache folder off the main
     * thread, once per photo and quality, and the view hears of it on the main thread
     * (onItemSelected); a detached view drops it. A photo that could not be compressed reaches the
     * view without a copy, which it reports.
     */
    @Override
    public void onItemClicked(ImageModel item, int position) {
        JalriViaPreviewFragment fragment = (JalriViaPreviewFragment) view;
        Context context = fragment == null ? null : fragment.getContext();
        if (context == null) {
            return;
        }
        fragment.onItemDeselected(item);
        File dir = new File(context.getCacheDir(), "photo_compress_preview");
        File outFile = new File(dir, item.id + "_" + fragment.quality);
        int quality = fragment.quality;
        ThreadPools.highPriorityPool.execute(() -> {
            boolean done = outFile.exists() || ((dir.isDirectory() || dir.mkdirs())
                    && ImageCompressor.compress(item.path, quality, outFile, ImageCompressor.getCompressFormat(item)));
            if (!done) {
                // A half-written copy would pass as done next time.
                outFile.delete();
            }
            item.compressedPath = done ? outFile.getAbsolutePath() : null;
            item.compressedSize = done ? outFile.length() : 0;
            handler.post(new nc.d2_2(5, this, item));
        });
    }
}
