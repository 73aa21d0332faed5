/*
 * Lets Glide load the launcher icon of an APK file that is not installed. The loader accepts every
 * ApkFile and hands Glide a fetcher that parses the archive with PackageManager. The fetcher
 * points the package's ApplicationInfo at the file so the icon can be resolved, draws the icon
 * into a bitmap and encodes it as PNG. It then delivers the bytes as an in-memory stream, which
 * Glide decodes and caches. The nested factory is what the Glide module registers.
 */
package ora.lib.common.glide;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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

import model.ApkFile;

public final class ApkIconModelLoader implements ModelLoader<ApkFile, InputStream> {

    static {
        String tag = Logger2.globalTag;
    }

    @Override
    public final boolean handles(ApkFile apkFile) {
        // Every ApkFile is accepted, so any unreadable archive only shows up as a failure in
        // loadData.
        return true;
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(ApkFile apkFile, int width, int height, Options options) {
        // The ApkFile itself is the cache key; the requested width and height are ignored because
        // the full icon is encoded and Glide scales it later.
        return new ModelLoader.LoadData<>(apkFile, new ApkIconFetcher(apkFile));
    }

    public static final class ApkIconFetcher implements DataFetcher<InputStream> {
        public final ApkFile apkFile;
        public ByteArrayInputStream stream;

        public ApkIconFetcher(ApkFile apkFile) {
            this.apkFile = apkFile;
        }

        @Override
        public final void cleanup() {
            // Glide calls this after it has consumed the stream; a null stream, left when loading
            // failed, goes to closeQuietly as is.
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
            ApkFile apk = this.apkFile;
            try {
                PackageManager pm = AppContext.context.getApplicationContext().getPackageManager();
                // Returns null when the file cannot be parsed as a package, which is turned into
                // NameNotFoundException so Glide gets a load failure.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apk.getPath(), 0);

                if (packageInfo == null) {
                    throw new PackageManager.NameNotFoundException("Path: " + apk.getPath());
                }

                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Both source paths must name the archive, or getApplicationIcon cannot open the
                // resources of an uninstalled package.
                applicationInfo.sourceDir = apk.getPath();
                applicationInfo.publicSourceDir = apk.getPath();
                Drawable d = pm.getApplicationIcon(packageInfo.applicationInfo);

                Bitmap b;
                if (d instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) d).getBitmap();
                } else {
                    // Other drawables are rasterised at their intrinsic size, for example a 108 by
                    // 108 icon becomes a 108 by 108 ARGB bitmap covered fully by setBounds.
                    b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    d.draw(canvas);
                }

                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, os);

                // The stream is kept in a field so cleanup() can close it after Glide has read it.
                stream = new ByteArrayInputStream(os.toByteArray());
                callback.onDataReady(stream);
            } catch (PackageManager.NameNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }
    }

    public static final class ApkIconModelLoaderFactory implements ModelLoaderFactory<ApkFile, InputStream> {

        /**
         * Empty: the factory keeps no state to release.
         */
        @Override
        public final void teardown() {
        }

        @Override
        public final ModelLoader<ApkFile, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ApkIconModelLoader();
        }
    }
}
