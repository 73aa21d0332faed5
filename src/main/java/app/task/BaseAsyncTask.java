package app.task;

import android.os.AsyncTask;

import java.util.UUID;

/**
 * An AsyncTask that carries a taskId, so a view can tell which task its start and end reports
 * belong to. Subclasses override the AsyncTask steps themselves.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public final String taskId = UUID.randomUUID().toString();
}
