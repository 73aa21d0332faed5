package app.browser.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Glide listener for the remote favicon request. On failure it schedules FavIconFallbackTask with
 * the same size, view and url.
 */
public final class FavIconLoadListener implements n8.g_2<Drawable> {

    public final String url;
    public final ImageView imageView;
    public final int iconSize;

    public FavIconLoadListener(int iconSize, ImageView imageView, String url) {
        this.url = url;
        this.imageView = imageView;
        this.iconSize = iconSize;
    }

    @Override
    public final void b(Object obj) {
    }

    @Override
    public final void a(y7.r_2 exception) {
        // Posting to FavIconLoader.handler runs the fallback load on the main looper.
        FavIconLoader.handler.post(new FavIconFallbackTask(this.iconSize, this.imageView, this.url));
    }
}
