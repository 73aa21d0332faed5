/*
 * Records, per id, whether a failure popup notification was shown, through a LogTag named
 * secure_browser.
 */
package app.oblebex;

import android.content.Context;


import app.core3.LogTag;
import app.core3.Logger2;

public final class ObleBexSettings {

    public static final LogTag preferences;

    static {
        String tag = Logger2.APP_TAG;
        preferences = new LogTag("secure_browser");
    }

    public static void setFailPopupNotificationShown(Context context, long id, boolean success) {
        // Each id gets its own key; id 7, for example, gives has_show_fail_popup_notification7.
        // The success argument is the value stored.
        String key = "has_show_fail_popup_notification" + id;
        preferences.setBoolean(context, key, success);
    }
}
