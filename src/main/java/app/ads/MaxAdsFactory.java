package app.ads;

import android.content.Context;

import com.velvotra.core.ListenerHolder;
import com.velvotra.core.AdsProvider;

import app.ads5.AdFactory;

/**
 * Creates MaxAdsProvider instances.
 */
public final class MaxAdsFactory implements AdFactory {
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

    // Glide's animated-image-to-bytes transcoder (convert, with its Marker and ResourceConverter
    // types) was a library internal that no app code builds this class for; it is gone.
}
