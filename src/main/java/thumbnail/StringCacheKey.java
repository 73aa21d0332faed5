/*
 * A Glide Key identified by its model string. Equality, hash and disk digest all come from model,
 * so keys with the same string share one cache entry.
 */
package thumbnail;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class StringCacheKey implements Key {
    /**
     * Must not change once the key is in use, because hashCode and the disk digest follow it.
     */
    public String model;


    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // A null model adds nothing to the digest, while equals and hashCode still treat null as
        // its own value.
        if (model != null) {
            messageDigest.update(model.getBytes(CHARSET));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StringCacheKey that = (StringCacheKey) o;
        return Objects.equals(model, that.model);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(model);
    }
}
