package concurrent;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * An AsyncTask whose subclasses write onTaskPreExecute / runInBackground / onTaskPostExecute.
 * Each run carries a taskId, so a view can tell which task its start and end reports belong to.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public final String taskId = UUID.randomUUID().toString();

    public void onTaskPreExecute() {
    }

    public abstract Result runInBackground(Params[] params);

    public void onTaskPostExecute(Result result) {
    }

    @Override
    protected final void onPreExecute() {
        onTaskPreExecute();
    }

    @SafeVarargs
    @Override
    protected final Result doInBackground(Params... params) {
        return runInBackground(params);
    }

    @Override
    protected final void onPostExecute(Result result) {
        onTaskPostExecute(result);
    }
}
