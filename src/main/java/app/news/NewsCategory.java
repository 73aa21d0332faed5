package app.news;

/** A news feed category: the key the feed is asked for, and the label shown on its tab. */
public final class NewsCategory {
    public final String name;
    public final String displayName;

    public NewsCategory(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
