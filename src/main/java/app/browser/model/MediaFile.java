package app.browser.model;

import android.content.Context;
import android.text.TextUtils;

import browser.web.file.ora.R;

/**
 * One browser tab, as stored in the "tab" table (_id, title, url, opener_tab_id). Incognito tabs
 * are kept in memory only and carry negative ids.
 */
public class MediaFile {
    public long id;
    public String title;
    public String url;
    /** Id of the tab this one was opened from; 0 when the user opened it. */
    public long openerTabId;
    public boolean incognito;

    /** The page title; a tab without one shows its address, and an empty tab the new-tab label. */
    public String getTitle(Context context) {
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return context.getString(incognito ? R.string.new_incognito_tab : R.string.new_tab);
    }
}
