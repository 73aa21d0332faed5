package app.browser.core;

import app.core3.Logger2;
import app.core3.ManagedAsyncTask;

/**
 * Task whose prepare, work and result steps do nothing. runInBackground always returns null.
 */
public final class VoidBackgroundTask extends ManagedAsyncTask {

    static {
        Logger2.create(VoidBackgroundTask.class);
    }

    @Override
    public final Object runInBackground(Object[] params) {
        return null;
    }

    @Override
    public final void onPostRun(Object result) {
    }

    @Override
    public final void onPreRun() {
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // values must be an Integer[] at runtime, or the cast throws ClassCastException.
        super.onProgressUpdate((Integer[]) values);
    }
}
