package app.browser.util2;

import android.content.Context;
import android.widget.ImageView;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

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
		((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.c(context).f(context).p(item).w(Priority.LOW)).e()).j())
				.u(R.drawable.ic_default_video)).l(R.drawable.ic_default_video)).L(imageView);
	}
}
