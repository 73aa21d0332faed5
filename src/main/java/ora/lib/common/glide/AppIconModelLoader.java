/*
 * Lets Glide load the icon of an installed app, named by a DigestablePackage. The loader accepts
 * every model and gives Glide a fetcher holding that package. The fetcher asks PackageManager for
 * the icon by package name, draws it into a bitmap when it is not already one, and encodes it as
 * PNG. The bytes are delivered as an in-memory stream, and a package that is not installed is
 * logged and reported as a load failure.
 */
package ora.lib.common.glide;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.device.Preconditions2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.core3.AppContext;
import app.core3.Logger2;

import digest.DigestablePackage;

public final class AppIconModelLoader implements ModelLoader<DigestablePackage, InputStream> {
    /**
     * Shared by all fetchers; used only to log packages that cannot be found.
     */
    public static final Logger2 logger = new Logger2("IconModelLoader");

    @Override
    public final boolean handles(DigestablePackage digestablePackage) {
        return true;
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(DigestablePackage digestablePackage, int width, int height, Options options) {
        AppIconFetcher fetcher = new AppIconFetcher();
        // The model is assigned after construction, so it must be set before Glide calls loadData.
        fetcher.model = digestablePackage;
        // The DigestablePackage is the cache key, so its equality decides whether Glide reuses a
        // cached icon.
        return new ModelLoader.LoadData<>(digestablePackage, fetcher);
    }

    public static final class AppIconFetcher implements DataFetcher<InputStream> {

        public ByteArrayInputStream stream;
        public DigestablePackage model;

        @Override
        public final void cleanup() {
            // Closes the stream produced by the last successful load once Glide has read it.
            Preconditions2.closeQuietly(stream);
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
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                PackageManager pm = AppContext.context.getPackageManager();
                // Throws NameNotFoundException when no installed package has this name, for
                // example after the app was uninstalled.
                Drawable appIcon = pm.getApplicationIcon(model.getPackageName());

                Bitmap b;
                if (appIcon instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) appIcon).getBitmap();
                } else {
                    // Non-bitmap icons are drawn onto a new ARGB_8888 bitmap at their intrinsic
                    // size, with bounds covering the whole canvas.
                    b = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);
                }

                ByteArrayOutputStream os = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.PNG, 100, os);

                // The stream is kept in a field so cleanup() can close it.
                stream = new ByteArrayInputStream(os.toByteArray());
                callback.onDataReady(stream);
            } catch (PackageManager.NameNotFoundException e) {
                // The failure is logged before Glide is told, so a missing package is visible in
                // the log even when Glide shows only a placeholder.
                logger.error(null, e);
                callback.onLoadFailed(e);
            }
        }
    }

    public static final class AppIconModelLoaderFactory implements ModelLoaderFactory<DigestablePackage, InputStream> {

        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<DigestablePackage, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconModelLoader();
        }
    }
}
