package app.ads;

import android.content.Context;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsProvider;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.ads5.AdFactory;
import app.common.Marker;
import app.glide.ByteArrayResource;
import app.glide.anim.AnimatedImage;
import app.glide.engine.ResourceHolder;
import app.glide.options.LoadOptions;
import app.glide.transcode.ResourceConverter;
import app.glide.util.BufferUtils;

/**
 * Creates MaxAdsProvider instances and also converts decoded animated images into a byte-array
 * resource.
 */
public final class MaxAdsFactory implements AdFactory, Marker, ResourceConverter {
    public static MaxAdsFactory instance;

    // Knuth-Morris-Pratt search: index of the first occurrence of pattern in data, or -1
    public static int indexOf(byte[] data, byte[] pattern) {
        // failure[i] is the length of the longest proper prefix of pattern[0..i] that is also a
        // suffix. For example, "abab" gives {0,0,1,2}. The pattern must be non-empty: an empty
        // pattern throws ArrayIndexOutOfBoundsException once data has a byte.
        int[] failure = new int[pattern.length];
        int matched = 0;
        for (int i = 1; i < pattern.length; i++) {
            while (matched > 0 && pattern[matched] != pattern[i]) {
                matched = failure[matched - 1];
            }
            if (pattern[matched] == pattern[i]) {
                matched++;
            }
            failure[i] = matched;
        }
        matched = 0;
        for (int i = 0; i < data.length; i++) {
            while (matched > 0 && pattern[matched] != data[i]) {
                matched = failure[matched - 1];
            }
            if (pattern[matched] == data[i]) {
                matched++;
            }
            if (matched == pattern.length) {
                // A match ending at i with length n starts at i-n+1, e.g. i=5 and n=3 gives 3.
                return i - pattern.length + 1;
            }
        }
        return -1;
    }

    @Override
    public AdsProvider createAd(Context context, ListenerHolder adsConfig) {
        return new MaxAdsProvider(context, adsConfig);
    }

    @Override
    public ResourceHolder convert(ResourceHolder resource, LoadOptions options) {
        ByteBuffer buffer = ((AnimatedImage) resource.get()).state.frameLoader.decoder.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = BufferUtils.bufferRef;
        BufferUtils.ArraySlice slice;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            slice = new BufferUtils.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit());
        } else {
            slice = null;
        }
        byte[] bytes;
        // The backing array is reused only when it spans exactly the buffer contents, with no
        // offset and no extra tail.
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
            bytes = buffer.array();
        } else {
            // Copies through a separate view so the decoder's buffer position is not moved.
            // Rewinding to 0 copies from the start up to the limit.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }
}
