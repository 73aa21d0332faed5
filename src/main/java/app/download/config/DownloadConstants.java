/*
 * Defines DEFAULT_ID, which the static initializer sets to 0 when the class is first initialized.
 * The same initializer fills two lists of site address prefixes, and both are held only in local
 * variables.
 */
package app.download.config;

import java.util.ArrayList;

import java.util.Collections;

@SuppressWarnings("All")
public final class DownloadConstants {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        ArrayList<String> sites = new ArrayList<>();
        sites.add("https://www.dailymotion.com/");
        sites.add("https://vimeo.com/watch");
        sites.add("https://www.google.com/");
        ArrayList<String> socialSites = new ArrayList<>();
        // Collections.addAll appends the values in argument order, the same as one add call per
        // value.
        Collections.addAll(socialSites, "https://m.facebook.com/", "https://www.instagram.com/", "https://twitter.com/", "https://www.tiktok.com/");
        socialSites.add("https://watch.plex.tv/movies-and-shows");
    }
}
