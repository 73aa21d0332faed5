package scanner;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The one process-wide receiver of scan results, bound to the application context.
 */
public final class ScanResultCallback {
    @SuppressLint("StaticFieldLeak")
    public static volatile ScanResultCallback instance;
    public final Context context;

    public ScanResultCallback(Context context) {
        this.context = context;
    }
}
