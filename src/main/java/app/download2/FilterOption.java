package app.download2;

/**
 * One video found on a web page, in one quality: what the download dialog lists and what a
 * download of it is made from. Options of the same video share the key.
 */
public final class FilterOption {
    public String key;
    /** The media URL as found; downloadUrl is what is fetched (the same unless a variant was picked). */
    public String url;
    public String downloadUrl;
    public String audioUrl;
    public String title;
    public String fileName;
    public String mimeType;
    public String thumbnailUrl;
    public String userAgent;
    /** The page the video was found on, and the top page of its tab. */
    public String pageUrl;
    public String webUrl;
    /** The referers the page used, as stored text (JSON list); both names are read. */
    public String refererList;
    public String refererListStr;
    public String requestHeader;
    public boolean isM3u8;
    /** Duration as shown, "mm:ss" or "h:mm:ss". */
    public String time;
    public long size;
    public int quality;
    public int width;
    public int height;
    /** Order of the options in the dialog. */
    public long sortKey;
}
