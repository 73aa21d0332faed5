/*
 * Registers the two icon loaders with Glide and provides a task that clears Glide's caches.
 * ApkFile models load through ApkIconModelLoader and DigestablePackage models through
 * AppIconModelLoader, both yielding an InputStream that Glide decodes. ClearGlideCacheTask wipes
 * the disk cache on the worker thread, then the memory caches back on the main thread, matching
 * the thread each Glide call requires.
 */
package ora.lib.common.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.Util;

import java.io.InputStream;

import android.os.AsyncTask;

import app.core3.Logger2;

import model.ApkFile;
import digest.DigestablePackage;

import ora.lib.main.ui.activity.developer.DeveloperActivity;

public final class OraGlideModule extends AppGlideModule {
    public static final Logger2 logger = new Logger2("OraGlideModule");

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        // append places these loaders after any already registered for the same model and data
        // types.
        registry.append(ApkFile.class, InputStream.class, new ApkIconModelLoader.ApkIconModelLoaderFactory());
        registry.append(DigestablePackage.class, InputStream.class, new AppIconModelLoader.AppIconModelLoaderFactory());
    }

    public static final class ClearGlideCacheTask extends AsyncTask<Void, Void, Void> {

        /**
         * Holds the application context, not the activity, so the running task does not keep the
         * activity alive.
         */
        @SuppressLint("StaticFieldLeak")
        public final Context context;


        @Override
        public final void onPostExecute(Void result) {
            Glide imageLoader = Glide.get(this.context);
            // Clears the memory cache, bitmap pool and array pool; must run on the main thread.
            imageLoader.clearMemory();
            logger.info("Clear glide memory cache");
        }

        public ClearGlideCacheTask(DeveloperActivity activity) {
            this.context = activity.getApplicationContext();
        }

        @Override
        public final Void doInBackground(Void[] params) {
            Glide imageLoader = Glide.get(this.context);
            // clearDiskCache needs a background thread; this check throws if doInBackground is
            // ever run on the main thread.
            if (!Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            } else {
                imageLoader.clearDiskCache();
                logger.info("Clear glide disk cache");
                return null;
            }
        }
    }
}
