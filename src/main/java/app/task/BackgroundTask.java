package app.task;

/** BaseAsyncTask under the name the APK backup task extends; its steps take and return Objects. */
public abstract class BackgroundTask extends BaseAsyncTask<Object, Object, Object> {
}
