package app.core3;

import android.os.AsyncTask;

/**
 * An AsyncTask whose subclasses write onPreRun / runInBackground / onPostRun; the activity keeps
 * them by key and drops those no longer running.
 */
public abstract class ManagedAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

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
