package app.browser.model;

/** One row of the browser_history table (a visited page and its last visit); the history screens call it a clip. */
public class Clip {
    public final String url;
    public final String title;
    public final long id;
    public final long lastVisitTime;

    public Clip(String url, String title, long id, long lastVisitTime) {
        this.url = url;
        this.title = title;
        this.id = id;
        this.lastVisitTime = lastVisitTime;
    }
}
