/*
 * A Glide ModelLoader that accepts any ConstantCacheKey and supplies an InputStream through a new
 * fetcher for each request. The fetcher picks a source by MIME type and reports the data or a
 * failure through the Glide callback. It keeps the stream it opened in a field so that cleanup can
 * close it after Glide is done.
 */
package thumbnail;

import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import app.core3.Logger2;

import com.bumptech.glide.load.model.ModelLoader;

import app.device.MimeTypes;
import app.device.Preconditions2;

public final class LocalMediaThumbnailModelLoader implements ModelLoader<ConstantCacheKey, InputStream> {
    public static final Logger2 logger = new Logger2("LocalMediaThumbnailModelLoader");

    @Override
    public final boolean handles(ConstantCacheKey constantCacheKey) {
        // Accepts every key, so Glide routes all ConstantCacheKey models here.
        return true;
    }

    @Override
    public final LoadData<InputStream> buildLoadData(ConstantCacheKey constantCacheKey, int width, int height, Options options) {
        LocalMediaThumbnailFetcher fetcher = new LocalMediaThumbnailFetcher();
        fetcher.key = constantCacheKey;
        // The key also serves as the cache key; because all ConstantCacheKey instances are equal,
        // every request built here shares one cache identity.
        return new LoadData<>(constantCacheKey, fetcher);
    }

    public static final class LocalMediaThumbnailFetcher implements DataFetcher<InputStream> {
        public FileInputStream stream;
        public ConstantCacheKey key;

        @Override
        public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            logger.debug("loadData, id: " + 0);
            FileInputStream stream;
            // key 不携带媒体信息，mimeType 与路径都为空
            String mimeType = null;
            // An image type opens the file only if it exists, a video type yields no stream, and
            // any other type fails immediately.
            if (MimeTypes.isImageMimeType(mimeType)) {
                String filePath = null;
                try {
                    File file = new File(filePath);
                    stream = file.exists() ? new FileInputStream(file) : null;
                } catch (FileNotFoundException e) {
                    logger.error(filePath, e);
                    stream = null;
                }
            } else if (MimeTypes.isVideoMimeType(mimeType)) {
                if (!TextUtils.isEmpty(null)) {
                    throw new NullPointerException();
                }
                stream = null;
            } else {
                callback.onLoadFailed(new IllegalArgumentException("Unsupported mimeType: " + mimeType));
                return;
            }
            // Stored before the null check so that cleanup can close whatever was opened.
            this.stream = stream;
            if (stream == null) {
                callback.onLoadFailed(new IllegalArgumentException("Fail to get inputStream, mimeType: " + "null" +
                        ", id: " + 0 + ", path:" + null));
                return;
            }
            // Glide calls cleanup once the stream is consumed or the load ends, which closes the
            // stream here.
            callback.onDataReady(stream);
        }

        @Override
        public final void cleanup() {
            if (stream != null) {
                Preconditions2.closeQuietly(stream);
            }
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final DataSource getDataSource() {
            // Reports the data as read from the device, which affects Glide's caching choices.
            return DataSource.LOCAL;
        }
    }

}
