package app.browser.dialog;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Engine row selector. Saves the chosen search engine in shared
 * preferences, dismisses, and posts a "choose_search_engine" event.
 */
public final class SearchEngineClickListener implements View.OnClickListener {
    public final SearchEngineDialog dialog;
    public final String engineName;

    public SearchEngineClickListener(SearchEngineDialog dialog, String engineName) {
        this.dialog = dialog;
        this.engineName = engineName;
    }

    @Override
    public void onClick(View view) {
        int defaultArg = SearchEngineDialog.DEFAULT_ARG;

        SearchEngineDialog dialog = this.dialog;
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
            // A null preferences object skips saving but the dialog still
            // closes.
            SharedPreferences prefs = activity.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs == null ? null : prefs.edit();
            if (edit != null) {
                edit.putString("search_engine", this.engineName);
                // apply() updates memory at once and writes to disk later, so the new value is
                // readable before the event is posted.
                edit.apply();
            }
            dialog.dismissDialog(activity);
            // The event is posted only after saving and dismissal.
            EventBus.getDefault().post("choose_search_engine");
        }
    }
}
