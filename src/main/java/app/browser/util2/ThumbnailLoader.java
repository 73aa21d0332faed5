/*
 * Wraps one Glide request so it can be posted as a Runnable. Each run loads the image for the
 * given cache key into the view at low priority, center-cropped and without animation. The default
 * video icon is shown while loading and again if the load fails.
 */
package app.browser.util2;

import android.content.Context;
import android.widget.ImageView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import thumbnail.StringCacheKey;

/**
 * Task to load an image from {@code item} into {@code imageView}.
 */
public final class ThumbnailLoader implements Runnable {
	public final Context context;
	public final StringCacheKey item;
	public final ImageView imageView;

	public ThumbnailLoader(Context context, StringCacheKey url, ImageView imageView) {
		this.context = context;
		item = url;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		Glide.with(context).load(item).priority(Priority.LOW).centerCrop().dontAnimate()
				.placeholder(R.drawable.ic_default_video).error(R.drawable.ic_default_video).into(imageView);
	}
}
