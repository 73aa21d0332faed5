package newsfeed;

/** One article of the news feed, as the feed server lists it. */
public final class NewsItem {
    public final String title;
    public final String url;
    /** Image shown with the article; may be empty or the text "null". */
    public final String coverUrl;
    /** Name of the publisher. */
    public final String source;
    /** Publication time as the server sends it (ISO 8601). */
    public final String publishDate;

    public NewsItem(String title, String url, String coverUrl, String source, String publishDate) {
        this.title = title;
        this.url = url;
        this.coverUrl = coverUrl;
        this.source = source;
        this.publishDate = publishDate;
    }
}
