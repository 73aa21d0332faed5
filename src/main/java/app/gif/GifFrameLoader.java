/*
 * Runs a GIF animation loop on the main thread, loading one decoded frame at a time through Glide.
 * loadNextFrame advances the GifDecoder, computes when the new frame is due and loads it into a
 * FrameTarget. When the bitmap arrives, the target posts message 1 for that due time. displayFrame
 * then makes the frame current, notifies the listeners, sends the old frame to be cleared with
 * message 2 and starts the next load. The isRunning, isLoadingFrame and isCleared flags gate this
 * loop, and pendingFrame holds a frame that arrived while the loop was stopped.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;

public final class GifFrameLoader {
    public final ArrayList callbacks;
    public boolean isCleared;
    /**
     * True while a frame request is in flight, so at most one frame loads at a time.
     */
    public boolean isLoadingFrame;
    public boolean isRunning;
    public final Handler handler;
    public FrameTarget nextFrame;
    /**
     * A loaded frame that arrived while not running; loadNextFrame shows it first instead of
     * decoding a new one.
     */
    public FrameTarget pendingFrame;
    /**
     * The initial frame supplied with the transformation; it is returned to the pool when the
     * first loaded frame replaces it.
     */
    public Bitmap firstFrameBitmap;
    public Transformation<Bitmap> frameTransformation;
    public int bitmapSize;
    public int frameHeight;
    public int frameWidth;
    public FrameTarget currentFrame;
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    public RequestBuilder<Bitmap> requestBuilder;
    public final GifDecoder gifDecoder;

    public interface FrameListener {
        void onFrameAvailable();
    }

    public final class MessageCallback implements Handler.Callback {
        // 1: a loaded frame is due to be shown, 2: a frame target can be cleared.
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                GifFrameLoader.this.displayFrame((FrameTarget) msg.obj);
                return true;
            } else if (msg.what == 2) {
                GifFrameLoader.this.requestManager.clear((FrameTarget) msg.obj);
            }
            return false;
        }
    }

    public GifFrameLoader(Glide glide, StandardGifDecoder gifDecoder, int width, int height, Transformation<Bitmap> transformation, Bitmap bitmap) {
        android.content.Context context = glide.getContext();
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
        // Frames skip both the disk cache and the memory cache, use the animation bitmap pool and
        // are sized to the given width and height.
        RequestBuilder<Bitmap> apply = bitmapRequestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true).override(width, height));
        ArrayList arrayList = new ArrayList();
        this.callbacks = arrayList;
        this.requestManager = requestManager;
        MessageCallback messageCallback = new MessageCallback();
        Handler handler = new Handler(Looper.getMainLooper(), messageCallback);
        this.bitmapPool = glide.getBitmapPool();
        this.handler = handler;
        this.requestBuilder = apply;
        this.gifDecoder = gifDecoder;
        setFrameTransformation(transformation, bitmap);
    }

    public final void displayFrame(FrameTarget frameTarget) {
        // Cleared first so that the loadNextFrame call at the end can start another request.
        this.isLoadingFrame = false;
        boolean cleared = this.isCleared;
        Handler handler = this.handler;
        if (cleared) {
            // Once the loader is cleared, arriving frames are only released, not shown.
            handler.obtainMessage(2, frameTarget).sendToTarget();
            return;
        }
        if (!this.isRunning) {
            // While stopped, keep the frame and end the loop until loadNextFrame is called while
            // running.
            this.pendingFrame = frameTarget;
            return;
        } else if (frameTarget.resource != null) {
            Bitmap previousBitmap = this.firstFrameBitmap;
            if (previousBitmap != null) {
                this.bitmapPool.put(previousBitmap);
                this.firstFrameBitmap = null;
            }
            FrameTarget previousFrame = this.currentFrame;
            this.currentFrame = frameTarget;
            ArrayList arrayList2 = this.callbacks;
            // Walking backward keeps indexes valid if a listener removes itself from the list
            // during its callback.
            for (int i = arrayList2.size() - 1; i >= 0; i--) {
                ((FrameListener) arrayList2.get(i)).onFrameAvailable();
            }
            if (previousFrame != null) {
                // The old frame is released through the handler, so the clear runs after this call
                // and its listener callbacks finish.
                handler.obtainMessage(2, previousFrame).sendToTarget();
            }
        }
        // Also reached when the target's bitmap was cleared: that frame is skipped, but the loop
        // still moves on.
        loadNextFrame();
    }

    public final void loadNextFrame() {
        if (this.isRunning && !this.isLoadingFrame) {
            FrameTarget frameTarget = this.pendingFrame;
            if (frameTarget != null) {
                this.pendingFrame = null;
                displayFrame(frameTarget);
                return;
            }
            this.isLoadingFrame = true;
            GifDecoder decoder = this.gifDecoder;
            // The delay is read before advance, so it belongs to the frame now shown. For example,
            // a 100 ms delay at uptime 5000 gives a due time of 5100, and a frame that finishes
            // loading after 5100 is shown as soon as its message is handled.
            int nextFrameDelay = decoder.getNextDelay();
            long nextFrameTime = SystemClock.uptimeMillis() + nextFrameDelay;
            decoder.advance();
            this.nextFrame = new FrameTarget(this.handler, decoder.getCurrentFrameIndex(), nextFrameTime);
            RequestBuilder<Bitmap> imageRequestBuilder = this.requestBuilder;
            // A fresh signature keeps every frame out of the memory cache.
            ObjectKey signature = new ObjectKey(Math.random());
            RequestBuilder<Bitmap> frameRequest = imageRequestBuilder.apply(new RequestOptions().signature(signature)).load(decoder);
            ((RequestBuilder) frameRequest).into(this.nextFrame);
        }
    }

    public final void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap bitmap) {
        if (transformation == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            this.frameTransformation = transformation;
            if (bitmap == null) {
                throw new NullPointerException("Argument must not be null");
            } else {
                this.firstFrameBitmap = bitmap;
                this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation));
                // Byte size comes from Glide's Util; for example, a 100 by 50 ARGB_8888 bitmap
                // gives 20000 bytes.
                this.bitmapSize = Util.getBitmapByteSize(bitmap);
                this.frameWidth = bitmap.getWidth();
                this.frameHeight = bitmap.getHeight();
            }
        }
    }

    public static final class FrameTarget extends CustomTarget {
        public Bitmap resource;
        public final Handler handler;
        public final int frameIndex;
        public final long targetTime;

        public FrameTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.frameIndex = index;
            this.targetTime = targetTime;
        }

        @Override
        public final void onLoadCleared(Drawable drawable) {
            this.resource = null;
        }

        @Override
        public final void onResourceReady(Object resource, Transition transition) {
            this.resource = (Bitmap) resource;
            Handler handler = this.handler;
            // Delivery is held until the frame's due time, which is what paces the animation.
            handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
        }
    }
}
