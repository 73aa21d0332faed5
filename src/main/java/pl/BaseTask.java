package pl;

import android.os.AsyncTask;

/**
 * The antivirus tasks' base: a plain AsyncTask whose subclasses override onPreExecute /
 * doInBackground / onPostExecute themselves (as public methods) and are started through
 * async.FeatureStarter.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
