package pl;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * The antivirus tasks' base: a plain AsyncTask whose subclasses override onPreExecute /
 * doInBackground / onPostExecute themselves (as public methods) and are started through
 * async.FeatureStarter. taskId tells one run's log lines from another's.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public final String taskId = UUID.randomUUID().toString();
}
