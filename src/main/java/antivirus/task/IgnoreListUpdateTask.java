/*
 * Adds one package to, or deletes it from, the antivirus_ignore_app table off the main thread, as
 * the add flag chooses. If the database change took effect, onPostExecute asks the presenter's
 * view to remove that app's item. app, add and ignoreStore must be set before execution.
 */
package antivirus.task;

import android.content.ContentValues;

import app.ads.DelegatingCallback;
import antivirus.IgnoredAppManager;
import app.base.presenter.BasePresenter;
import app.core3.Logger2;
import app.model2.PackageIdentity;
import dao.BaseDao;
import contract.IgnoreListView;
import ora.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;
import pl.BaseTask;

public final class IgnoreListUpdateTask extends BaseTask<Void, Void, Boolean> {
    public PackageIdentity app;
    public UpdateCallback callback;
    /**
     * True inserts a row with the current timestamp; false deletes the rows for the package name.
     */
    public boolean add;
    public IgnoredAppManager ignoreStore;

    @Override
    public final void onPostExecute(Boolean result) {
        // A false result leaves the view untouched. The callback must be a DelegatingCallback
        // whose target is the ignore-list presenter.
        if (this.callback != null && result.booleanValue()) {
            BasePresenter presenter = (AntivirusIgnoreListMainPresenter) ((DelegatingCallback) this.callback).target;

            IgnoreListView view = (IgnoreListView) presenter.view;
            if (view != null) {
                // On success this runs for both inserts and deletes.
                view.removeIgnoredItem(this.app);
            }
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        BaseDao dao = this.ignoreStore.dbHelper;
        if (this.add) {
            ContentValues values = new ContentValues();
            values.put("package_name", this.app.packageName);
            values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
            // insert returns the new row id, or -1 on failure, so only a positive id counts as
            // success.
            return dao.dbHelper.getWritableDatabase().insert("antivirus_ignore_app", null, values) > 0L;
        }
        // delete returns how many rows matched package_name; any positive count counts as success.
        return dao.dbHelper.getReadableDatabase()
                .delete("antivirus_ignore_app", "package_name=?", new String[]{this.app.packageName}) > 0;
    }

    public interface UpdateCallback {
    }
}
