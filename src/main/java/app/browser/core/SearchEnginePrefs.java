/*
 * Reads the chosen search engine name from the secure_browser preferences. It falls back to the
 * same default string when the key is unset or no preferences object is returned.
 */
package app.browser.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class SearchEnginePrefs {

    public static String getSearchEngine(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        return prefs != null ? prefs.getString("search_engine", "Google") : "Google";
    }
}
