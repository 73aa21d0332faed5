/*
 * Glide listener for the remote favicon request made by FavIconLoader. It keeps the view, the page
 * URL and the placeholder id, so a failed load can be retried by posting FavIconFallbackTask to
 * the main-looper handler.
 */
package app.browser.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class FavIconLoadListener implements RequestListener<Drawable> {

    public final String url;
    public final ImageView imageView;
    public final int iconSize;

    public FavIconLoadListener(int iconSize, ImageView imageView, String url) {
        this.url = url;
        this.imageView = imageView;
        this.iconSize = iconSize;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        FavIconLoader.handler.post(new FavIconFallbackTask(this.iconSize, this.imageView, this.url));
        // Returning false lets Glide still apply its own failure handling to the target, and the
        // posted fallback task runs afterwards.
        return false;
    }
}
