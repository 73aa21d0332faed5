package app.config2.model;

/** What a config request brought back: the new content, or that nothing changed (HTTP 304). */
public final class FetchResult {
    public String content;
    public boolean notModified;
}
