package app.browser.model;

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
}
