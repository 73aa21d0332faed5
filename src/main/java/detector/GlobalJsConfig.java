package detector;

import java.util.HashMap;

/**
 * The media detector's global config as read from its JSON: site whitelist, the common script,
 * its version tag and the m3u8 URL patterns per site.
 */
public final class GlobalJsConfig {
    public String[] whitelist;
    public String commonJsContent;
    public String commonJsUrl;
    public String versionTag;
    public HashMap m3u8UrlPatterns;
}
