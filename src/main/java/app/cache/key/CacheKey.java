package app.cache.key;

import androidx.recyclerview.widget.DiffUtil;

import java.security.MessageDigest;
import java.util.Objects;

import common.Constants;
import digest.DigestablePackage;

/**
 * Key compared by package name: the digest and DiffUtil item identity (areItemsTheSame) use only packageName.
 * equals is not overridden, so areContentsTheSame is true only for the same instance.
 */
public final class CacheKey implements DigestablePackage {

    public final String id;
    public final int size;
    public final String packageName;
    public boolean cached;
    public boolean dirty;
    public final int versionCode;

    public CacheKey(String id, String packageName, int versionCode, int size) {
        this.id = id;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.size = size;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Only the package name contributes to the digest.
        if(packageName != null) {
            messageDigest.update(packageName.getBytes(Constants.CHARSET));
        }
    }

    public static final class CacheKeyDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Both items must be CacheKey, or the cast throws ClassCastException.
            CacheKey oldBean = (CacheKey) oldItem;
            CacheKey newBean = (CacheKey) newItem;
            return oldBean.equals(newBean);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            CacheKey oldBean = (CacheKey) oldItem;
            CacheKey newBean = (CacheKey) newItem;
            // Two null package names count as the same item.
            return Objects.equals(oldBean.packageName, newBean.packageName);
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }
}
