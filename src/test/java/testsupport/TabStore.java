package testsupport;

import android.content.Context;

import app.browser.core.TabController;
import app.browser.dao.BrowserDbHelper;

/** The browser's tab store and its controller are process singletons: a test that counts tabs starts with none. */
public final class TabStore {
    private TabStore() {
    }

    public static void empty(Context context) {
        BrowserDbHelper.getInstance(context).getWritableDatabase().delete("tab", null, null);
        TabController.instance = null;
    }
}
