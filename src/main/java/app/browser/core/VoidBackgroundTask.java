package app.browser.core;

import app.async.BaseAsyncTask;
import app.core3.Logger2;

/**
 * Task whose prepare, work and result steps do nothing. doWork always returns null.
 */
public final class VoidBackgroundTask extends BaseAsyncTask {

    static {
        Logger2.create(VoidBackgroundTask.class);
    }

    @Override
    public final Object doWork(Object[] params) {
        return null;
    }

    @Override
    public final void onResult(Object result) {
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // values must be an Integer[] at runtime, or the cast throws ClassCastException.
        super.onProgressUpdate((Integer[]) values);
    }
}
