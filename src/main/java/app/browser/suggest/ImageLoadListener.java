package app.browser.suggest;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.applovin.impl.i8_2;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import app.image.ImageLoadException;
import app.image.ImageRequestListener;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * Reacts to image loads only for the file the adapter currently has selected.
 */
public final class ImageLoadListener implements ImageRequestListener {

    public final MediaItemAdapter adapter;

    public final MediaFile mediaFile;

    public final MediaItemAdapter.MediaItemViewHolder viewHolder;

    public ImageLoadListener(MediaFile mediaFile, MediaItemAdapter.MediaItemViewHolder mediaItemViewHolder, MediaItemAdapter mediaItemAdapter) {
        this.adapter = mediaItemAdapter;
        this.mediaFile = mediaFile;
        this.viewHolder = mediaItemViewHolder;
    }

    @Override // app.image.ImageRequestListener
    public final void onLoadFailed(ImageLoadException exception) {
        MediaItemAdapter mediaItemAdapter = this.adapter;
        // A result for any other file is dropped, so late loads for earlier selections do nothing.
        if (mediaItemAdapter.selectedId != this.mediaFile.id) {
            return;
        }
        Context context = mediaItemAdapter.context;
        // On failure, the collapse animation runs with no target.
        if (context instanceof WebBrowserManageTabActivity) {
            ((WebBrowserManageTabActivity) context).animateCollapseTo(null);
        }
    }

    @Override // app.image.ImageRequestListener
    public final void onResourceReady(Object obj) {
        Drawable drawable = (Drawable) obj;
        MediaItemAdapter mediaItemAdapter = this.adapter;
        if (mediaItemAdapter.selectedId != this.mediaFile.id) {
            return;
        }
        Context context = mediaItemAdapter.context;
        if (context instanceof WebBrowserManageTabActivity) {
            // An id of 0 fits neither mode, so it never reaches the post below.
            boolean incognito = TabController.getInstance(context).inIncognitoMode;
            long id = this.mediaFile.id;
            // Negative ids belong to incognito tabs, positive ids to normal ones
            if (id < 0L && incognito || id > 0L && !incognito) {
                int[] location = new int[2];
                this.viewHolder.menuView.getLocationOnScreen(location);
                MediaItemAdapter.MediaItemViewHolder holder = this.viewHolder;
                // Posting runs the work later on the view's message queue rather than inside this
                // callback.
                holder.menuView.post(new i8_2(7, this, holder));
            }
        }
    }
}
