package app.cache.key;

import androidx.recyclerview.widget.DiffUtil;

import java.security.MessageDigest;
import java.util.Objects;

import common.Constants;
import digest.DigestablePackage;

/**
 * Keyed by package name: the digest and DiffUtil item identity (areItemsTheSame) ignore id and timestamp. equals
 * is not overridden, so areContentsTheSame is true only for the same instance.
 */
public final class TimedCacheKey implements DigestablePackage {

    public final String id;
    public final String packageName;
    public long timestamp;

    public TimedCacheKey(String id, String packageName, long timestamp) {
        this.id = id;
        this.packageName = packageName;
        this.timestamp = timestamp;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Only the package name contributes to the digest.
        if(packageName != null) {
            messageDigest.update(packageName.getBytes(Constants.CHARSET));
        }
    }

    public static final class TimedCacheKeyDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Both items must be TimedCacheKey, or the cast throws.
            TimedCacheKey oldBean = (TimedCacheKey) oldItem;
            TimedCacheKey newBean = (TimedCacheKey) newItem;
            return oldBean.equals(newBean);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            TimedCacheKey oldBean = (TimedCacheKey) oldItem;
            TimedCacheKey newBean = (TimedCacheKey) newItem;
            // Two null package names count as the same item.
            return Objects.equals(oldBean.packageName, newBean.packageName);
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
