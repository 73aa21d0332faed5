package albumload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import asyncsub.LoadSubscription;

/**
 * Watches the media store's images while the swipe clean's album list is shown, and asks for a
 * new album load when photos are added or removed. A burst of changes gives one reload.
 */
public final class AlbumLoader {
    private static final long RELOAD_DELAY_MS = 500L;

    public final LoadSubscription subscription;

    public AlbumLoader(Context context, Runnable onChanged) {
        Handler handler = new Handler(Looper.getMainLooper());
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        ContentObserver observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                handler.removeCallbacks(onChanged);
                handler.postDelayed(onChanged, RELOAD_DELAY_MS);
            }
        };
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        subscription = new LoadSubscription(() -> {
            resolver.unregisterContentObserver(observer);
            handler.removeCallbacks(onChanged);
        });
    }
}
