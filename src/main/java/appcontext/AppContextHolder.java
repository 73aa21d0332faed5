package appcontext;

import android.content.Context;

/** The application context, set once by MainApplication.onCreate for code that has no context of its own. */
public final class AppContextHolder {
    public static volatile Context context;

    private AppContextHolder() {
    }
}
