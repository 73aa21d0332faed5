package digest;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * An installed app as a Glide model: Glide loads its icon by package name (AppIconModelLoader)
 * and caches it under what the model writes into the digest.
 */
public interface DigestablePackage extends Key {

    String getPackageName();

    void updateDigest(MessageDigest digest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
