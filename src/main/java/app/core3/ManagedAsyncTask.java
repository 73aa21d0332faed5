package app.core3;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * An AsyncTask whose subclasses write onPreRun / runInBackground / onPostRun; the activity keeps
 * them by key and drops those no longer running.
 */
public abstract class ManagedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    /** Names this run to the view, which keys its progress dialog by it. */
    public final String taskId = UUID.randomUUID().toString();

    public void onPreRun() {
    }

    public abstract Result runInBackground(Params[] params);

    public void onPostRun(Result result) {
    }

    @Override
    public final void onPreExecute() {
        onPreRun();
    }

    @SafeVarargs
    @Override
    public final Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    @Override
    public final void onPostExecute(Result result) {
        onPostRun(result);
    }
}
