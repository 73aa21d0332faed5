/*
 * A Glide Key whose instances are all equal to one another and give the same hash and disk digest,
 * so every load that uses it maps to one memory and disk cache entry.
 */
package thumbnail;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

// 不携带任何数据的 key，摘要与哈希都固定由 0 得出
public final class ConstantCacheKey implements Key {
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // CHARSET is the charset constant from Glide's Key interface.
        messageDigest.update(String.valueOf(0L).getBytes(CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(0L);
    }
}
