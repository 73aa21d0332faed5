package app.scan2;

import android.content.Context;

import app.core3.Logger2;

/** The antivirus engine's access to the patterns server's data. */
public final class ScanDatabase {
    public static final Logger2 log = Logger2.forClass(ScanDatabase.class);

    public final PatternSyncClient api;

    public ScanDatabase(Context context) {
        this.api = new PatternSyncClient(context);
    }
}
