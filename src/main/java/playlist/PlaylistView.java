package playlist;

/**
 * One m3u8 URL pattern of the media detector config: the playlist URL and the page it must come from.
 */
public final class PlaylistView {
    public String m3u8UrlRegexp;
    public String referrerUrlRegexp;
}
