/*
 * A Glide decoder that turns a GifDecoder's next frame into a BitmapResource backed by the shared
 * bitmap pool. The requested size and options are ignored, and handles accepts every source, so
 * the frame comes out at whatever size the GIF decoder produces.
 */
package app.gif;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.io.IOException;

public final class GifBitmapDecoder implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    public GifBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        return BitmapResource.obtain(((GifDecoder) source).getNextFrame(), this.bitmapPool);
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        return true;
    }
}
