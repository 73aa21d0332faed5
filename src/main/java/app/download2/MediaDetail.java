/*
 * Plain mutable record of a media item's metadata, with nested Track entries for selectable tracks
 * and an Author name holder; it holds no logic.
 */
package app.download2;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaDetail {
    public static final class Track {
        public int index;
        public String label, language, name;
        public boolean selected;
        public String url;
        /**
         * Defaults to Unknown, so a new track's status is non-null until it is assigned.
         */
        public WatermarkType status = WatermarkType.Unknown;
    }

    public static final class Author {
        public String author;
    }

    public String title, date, coverUrl;
    public String genre, album, artist;
    public long size;
    public ArrayList tracks;
    public String path;
    public HashMap extras;
    public String source;
}
