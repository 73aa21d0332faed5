package startup;

import android.content.Context;

import app.scan.storage.ScanDatabaseWriter;
import app.tracking.FirebaseTrackHandler;
import database.DatabaseHelper;

/**
 * Steps posted after a tracker starts, merged into one runnable; kind picks the step.
 */
public final class InitRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public InitRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Firebase has had its moment to start: note which events have gone out since.
                FirebaseTrackHandler handler = (FirebaseTrackHandler) target;
                FirebaseTrackHandler.logger2.log("Firebase tracker ready, initialized: " + handler.initialized.get()
                        + ", still queued: " + handler.pendingEvents.size());
                break;
            }
            case 6: {
                // "Clean DB" of the antivirus developer screen: forget every cached app scan result.
                ScanDatabaseWriter writer = new ScanDatabaseWriter((Context) target, 1);
                ((DatabaseHelper) writer.database).getWritableDatabase().delete("scan_result", null, null);
                break;
            }
            default:
                break;
        }
    }
}
