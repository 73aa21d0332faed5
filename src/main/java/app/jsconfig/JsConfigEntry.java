package app.jsconfig;

/**
 * One rule of a site's detection script config: the page URLs it applies to (a regular
 * expression; none means every page) and the script, given inline or as a URL to fetch.
 */
public final class JsConfigEntry {
    public String regexp;
    public String jsContent;
    public String jsUrl;
}
