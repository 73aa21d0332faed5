package ora.lib.common.glide;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import c8.q_2;
import c8.r_2;
import c8.u_2;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.device.Preconditions2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.core3.AppContext;
import app.core3.Logger2;

import model.ApkFile;

import w7.i_2;

/**
 * Glide loader that reads the launcher icon out of an APK file on disk and serves it as PNG bytes.
 */
public final class ApkIconModelLoader implements q_2<ApkFile, InputStream> {

    static {
        String tag = Logger2.globalTag;
    }

    @Override
    public final boolean a(ApkFile apkFile) {
        // Every ApkFile is accepted.
        return true;
    }

    @Override
    public final q_2.a_2<InputStream> b(ApkFile apkFile, int width, int height, i_2 options) {
        return new q_2.a_2<>(apkFile, new ApkIconFetcher(apkFile));
    }

    public static final class ApkIconFetcher implements DataFetcher<InputStream> {
        public final ApkFile apkFile;
        public ByteArrayInputStream stream;

        public ApkIconFetcher(ApkFile apkFile) {
            this.apkFile = apkFile;
        }

        @Override
        public final void b() {
            // Closes the stream made by the last successful loadData.
            Preconditions2.closeQuietly(stream);
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final Class<InputStream> a() {
            return InputStream.class;
        }

        @Override
        public final w7.a_2 d() {
            return w7.a_2.LOCAL;
        }

        @Override
        public final void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            ApkFile apk = this.apkFile;
            try {
                PackageManager pm = AppContext.context.getApplicationContext().getPackageManager();
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apk.getPath(), 0);

                // A null result means the archive could not be parsed. It is reported as
                // NameNotFoundException so it reaches onLoadFailed.
                if (packageInfo == null) {
                    throw new PackageManager.NameNotFoundException("Path: " + apk.getPath());
                }

                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Info read from an archive carries no source paths. Both paths are set so
                // getApplicationIcon can load resources from this APK file.
                applicationInfo.sourceDir = apk.getPath();
                applicationInfo.publicSourceDir = apk.getPath();
                Drawable d = pm.getApplicationIcon(packageInfo.applicationInfo);

                Bitmap b;
                if (d instanceof BitmapDrawable) {
                    b = ((BitmapDrawable) d).getBitmap();
                } else {
                    // Icons without a backing bitmap are drawn at their intrinsic size. For
                    // example, 192x192 in ARGB_8888 takes 192*192*4 = 147,456 bytes.
                    b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    d.draw(canvas);
                }

                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, os);

                // The stream is kept in a field so b() can close it after Glide has read it.
                stream = new ByteArrayInputStream(os.toByteArray());
                callback.onDataReady(stream);
            } catch (PackageManager.NameNotFoundException e) {
                callback.onLoadFailed(e);
            }
        }
    }

    public static final class ApkIconModelLoaderFactory implements r_2<ApkFile, InputStream> {

        @Override
        public final void a() {
        }

        @Override
        public final q_2<ApkFile, InputStream> c(u_2 multiFactory) {
            return new ApkIconModelLoader();
        }
    }
}
