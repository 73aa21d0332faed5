/*
 * Picks a thumbnail for a cast media item and puts it in an ImageView. With no active player only
 * static default drawables are used. Otherwise audio gets a fixed icon, a thumbnail URL is loaded
 * with Glide, an item with extras is loaded remotely on a background task keyed by its Uri string,
 * and anything else is loaded from its Uri with Glide.
 */
package app.ui.handlers;

import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.ImageView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import app.browser.util2.ThumbnailLog;
import app.core3.AppContext;
import app.core3.Logger2;
import thumbnail.StringCacheKey;
import model.CastState;
import playerstate.PlayerHolder;

public final class ThumbnailLoader {
    public static final Logger2 logger = new Logger2("ThVideoPlayerResourceLoader");

    public static void load(Context context, CastState state, ImageView imageView) {
        // The shared player holder decides between real thumbnails and plain default drawables.
        if (PlayerHolder.instance.player != null) {
            Logger2 log = ThumbnailLog.log;
            if (state.isAudio) {
                log.debug("Media is audio, load audio thumbnail.");
                imageView.setImageResource(R.drawable.ic_default_audio);
            } else {
                String thumbnailUrl = state.thumbnailUrl;
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    log.debug("Media has thumbnail url, load thumbnail url.");

                    // Thumbnail URLs load at low priority with no animation, and the default video
                    // icon shows while loading and on failure.
                    Glide.with(context).load(thumbnailUrl).centerCrop().priority(Priority.LOW).dontAnimate()
                            .placeholder(R.drawable.ic_default_video).error(R.drawable.ic_default_video).into(imageView);
                } else {
                    Uri uri = state.uri;
                    BaseBundle extras = state.extras;
                    if (extras != null) {
                        log.debug("Media has ExtraJsonStr, load remote thumbnail.");
                        // Without a Uri there is nothing to fetch, so the default video icon is
                        // set at once.
                        if (uri == null) {
                            imageView.setImageResource(R.drawable.ic_default_video);
                        } else {
                            String url = uri.toString();
                            extras.getBoolean("isM3u8");
                            extras.getString("refererListStr");
                            StringCacheKey cacheKey = new StringCacheKey();
                            cacheKey.model = url;
                            AppContext.runInBackground(new app.browser.util2.ThumbnailLoader(context, cacheKey, imageView));
                        }
                    } else {
                        // Here the Uri may be null; Glide's error drawable then covers the
                        // view.
                        log.debug("local file, load local thumbnail.");

                        // Local files load at high priority, ahead of the low-priority thumbnail
                        // URLs.
                        Glide.with(context).load(uri).centerCrop().priority(Priority.HIGH)
                                .placeholder(R.drawable.ic_default_video).error(R.drawable.ic_default_video).into(imageView);
                    }
                }
            }
        } else if (state.isAudio) {
            imageView.setImageResource(R.drawable.ic_default_audio);
        } else {
            imageView.setImageResource(R.drawable.ic_vector_video_thumbnail_default);
        }
    }

    /**
     * Marker interface with no methods; ThumbnailRequest implements it.
     */
    public interface ThumbnailCallback {}
}
