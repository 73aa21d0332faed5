package model;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * An APK file on disk as a Glide model: ApkIconModelLoader reads its icon from the path, and the
 * path is its cache key.
 */
public final class ApkFile implements Key {

    private final String path;

    public ApkFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(path.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApkFile && path.equals(((ApkFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
