package app.browser.suggest;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.applovin.impl.i8_2;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.browser.core.TabController;
import app.browser.model.MediaFile;
import ora.lib.oblebex.ui.activity.WebBrowserManageTabActivity;

/**
 * Reacts to image loads only for the file the adapter currently has selected.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {

    public final TabsAdapter adapter;

    public final MediaFile mediaFile;

    public final TabsAdapter.TabViewHolder viewHolder;

    public ImageLoadListener(MediaFile mediaFile, TabsAdapter.TabViewHolder mediaItemViewHolder, TabsAdapter mediaItemAdapter) {
        this.adapter = mediaItemAdapter;
        this.mediaFile = mediaFile;
        this.viewHolder = mediaItemViewHolder;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        TabsAdapter mediaItemAdapter = this.adapter;
        // A result for any other file is dropped, so late loads for earlier selections do nothing.
        if (mediaItemAdapter.selectedId != this.mediaFile.id) {
            return false;
        }
        Context context = mediaItemAdapter.context;
        // On failure, the collapse animation runs with no target.
        if (context instanceof WebBrowserManageTabActivity) {
            ((WebBrowserManageTabActivity) context).animateCollapseTo(null);
        }
        // false: Glide still handles the result (shows the error drawable or the image) itself.
        return false;
    }

    @Override // com.bumptech.glide.request.RequestListener
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        TabsAdapter mediaItemAdapter = this.adapter;
        if (mediaItemAdapter.selectedId != this.mediaFile.id) {
            return false;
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
                TabsAdapter.TabViewHolder holder = this.viewHolder;
                // Posting runs the work later on the view's message queue rather than inside this
                // callback.
                holder.menuView.post(new i8_2(7, this, holder));
            }
        }
        return false;
    }
}
