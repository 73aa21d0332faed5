package app.browser.model;

/**
 * A bookmark: one row of the web_url table. Two bookmarks are the same when their row ids match;
 * the lists compare url and title to see whether a row must be redrawn.
 */
public class Photo {
    public long id;
    public String url;
    public String title;

    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && ((Photo) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
